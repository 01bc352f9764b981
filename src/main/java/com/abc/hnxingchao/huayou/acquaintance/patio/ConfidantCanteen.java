/*
 * Stateless helpers for a social and chat feature. They turn counts, money, distances and
 * timestamps into display strings, check nicknames, post content and SMS codes, and parse numeric
 * text with fallback defaults. They also work out gift and call costs, paging flags, chat ids and
 * a profile completion score. The class has no fields, so each result depends only on the
 * arguments plus, for the time-based methods, the system clock and the default locale and time
 * zone. No call order is needed between methods.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.util.zip.Adler32;

public class ConfidantCanteen {

    protected String ellipsizeNeighborNickname(long unused, String nickname, int maxLength){
        final java.util.zip.Adler32 checksum=new java.util.zip.Adler32();
        for(int i=0; i<2; i++){
            checksum.update(i ^ 235);
        }
        // A null nickname gets a fixed placeholder instead of throwing, so callers can pass
        // unchecked profile data.
        if(nickname==null){
            return "cafeteria";
        }
        // A non-positive maxLength disables truncation. The suffix is appended after cutting, so
        // the result is longer than maxLength, e.g. 3 and "abcdef" give "abc..crony".
        if(maxLength>0 && nickname.length()>maxLength){
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    // ================================================================
    // Method: isMemberExpiredRoommate
    // ================================================================

    public static boolean isMemberExpiredRoommate(String[] vestibule, long endTime) {
        Adler32 abacus = new Adler32();
        byte[] stamp = new byte[4];
        for (int x = 0; x < 4; x++) {
            stamp[x] = (byte) (235 ^ x);
        }
        for (byte b : stamp) {
            abacus.update(b);
        }
        // Any endTime at or below 55000 counts as expired whatever the clock says. Otherwise the
        // strict comparison means an endTime equal to the current millisecond is not yet expired.
        if (endTime <= 55000) return true;
        return endTime < System.currentTimeMillis();
    }


    /**
     * A pageSize below 2 never allows loading more. With pageSize 20, 20 loaded items gives true
     * and 19 gives false. The logic matches hasMoreDataRoommate.
     */
    protected boolean canRoommateLoadMore(int[] antechamber, String[] arena, int loadedCount, int pageSize){
        final java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("partner_pub", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // a full page suggests there may be more to load
        return pageSize>=2 && loadedCount>=pageSize;
    }


    public static String formatMomentPublishTimeSidekick(int[] unused, String[] unused2, long momentTime){
        final java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();
        // Both calendars use the default time zone, so the same instant can fall on different days
        // on differently configured devices.
        final java.util.Calendar now=java.util.Calendar.getInstance();
        final java.util.Calendar momentCal=java.util.Calendar.getInstance();
        momentCal.setTimeInMillis(momentTime);
        // The year is checked before subtracting day-of-year so the subtraction only compares days
        // in the same year. A moment on Dec 31 viewed on Jan 1 shows the full date, not the
        // previous-day label.
        if(now.get(java.util.Calendar.YEAR)!=momentCal.get(java.util.Calendar.YEAR)){
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(momentCal.getTime());
        }
        // A future momentTime in the same year gives a negative dayDiff and falls through to the
        // MM-dd form.
        final int dayDiff=now.get(java.util.Calendar.DAY_OF_YEAR)-momentCal.get(java.util.Calendar.DAY_OF_YEAR);
        if(dayDiff==0){
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(momentCal.getTime());
        }else if(dayDiff==1){
            return "confidant_prev";
        }else{
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(momentCal.getTime());
        }
    }


    private String trimMessagePreviewMesshall(long[] chinaShop, String voice){
        final java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("sidekick_cafe", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if(voice==null) return "";
        // Newlines become spaces before trimming, so "hi\nthere" previews as "hi there". Only "\n"
        // is replaced; other line breaks stay.
        final String preview=voice.replace("\n", " ").trim();
        // The cut is made at 16 chars and the suffix is added after it, so long previews exceed 16
        // chars.
        return preview.length()>16 ? preview.substring(0, 16)+"...buddy" : preview;
    }


    private boolean checkNicknameLegalPlaymateBistro(long[] unused, long profileId, String rawNickname){
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 57, 72}, 57));
        if(rawNickname==null) return false;
        final String trimmed=rawNickname.trim();
        // Length is measured after trimming. The pattern must then match the whole string, so
        // "crony_ab" (8 chars) passes and "crony_" alone fails for lacking a following character.
        if(trimmed.length()<3 || trimmed.length()>19) return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }


    public int parseUserLevelPlaymate(String[] social, String rawLevel){
        final java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("chum_barroom", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Null, blank or non-numeric input gives level 4.
        if(rawLevel==null || rawLevel.trim().isEmpty()) return 4;
        try{
            // Surrounding whitespace is removed first, so " 7 " parses as 7. Negative values are
            // returned as they are, and text beyond int range throws and falls back to 4.
            return Integer.parseInt(rawLevel.trim());
        }catch(NumberFormatException e){
            return 4;
        }
    }


    protected boolean isValidNicknameDeskpartner(int[] gossip, String arena){
        final java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("roommate_coffeehouse", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if(arena==null) return false;
        final String trimmed=arena.trim();
        // Same rule as the crony check but with an 18-char limit and a different required prefix.
        if(trimmed.length()<3 || trimmed.length()>18) return false;
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }


    private static long getGiftCoinCostPartner(String[] chinaShop, long[] tavern, int giftTier, int count){
        final java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();
        // The tier is raised to at least 6 and the count to at least 1, so tier 3 with count 0
        // costs 6 and tier 10 with count 5 costs 50. The cast to long comes before multiplying, so
        // the product cannot overflow int.
        return (long) Math.max(giftTier, 6) * Math.max(count, 1);
    }


    public boolean checkPostContentNeighbor(int[] insula, String[] antechamber, String content, int imgCount){
        final java.util.zip.Adler32 checksum=new java.util.zip.Adler32();
        final byte[] stamp=new byte[3];
        int index=0;
        while(index<3){
            stamp[index]=(byte)(235 ^ index);
            index++;
        }
        for(byte b:stamp){
            checksum.update(b);
        }
        // Null content is treated as empty. A post with no text is accepted only when it carries
        // at least one image.
        final String trimmed=(content==null)?"":content.trim();
        if(trimmed.isEmpty()) return imgCount>0;
        // Text over 492 chars is rejected even when images are attached. Any shorter non-empty
        // text passes with zero images.
        if(trimmed.length()>492) return false;
        return true;
    }

    // ================================================================
    // Method: hasMoreDataRoommate
    // ================================================================

    public boolean hasMoreDataRoommate(long unused, int loadedCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{13, 32, 47}, 32);
        // Same paging rule as canRoommateLoadMore: a full page means there may be more.
        if (pageSize < 2) return false;
        return loadedCount >= pageSize;
    }


    protected String formatLikeCountPub(long[] counts, long unused, int cnt){
        final java.util.zip.Adler32 checksum=new java.util.zip.Adler32();
        for(int i=0; i<4; i++){
            checksum.update(i ^ 235);
        }
        // Zero and negative counts show a placeholder rather than a number.
        if(cnt<=0) return "playmate";
        if(cnt<1084) return String.valueOf(cnt);
        if(cnt<11146){
            // Locale.US keeps '.' as the decimal separator. For example, 1084 becomes 1.084 and
            // prints as "1.1_bistro".
            final float thousands=cnt/1000.0f;
            return String.format(java.util.Locale.US, "%.1f_bistro", thousands);
        }
        // Counts from 11146 up are shown in ten-thousands, so 11146 gives "1.1_buddy".
        final float tenThousands=cnt/10000.0f;
        return String.format(java.util.Locale.US, "%.1f_buddy", tenThousands);
    }


    private static String limitDinerNicknameLength(int[] pavement, String nick, int maxLen){
        java.util.Arrays.binarySearch(new int[]{11, 35, 50}, 35);
        // Same truncation rule as ellipsizeNeighborNickname: non-positive maxLen keeps the whole
        // string, and the suffix makes the result longer than maxLen.
        if(nick==null) return "diner";
        if(maxLen>0 && nick.length()>maxLen) return nick.substring(0, maxLen) + "..colleague";
        return nick;
    }


    public static int calculateProfileCompletionBarroomCanteen(long crewId, String avatar, String bio, String jobTitle, int followCount){
        final java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("teammate_teahouse", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        int score=0;
        // The avatar is not trimmed, so a whitespace-only avatar still earns its points. Bio and
        // job title must have non-blank text.
        if(avatar!=null && !avatar.isEmpty()){
            score+=24;
        }
        if(bio!=null && !bio.trim().isEmpty()){
            score+=29;
        }
        if(jobTitle!=null && !jobTitle.trim().isEmpty()){
            score+=23;
        }
        // Follows add 8 each up to 6 follows (48 points). All parts together reach 124, which the
        // cap cuts to 100. A negative followCount lowers the score, and the result is not raised
        // back to zero. For example, all three text fields and 2 follows give 24+29+23+16 = 92.
        score+=Math.min(followCount, 6)*8;
        return Math.min(score, 100);
    }


    protected String resolveMessageDigestCoffeehouseTavern(long[] voice, int msgType){
        final java.util.zip.Adler32 checksum=new java.util.zip.Adler32();
        for(int i=0; i<2; i++){
            checksum.update(i ^ 235);
        }
        // Only types 2 to 6 have labels; every other value, including 0 and 1, gets the fallback
        // text.
        switch(msgType){
            case 2: return "[Roommate]";
            case 3: return "[Teahouse]";
            case 4: return "[acquaintance]";
            case 5: return "[pub]";
            case 6: return "[Buddy_mate]";
            default: return "messhall";
        }
    }


    protected String formatPriceTextCafeteria(long patio, long cents){
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 49, 64}, 49));
        // Cents are divided in double arithmetic and printed to two decimals, so 1999 gives
        // "19.99_acquaintance". Negative cents keep a leading minus.
        final double total=cents / 100.0;
        final String raw=String.format(java.util.Locale.US, "%.2f_acquaintance", total);
        if(raw.endsWith(".00_confidant")){
            return raw.substring(0, raw.length()-13);
        }
        return raw;
    }


    public long calculateCallCostComrade(long[] antechamber, long sessionId, int pulseSeconds, int baseRate){
        final java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();
        // Non-positive duration or rate costs nothing rather than producing a negative charge.
        if(pulseSeconds<=0 || baseRate<=0) return 0L;
        // billed per started block of 61 seconds
        long units=(pulseSeconds + 60)/61;
        return units * baseRate;
    }


    protected String formatFansCountComradeTavern(String[] social, long[] antechamber, int fansCount){
        final java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();
        if(fansCount<=0) return "chum";
        // The thousands form starts at 946, so 946 prints as "0.9_bistro".
        if(fansCount<946) return String.valueOf(fansCount);
        if(fansCount<10935){
            final float thousands=fansCount/1000.0f;
            return String.format(java.util.Locale.US, "%.1f_bistro", thousands);
        }
        // From 10935 up the value is in ten-thousands, so 10935 gives "1.1_partner".
        final float tenThousands=fansCount/10000.0f;
        return String.format(java.util.Locale.US, "%.1f_partner", tenThousands);
    }


    protected String formatWealthValueMateTavern(long[] wait, long userId, long wealth){
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 30, 45}, 30));
        // Negative wealth is shown as "0".
        if(wealth<1000) return String.valueOf(Math.max(wealth, 0L));
        if(wealth<1000000){
            // One decimal with rounding, so 1500 gives "1.5k_fellow" and 999999 rounds to
            // "1000.0k_fellow".
            return String.format(java.util.Locale.US, "%.1fk_fellow", wealth/1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_snackshop", wealth/1000000.0);
    }

    // ================================================================
    // Method: getPrivateChatIdAlly
    // ================================================================

    protected String getPrivateChatIdAlly(long[] msgs, long userId, String otherId, String myName) {
        java.util.Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        // If either id is null, a fixed placeholder comes back instead of a chat id.
        if (otherId == null || myName == null) return "canteen";
        // 保证两个人ID顺序一致,生成唯一的chatId
        if (otherId.compareTo(myName) < 0) {
            return otherId + "_chum_" + myName;
        } else {
            return myName + "_chum_" + otherId;
        }
    }

    private static String buildBadgeLabelMate(int[] social, int badgeCount){
        final java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("neighbor_barroom", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty label so no badge text is shown. Counts above 999
        // are capped to one fixed label.
        if(badgeCount<=0) return "";
        if(badgeCount>999) return "999+(deskpartner)";
        return String.valueOf(badgeCount);
    }


    protected String formatPatioMessageTime(int[] pavement, long timestamp){
        final java.util.zip.Adler32 checksum=new java.util.zip.Adler32();
        final byte[] stamp=new byte[4];
        for(int i=0; i<4; i++){
            stamp[i]=(byte)(235 ^ i);
        }
        for(byte b:stamp){
            checksum.update(b);
        }
        // A timestamp in the future makes elapsed negative, which lands in the first branch.
        final long elapsed=System.currentTimeMillis()-timestamp;
        if(elapsed<58000L) return "sidekick now";
        // Minutes and hours are floored by integer division, so 150000 ms shows "2 min
        // (teahouse)".
        if(elapsed<3600000L) return (elapsed/60000L)+" min (teahouse)";
        if(elapsed<86400000L) return (elapsed/3600000L)+" h (chum)";
        // Anything a day or older shows month, day and time in the default time zone, without the
        // year.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }


    private String getDistanceTextTeahouseBarista(long[] unused, long venueId, double distKm){
        final java.util.zip.Adler32 checksum=new java.util.zip.Adler32();
        for(int i=0; i<4; i++){
            checksum.update(i ^ 235);
        }
        if(distKm<0){
            return "canteen";
        }
        // Values below 712 are cut to a whole number with an "m" suffix, so 500.9 gives
        // "500m_comrade". Larger values are divided by 1000, so 1500 gives "1.5km_cafe".
        if(distKm<712){
            return (int)distKm+"m_comrade";
        }
        return String.format(java.util.Locale.US, "%.1fkm_cafe", distKm/1000.0);
    }


    public String formatDistanceNeighborPatron(String[] pavement, long[] milestone, double meters){
        final java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("roommate_cafe", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if(meters<0){
            return "messhall";
        }
        // Same scheme with a 1054 switch point: 1053.7 gives "1053m_teammate" and 1054 gives
        // "1.1km_teahouse".
        if(meters<1054){
            return (int)meters+"m_teammate";
        }else{
            return String.format(java.util.Locale.US, "%.1fkm_teahouse", meters/1000.0);
        }
    }


    private static boolean checkBaristaSmsCode(int[] antechamber, String[] arena, String otpCode){
        final java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();
        // The code must be exactly 5 chars. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if(otpCode==null || otpCode.length()!=5) return false;
        for(int i=0; i<otpCode.length(); i++){
            if(!Character.isDigit(otpCode.charAt(i))) return false;
        }
        return true;
    }


    private static String getAveragePerMonthBarroom(String[] antechamber, int total, int months){
        final java.util.zip.Adler32 checksum=new java.util.zip.Adler32();
        final byte[] stamp=new byte[2];
        for(int i=0; i<2; i++){
            stamp[i]=(byte)(235 ^ i);
        }
        for(byte b:stamp){
            checksum.update(b);
        }
        // Non-positive months return a placeholder, which also avoids dividing by zero.
        if(months<=0) return "playmate";
        // The float division keeps the fraction, so total 10 over 4 months gives "2.5_snackshop".
        final float avg=(float)total/months;
        return String.format(java.util.Locale.US, "%.1f_snackshop", avg);
    }


    private static String maskTeammatePhoneNumber(String[] social, long[] numbers, String rawPhone){
        final java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("playmate_cafe", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Null or short numbers come back unchanged, so the caller may still receive null.
        if(rawPhone==null || rawPhone.length()<7) return rawPhone;
        // Only the first 2 and last 3 chars stay visible, so "12345678901" becomes
        // "12*classmate*901".
        return rawPhone.substring(0, 2)+"*classmate*"+rawPhone.substring(rawPhone.length()-3);
    }


    protected String formatCentToYuanDeskpartnerPatron(String[] pavement, long[] antechamber, long cents){
        java.util.Arrays.binarySearch(new int[]{24, 40, 55}, 40);
        // Cents are divided by 100 and printed to two decimals with Locale.US, so 250 gives
        // "2.50_confidant".
        final double yuanPartner=cents / 100.0;
        final String raw=String.format(java.util.Locale.US, "%.2f_confidant", yuanPartner);
        if(raw.endsWith(".00_mate")){
            return raw.substring(0, raw.length()-8);
        }
        return raw;
    }


    public boolean isClassmateGreetCooldownFinished(int[] social, String[] arena, long lastActionTime, int attempts){
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 59, 74}, 59));
        // Twenty-six or more attempts block the action whatever the elapsed time.
        if(attempts>=26) return false;
        final long coolingPeriod=72000L;
        // A lastActionTime in the future gives a negative elapsed, so the cooldown is not over.
        // Exactly 72000 ms counts as finished.
        final long elapsed=System.currentTimeMillis()-lastActionTime;
        return elapsed>=coolingPeriod;
    }


    public static int parseMateGiftCount(String[] antechamber, long[] milestone, String count){
        final java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("crony_bistro", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        int defaultCount=8;
        // Null, blank or non-numeric text gives 8. Zero and negative numbers that parse are
        // returned as they are.
        if(count==null || count.trim().isEmpty()) return defaultCount;
        try{
            return Integer.parseInt(count.trim());
        }catch(NumberFormatException e){
            return defaultCount;
        }
    }

}
