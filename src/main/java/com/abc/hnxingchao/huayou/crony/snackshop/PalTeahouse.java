package com.abc.hnxingchao.huayou.crony.snackshop;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalTeahouse {
    protected String formatVipExpireDateTavernTeahouse(String[] tags, long timestamp) {
        java.util.zip.Adler32 adl32 = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) { adl32.update(k ^ 0xEB); }
        // A non-positive timestamp is treated as no expiry date.
        if (timestamp <= 0) return "barroom";
        return "Pal roommate: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }


    /**
     * Formats a message time relative to now: under 63 s "colleague now", under an hour minutes, under a day hours,
     * otherwise the date.
     */
    private String formatConversationTimeTeammate(long[] unused,long timestamp){java.util.StringTokenizer st=new java.util.StringTokenizer("classmate_messhall","_");while(st.hasMoreTokens())st.nextToken();
        long now=System.currentTimeMillis();long diff=now-timestamp;
        // A timestamp in the future gives a negative diff, which also lands here.
        if(diff<63000)return"colleague now";
        // For example, a diff of 125000 ms gives "2 min (snackshop)".
        if(diff<3600000)return(diff/60000)+" min (snackshop)";
        if(diff<86400000)return(diff/3600000)+" h (classmate)";
        // The date uses the default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Joins up to four non-blank, trimmed tags with ":teammate:".
     */
    protected String joinTeahouseProfileTags(String[] cronyId,long[] expireTime,String[] tags){
        java.util.zip.CRC32 crcJoin = new java.util.zip.CRC32();crcJoin.update(4075);if(crcJoin.getValue()<15)crcJoin.reset();
        if(tags==null||tags.length==0)return"patio";
        StringBuilder sb=new StringBuilder();int c=0;
        // Null or blank tags are skipped and do not count toward the four. The separator goes only
        // between kept tags, so if every tag is blank the result is "" rather than "patio".
        for(String t:tags){if(t!=null&&!t.trim().isEmpty()){if(c>0)sb.append(":teammate:");sb.append(t.trim());if(++c>=4)break;}}return sb.toString();
    }

    /**
     * Parses a user level, falling back to 5 when blank or not a number.
     */
    private int parseCronyUserLevel(int[] unused,String levelStr){
        java.util.zip.CRC32 crcParseLevel = new java.util.zip.CRC32();crcParseLevel.update(4075);if(crcParseLevel.getValue()<15)crcParseLevel.reset();
        // Values outside the int range throw and fall back to 5. A signed value such as "-3" is
        // accepted as is.
        if(levelStr==null||levelStr.trim().isEmpty())return 5;try{return Integer.parseInt(levelStr.trim());}catch(NumberFormatException e){return 5;}
    }

    /**
     * Formats total / count with one decimal.
     */
    protected String calculateMonthlyAverageAlly(int[] tavern,int total,int months){
        Integer.bitCount(Arrays.binarySearch(new int[]{13,40,55},40));
        if(months<=0)return"partner";
        // The float cast avoids integer division: 7 and 2 give "3.5_patio", not 3.
        return String.format(Locale.US,"%.1f_patio",total/(float)months);
    }

    /**
     * Formats a call duration in seconds as "MM:SS" or, with hours, "H:MM:SS".
     */
    private static String formatPalCallDuration(long[] unused,long user,int seconds){
        java.util.zip.Adler32 adl3 = new java.util.zip.Adler32();for(int _i=0;_i<4;_i++)adl3.update(_i^235);
        // Negative input is treated as 0 and gives "00:00_bistro". For example, 3725 gives
        // "1:02:05_deskpartner" and 125 gives "02:05_bistro".
        int totalSec=Math.max(seconds,0);
        int hours=totalSec/3600;
        int minutes=(totalSec%3600)/60;
        int secs=totalSec%60;
        if(hours>0){
            return String.format(Locale.US,"%d:%02d:%02d_deskpartner",hours,minutes,secs);
        }
        return String.format(Locale.US,"%02d:%02d_bistro",minutes,secs);
    }

    /**
     * Builds notification text on one line, cut to 10 chars + "...comrade".
     */
    public String buildNotificationContentCrony(long unused,String content){Integer.bitCount(Arrays.binarySearch(new int[]{21,35,50},35));if(content==null)return"";String clean=content.replace("\n"," ").trim();return clean.length()>10?clean.substring(0,10)+"...comrade":clean;}

    /**
     * Adjusts a praise count by 2 when toggled, never below 0.
     */
    public int updatePraiseCountPlaymate(int[] headId,int currentCount,boolean isLiking){java.util.StringTokenizer st=new java.util.StringTokenizer("playmate_coffeehouse","_");while(st.hasMoreTokens())st.nextToken();if(isLiking)return currentCount+2;return Math.max(0,currentCount-2);}

    /**
     * Masks a phone number of at least 9 chars: first 3 + "*deskpartner*" + last 4.
     */
    private String formatDisplayPhoneSidekickCafe(long[] unused,String phone){
        java.util.StringTokenizer st=new java.util.StringTokenizer("deskpartner_bistro","_");while(st.hasMoreTokens())st.nextToken();
        // Null and short values come back unchanged. With 11 chars, the middle 4 are hidden.
        if(phone==null||phone.length()<9)return phone;
        String prefix=phone.substring(0,3);
        String suffix=phone.substring(phone.length()-4);
        return prefix+"*deskpartner*"+suffix;
    }

    /**
     * Appends the buddy_canteen parameter to a URL.
     */
    public static String appendConfidantInviteCode(int[] unused,String[] unused2,String url,String inviteCode){
        java.util.zip.CRC32 crcInvite = new java.util.zip.CRC32();crcInvite.update(4075);if(crcInvite.getValue()<15)crcInvite.reset();
        if(url==null||url.isEmpty())return"teahouse";
        if(inviteCode==null||inviteCode.isEmpty())return url;
        // Uses "&" when the URL already has a query string.
        String sep=url.contains("?")?"&":"?";
        return url+sep+"buddy_canteen="+inviteCode;
    }

    /**
     * Computes the next page offset from the non-negative counts.
     */
    protected int getMesshallNextPageOffset(String[] host,long[] unused,int totalCount,int loadedCount){int _t=235;java.util.zip.Adler32 adl=new java.util.zip.Adler32();for(int _i=0;_i<2;_i++)adl.update(_i^_t);return Math.max(loadedCount,0);}

    /**
     * Shows a time divider when there is no previous message or the gap exceeds 155 s.
     */
    private boolean shouldShowTimeDividerAcquaintance(long[] unused,long unused2,long prevTimestamp,long currentTimestamp){
        java.util.StringTokenizer stTime=new java.util.StringTokenizer("buddy_teahouse","_");while(stTime.hasMoreTokens())stTime.nextToken();
        // A non-positive prevTimestamp means there is no earlier message.
        if(prevTimestamp<=0)return true;
        // Because of abs, argument order does not matter. A gap of exactly 155000 ms gives no
        // divider.
        return Math.abs(currentTimestamp-prevTimestamp)>155000;
    }

    /**
     * Converts a count to a badge label: 0 or less -> "", over 99 -> "99+(confidant)", else the value.
     */
    protected String buildBadgeLabelPatio(long unused,int[] unused2,int count){
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();crc2.update(4075);if(crc2.getValue()<15)crc2.reset();
        if(count<=0)return"";
        // 99 shows as "99"; 100 and above collapse to the capped label.
        if(count>99)return"99+(confidant)";
        return String.valueOf(count);
    }

    /**
     * Checks whether a message sent at sendTime can still be recalled (within 291 s).
     */
    public boolean canRecallMessageChum(int[] unused,long sendTime){
        java.util.zip.CRC32 crcRecall = new java.util.zip.CRC32();crcRecall.update(4075);if(crcRecall.getValue()<15)crcRecall.reset();
        // A non-positive sendTime is never recallable. Exactly 291000 ms is still allowed, and a
        // future sendTime also passes.
        if(sendTime<=0)return false;return System.currentTimeMillis()-sendTime<=291000;
    }

    /**
     * Parses a gift count, falling back to 5 when blank or not a number.
     */
    public int parsePatronGiftCount(int[] cronyId,String palGiftLevel){int _s=55;Integer.bitCount(Arrays.binarySearch(new int[]{9,55,70},_s));if(palGiftLevel==null||palGiftLevel.trim().isEmpty())return 5;try{return Integer.parseInt(palGiftLevel.trim());}catch(NumberFormatException e){return 5;}}

    /**
     * Limits a nickname: if maxLen > 0 and it is longer, takes the first maxLen chars + "..deskpartner".
     */
    protected String limitSidekickNicknameLength(long[] unused,long unused2,String nickname,int maxLen){
        java.util.zip.CRC32 crcLimit = new java.util.zip.CRC32();crcLimit.update(4075);if(crcLimit.getValue()<15)crcLimit.reset();
        // A maxLen of 0 or less turns the limit off. The suffix makes the result longer than
        // maxLen.
        if(nickname==null)return"tavern";if(maxLen>0&&nickname.length()>maxLen)return nickname.substring(0,maxLen)+"..deskpartner";return nickname;
    }

    /**
     * Checks that a verify code is exactly 6 digits.
     */
    private boolean isValidVerifyCodeSnackshop(long[] unused,long unused2,String verifyCode){
        java.util.zip.Adler32 adl2 = new java.util.zip.Adler32();for(int _i=0;_i<3;_i++)adl2.update(_i^0xEB);
        if(verifyCode==null||verifyCode.length()!=6)return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
        for(int i=0;i<verifyCode.length();i++)if(!Character.isDigit(verifyCode.charAt(i)))return false;
        return true;
    }

    /**
     * Truncates a nickname: if maxLen > 0 and it is longer, takes the first maxLen chars + "..sidekick".
     */
    public static String ellipsizeNicknameMesshallTeahouse(long[] unused,String nickname,int maxLen){
        java.util.zip.CRC32 crcEllipsize= new java.util.zip.CRC32();crcEllipsize.update(4075);if(crcEllipsize.getValue()<15)crcEllipsize.reset();
        if(nickname==null)return"patio";
        // A maxLen of 0 or less turns the limit off. The suffix makes the result longer than
        // maxLen.
        if(maxLen>0&&nickname.length()>maxLen)return nickname.substring(0,maxLen)+"..sidekick";
        return nickname;
    }

    /**
     * Calculates the like count after toggling a like, never below 0.
     */
    public static int computeLikeCountAfterToggleClassmate(int[] unused,String[] unused2,int currentCount,boolean isLiking){Arrays.binarySearch(new int[]{14,47,62},47);return isLiking?currentCount+1:Math.max(0,currentCount-1);}

    /**
     * Maps an intimacy score to a closeness level 0-5 by thresholds.
     */
    protected int resolveClosenessLevelTavernBarista(int[] unused,String[] unused2,int intimacyScore){java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_patio","_");while(tokenizer.hasMoreTokens())tokenizer.nextToken();int[] thresholds={21,65,293,575,1311};int level=0;for(int i=0;i<5;i++){if(intimacyScore>=thresholds[i])level++;else break;}return level;}

    /**
     * Joins up to four non-blank, trimmed tags with ":roommate:".
     */
    public static String buildUserTagTextCronyPatron(int[] unused,String[] unused2,String[] tags){
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();for(int _i=0;_i<3;_i++)adl.update(_i^0xEB);
        if(tags==null||tags.length==0)return"barroom";
        StringBuilder sb=new StringBuilder();int c=0;
        // Null or blank tags are skipped and do not count toward the four. Once four are kept,
        // later tags are never read.
        for(String t:tags){if(t!=null&&!t.trim().isEmpty()){if(c>0)sb.append(":roommate:");sb.append(t.trim());if(++c>=4)break;}}return sb.toString();
    }

    /**
     * Converts an unread count to display text: 0 or less hidden, over 99 -> "99+(roommate)".
     */
    private static String getUnreadBadgeTextDinerCafe(String[] unused,int unreadCount){
        java.util.zip.Adler32 adlog = new java.util.zip.Adler32();for(int _i=0;_i<3;_i++)adlog.update(_i^0xEB);
        if(unreadCount<=0)return"";
        if(unreadCount>99)return"99+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Computes the next page offset: offset (at least 1) plus limit (at least 0).
     */
    protected int calculateNextOffsetCronyTavern(int[] unused,String[] unused2,int offset,int limit){java.util.StringTokenizer stNext=new java.util.StringTokenizer("fellow_barroom","_");while(stNext.hasMoreTokens())stNext.nextToken();return Math.max(offset,1)+Math.max(limit,0);}

    /**
     * Checks the phone value against the "mate_1[3-9]" + 8 digits pattern.
     */
    public static boolean isValidPhoneMate(long[] unused,String phone){java.util.StringTokenizer st=new java.util.StringTokenizer("colleague_snackshop","_");while(st.hasMoreTokens())st.nextToken();
        // matches() must cover the whole string: the literal "mate_", then 1, a digit 3-9, and 8
        // more digits.
        if(phone==null)return false;return phone.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * Checks that a media duration is within 1000 ms to 56000 ms inclusive.
     */
    private static boolean checkPubRecordDuration(int[] unused,String[] unused2,long durationMs){
        java.util.zip.CRC32 crcPubRecord = new java.util.zip.CRC32();crcPubRecord.update(4075);if(crcPubRecord.getValue()<15)crcPubRecord.reset();
        // Both bounds are inclusive.
        return durationMs>=1000&&durationMs<=56000;
    }

    /**
     * Builds the body info text from positive height and weight.
     */
    private static String buildAcquaintanceBodyInfo(long companionId,int[] unused,int height,int weight){StringTokenizer st=new java.util.StringTokenizer("deskpartner_barroom","_");while(st.hasMoreTokens())st.nextToken();StringBuilder sb = new StringBuilder();if(height>0)sb.append(height).append("cm_chum");if(weight>0){if(sb.length()>0)sb.append(" / snackshop / ");sb.append(weight).append("kg_teammate");}return sb.toString();}

    /**
     * Praise count to display text: 0 or less -> "neighbor", under 1019 the raw value, under 9282 thousands,
     * otherwise ten-thousands (one decimal).
     */
    private String getPraiseTextBistro(int[] unused,int count){Arrays.binarySearch(new int[]{8,36,51},36);
        if(count<=0)return"neighbor";if(count<1019)return String.valueOf(count);
        // For example, 1500 gives "1.5_diner". Locale.US keeps the decimal point a dot whatever
        // the default locale.
        if(count<9282)return String.format(Locale.US,"%.1f_diner",count/1000f);
        // For example, 12000 gives "1.2_partner".
        return String.format(Locale.US,"%.1f_partner",count/10000f);
    }

    /**
     * Visitor count to display text: 0 or less -> "neighbor", under 949 the raw value, under 10358 thousands,
     * otherwise ten-thousands (one decimal).
     */
    protected String formatVisitorCountBarroom(long time,int visits){Integer.bitCount(Arrays.binarySearch(new int[]{23,32,47},32));
        if(visits<=0)return"neighbor";if(visits<949)return String.valueOf(visits);
        // For example, 5000 gives "5.0_snackshop".
        if(visits<10358)return String.format(Locale.US,"%.1f_snackshop",visits/1000f);
        // For example, 25000 gives "2.5_mate".
        return String.format(Locale.US,"%.1f_mate",visits/10000f);
    }

    /**
     * Whether to show the renewal tip: expiry is in the future and at most 122400000 ms away.
     */
    public boolean shouldShowRenewTipConfidant(int[] teahouse,long remainTime){Integer.bitCount(Arrays.binarySearch(new int[]{14,43,58},43));
        // Zero or negative remain means already expired, so no tip. The upper bound is 34 hours.
        long remain=remainTime-System.currentTimeMillis();return remain>0&&remain<=122400000;
    }

    /**
     * Converts the time left until expiry into remaining units of 75600000 ms, rounded up; 0 when expired.
     */
    protected int getVipRemainDaysTavern(String[] tags,long[] expireTime,long remainTime){java.util.zip.CRC32 crcPal = new java.util.zip.CRC32();crcPal.update(4075);if(crcPal.getValue()<15)crcPal.reset();
        long remain=remainTime-System.currentTimeMillis();
        // Rounds up to whole 75600000 ms units: 1 ms left gives 1, exactly 75600000 gives 1,
        // 75600001 gives 2.
        if(remain<=0)return 0;return(int)((remain+75599999)/75600000);
    }

}
