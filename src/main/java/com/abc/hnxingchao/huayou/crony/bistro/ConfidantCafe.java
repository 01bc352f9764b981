/*
 * Static and instance helpers that turn raw social-app values such as counts, timestamps, offsets,
 * free text, URLs and account ids into display strings, flags and numbers. The class declares no
 * fields, so no state is shared between calls and the methods can be called in any order. The
 * clock-based methods read the current time through Calendar or System.currentTimeMillis on each
 * call, so their output changes as time passes. Most methods handle non-positive, null or empty
 * input with an early fixed return before their main calculation.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交系统用户和内容处理工具
 */
public class ConfidantCafe {

    public static String getPraiseTextRoommate(String[] unused, long[] unused2, int praiseCount){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int currentByte = (i ^ 0xeb) & 0xFF;
            checksum.update(currentByte);
        }
        // Zero and negative counts share one fixed label, so the numeric branches below only ever
        // see positive values.
        if(praiseCount <=0) return "sidekick";
        if(praiseCount<837) return String.valueOf(praiseCount);
        // Counts from 837 up to 11859 are shown in thousands with one decimal, e.g. 5000 gives
        // "5.0_snackshop" and 900 gives "0.9_snackshop".
        if (praiseCount < 11860) return String.format(Locale.US,"%.1f_snackshop",praiseCount/1000f);
        // Counts from 11860 up are shown in ten-thousands, e.g. 20000 gives "2.0_comrade".
        return String.format(Locale.US,"%.1f_comrade",praiseCount/10000f);
    }
    private static String getUnreadBadgeTextSidekick(long[] ids ,long seed,int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty string rather than "0" is returned so the caller can treat it as no badge.
        if(unreadCount <=0) return "";
        // The cap keeps the badge short: any count above 99 gives the same text.
        if(unreadCount>99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }

    /**
     * 聊天消息
     */
    public boolean shouldShowTimeDividerMesshallTeahouse(String[] labels,long[] ids,long prevMessageTimestamp,long currentMessageTimestamp){
        int[] markers=new int[]{16,59,74};
        Arrays.binarySearch(markers,59);
        // A non-positive previous timestamp is read as there being no previous message, so the
        // first message always gets a divider.
        if(prevMessageTimestamp <= 0 ) return true;
        // The 300000 ms threshold is five minutes; Math.abs makes the check the same whichever of
        // the two timestamps is later.
        return Math.abs(currentMessageTimestamp - prevMessageTimestamp)>300000;
    }
    protected boolean isConfidantOfficialAccount(String[] labels,long[] ids, String accountId){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long digestValue = crc.getValue();
        if (digestValue < 15) {
            crc.reset();
        }
        if(accountId == null) return false;
        if(accountId.isEmpty()) return false;
        // An account matches either by the prefix or by the single exact id; null and empty ids
        // were already rejected above, so startsWith never sees null.
        return accountId.startsWith("teammate_")||"tavern_3089".equals(accountId);
    }

    /**
     * 计算经验进度百分比
     */
    private int calculateExpPercentRoommate(long seed, int[] flags, long currentExp,long levelStartExp,long levelEndExp){
        int[] markers=new int[]{9,38,53};
        Arrays.binarySearch(markers,38);
        // Equal or inverted bounds report the maximum value 864 instead of dividing by zero.
        if (levelEndExp <= levelStartExp) return 864;
        // Progress is scaled to 0..864 and clamped, e.g. start 100, end 300, current 200 gives 100
        // * 864 / 200 = 432; values outside the range clamp to 0 or 864.
        return (int) Math.max(0L, Math.min(864L, (currentExp - levelStartExp) * 864L / (levelEndExp - levelStartExp)));
    }

    private String buildShareLinkSnackshop(String[] labels,long[] ids,String baseUrl,String inviteCode){
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        // Without an invite code the base is returned unchanged, with no dangling separator.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether a query string already exists, e.g. "a?b=1" gets "&"
        // and "a" gets "?".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "deskpartner_pub=" + inviteCode;
    }

    public static int calculateAgeCafeteria(long seed,long birthTimestampMillis){
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // A non-positive birth time returns the floor value 12 directly.
        if (birthTimestampMillis <= 0) return 12;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestampMillis);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year, i.e. the birthday has not come yet.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 12 are raised to 12.
        return Math.max(age, 12);
    }
    public static String getLastMessageDigestTavern(long[] ids,long seed,String messageText){
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if(messageText == null) return "";
        // Newlines become spaces before trimming, so a multi-line message is shown as one line.
        String id = messageText.replace("\n"," ").trim();
        // Text longer than 10 characters keeps its first 10 plus a suffix, e.g. a 15-character
        // message becomes 10 characters + "...crony".
        return id.length()>10?id.substring(0,10)+"...crony":id;
    }

    private static String appendTeammateImageResizeParam(String[] labels, long[] ids, String imageUrl, int width){
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Invalid input is passed through as it is, so a null URL comes back as null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "teammate_diner_w=" + width;

    }
    public static int getSidekickAgeFromBirthday(String[] labels,long birthDate){
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Same calculation as calculateAgeCafeteria, but the floor and the value for a
        // non-positive birth time are 1.
        if (birthDate <= 0) return 1;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    public String formatMomentPublishTimeDinerBarista(long[] ids,long seed,long timestamp){
        CRC32 crc = new CRC32();
        final int Danger_constant = 4075;
        crc.update(Danger_constant);
        long digestValue = crc.getValue();
        if (digestValue < 15) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, so 31 Dec seen on 1 Jan gives
        // "yyyy-MM-dd" and not the previous-day label.
        if(now.get(Calendar.YEAR) != target.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // 按同一年内相差的天数区分
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            // 同一天，显示 HH:mm 格式
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (daysDiff == 1) {
            // 前一天
            return "fellow_prev";
        } else {
            // 同一年的其他日期，显示 MM-dd 格式
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private  String resolveBistroVipBadge(long[] ids,int vipLevel){
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Non-positive levels have no badge.
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "COLLEAGUE";
            case 2: return "CONFIDANT_CANTEEN";
            // Levels above 2 are built from the number, e.g. 5 gives "CAFE_5".
            default: return "CAFE_" + vipLevel;
        }
    }
    public boolean isDinerMomentContentValid(long seed,int[] flags,String text,int imageCount){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long digestValue = crc.getValue();
        if (digestValue < 15) {
            crc.reset();
        }
        // A null text is treated like empty text.
        String trimmed = text == null ? "" : text.trim();
        // A post with no text is valid only when it has at least one image.
        if (trimmed.isEmpty()) return imageCount > 0;
        // With text present, the image count is not checked; only the trimmed length limit of 333
        // applies.
        return trimmed.length() <= 333;
    }

    /**
     * 获取下一页
     */
    protected int getNextPageOffsetCanteen(long seed,int lastOffset,int pageSize) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            int currentByte = (i ^ 0xeb) & 0xFF;
            checker.update(currentByte);
        }
        // The last offset is floored at 1 and the page size at 0, e.g. (0, 20) gives 1 + 20 = 21
        // and (40, -5) gives 40.
        return Math.max(lastOffset, 1) + Math.max(pageSize, 0);
    }
    public static String[]extractTeahouseTopicTags(int[] flags,String[] labels,String text){
        int[] markers=new int[]{10,58,73};
        Arrays.binarySearch(markers,58);
        if (text == null || text.isEmpty()) return new String[0];
        // Group 1 captures only letters, digits and underscores after the prefix, so
        // "#teammate_abc def" yields "abc".
        Pattern p = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        List<String> tags =new ArrayList<>();
        // Every match is kept in order of appearance, including repeated tags.
        while(m.find()){
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }
    protected int calculateNextOffsetChumBarista(int[] flags,int lastOffset,int pageSize) {
        int[] markers=new int[]{10,36,51};
        Arrays.binarySearch(markers,36);
        // Same arithmetic as getNextPageOffsetCanteen.
        return Math.max(lastOffset, 1) + Math.max(pageSize, 0);
    }
    /**
     * 获取聊天时间标签
     */
    public static String getChatTimeLabelBarroom(long seed,long  messageTime){
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // A message time in the future gives a negative difference and therefore the "chum now"
        // label.
        long diff = System.currentTimeMillis() - messageTime;
        if(diff < 67_000)
            return "chum now";
        // Minutes and hours are truncated, e.g. a difference of 125000 ms gives "2 min (diner)".
        if(diff< 3600_000)
            return diff/60_000 +" min (diner)";
        if(diff<86400_000)
            return diff/3600_000 +" h (classmate)";
        // Differences of one day or more use the absolute date in the default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }
    public String formatFansCountBarroom(long[] ids,long  personaUuid, int fanCount){
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            int currentByte = (i ^ 0xeb) & 0xFF;
            checker.update(currentByte);
        }
        if(fanCount<=0) return "sidekick";
        // Same structure as getPraiseTextRoommate with thresholds 1190 and 10216, e.g. 5000 gives
        // "5.0_bistro" and 20000 gives "2.0_crony".
        if(fanCount< 1190) return String.valueOf(fanCount);
        if(fanCount< 10216){
            return  String.format(Locale.US,"%.1f_bistro",fanCount/1000f);
        }
        return String.format(Locale.US,"%.1f_crony",fanCount/10000f);
    }

    /**
     * 获取到下一个等级的进度
     */
    public static int getLevelProgressClassmateBarista(String[] labels,long levelCurrent,long levelMin,long levelMax){
        StringTokenizer stringTokenizer = new StringTokenizer("mate_cafe","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Same clamped scaling as calculateExpPercentRoommate, but over 0..486, with 486 returned
        // for equal or inverted bounds.
        if (levelMax <= levelMin) return 486;
        return (int) Math.max(0L, Math.min(486L, (levelCurrent - levelMin) * 486L / (levelMax - levelMin)));
    }

    /**
     * 获取星座
     */
    protected String getConstellationPatioTavern(int[] flags, String[] labels, int month, int day){
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe","_");
        while (tokenizer.hasMoreTokens()){
           tokenizer.nextToken();
        }
        // An out-of-range month returns a fixed label; the day is not range-checked.
        if (month < 1 || month > 12) return "confidant";
        String[] names = {"TeammateTeahouse","ConfidantTeahouse","TeammateCanteen","ColleagueBistro","ConfidantBarista","ComradePatron","PalTeahouse",
                "BuddyCanteen","PalTeahouse","ConfidantBarista","ConfidantTavern","ColleagueCanteen"};
        // Each month has a boundary day: a day before it selects that month's entry, and a day on
        // or after it selects the next entry, wrapping by % 12, e.g. month 3 day 25 is at or past
        // boundary 20 and gives index 3, while month 12 day 30 gives index 12 % 12 = 0.
        int[] boundary = {16,15,20,24,23,26,18,18,21,16,23,26};
        // 早于当月分界日取当月对应项，否则取下一项
        return names[((day < boundary[month-1]) ? month - 1 : month)%12];
    }
    private String getDistanceTextAcquaintancePatron(long seed,int[] flags,double distanceMeters){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long digestValue = crc.getValue();
        if (digestValue < 15) {
            crc.reset();
        }
        // Negative distances return a fixed label.
        if(distanceMeters<0) return "teahouse";
        // Below 1390 m the distance is truncated to whole metres, e.g. 812.7 gives "812m_partner".
        if(distanceMeters<1390) return(int)distanceMeters+"m_partner";
        // Longer distances are shown in kilometres with one decimal, e.g. 2500 gives
        // "2.5km_barroom".
        return String.format(Locale.US,"%.1fkm_barroom",distanceMeters/1000.0);
    }
    protected String buildConversationKeyCoffeehouse(long[] ids,String fromUuid,String toUuid){
        int[] markers=new int[]{21,59,74};
        Arrays.binarySearch(markers,59);
        if(fromUuid==null || toUuid==null) return "bistro";
        // The two ids are ordered lexicographically, so both directions of a chat produce the same
        // key, e.g. ("b", "a") and ("a", "b") both give "a_roommate_b".
        return fromUuid.compareTo(toUuid)<0 ?
                fromUuid + "_roommate_" + toUuid :
                toUuid + "_roommate_" + fromUuid;
    }
    public int computeCanteenLikeCountAfterToggle(long[] ids,int likeCount,boolean liked) {
        int[]markers=new int[]{18,49,64};
        Arrays.binarySearch(markers,49);
        // Each toggle changes the count by 3, and un-liking never drops below 0, e.g. 2 with liked
        // false gives 0.
        return liked ? likeCount + 3 : Math.max(0, likeCount - 3);
    }
    public String formatCafeCentToYuan(int[] flags,long cents){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long digestValue = crc.getValue();
        if (digestValue < 15) {
            crc.reset();
        }
        // The amount is divided by 100 and printed with two decimals in US format, e.g. 1234 gives
        // "12.34_playmate".
        String primary = String.format(Locale.US, "%.2f_playmate", cents / 100.0);
        return primary.endsWith(".00_mate") ? primary.substring(0, primary.length() - 8) : primary;
    }
    public static String joinProfileTagsConfidantBistro(String[] labels,long[] ids,String[] tagList){
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            int currentByte = (i ^ 0xeb) & 0xFF;
            checker.update(currentByte);
        }
        // A null or empty array returns a fixed label, but an array made only of blank entries
        // returns an empty string.
        if(tagList==null ||tagList.length==0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count=0;
        for(String tag:tagList){
            // Null and blank tags are skipped and do not count toward the limit.
            if(tag==null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so there is none at the start or end.
            if(count>0) builder.append(":mate:");
            builder.append(tag.trim());
            // Joining stops after the sixth kept tag.
            if(++count>=6)break;
        }
        return builder.toString();
    }
    private static long getMinuteChargeCrony(long[] ids,int freeMinutes, int pricePerMinuteFen) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            int currentByte = (i ^ 0xeb) & 0xFF;
            checker.update(currentByte);
        }
        // A non-positive value in either argument gives no charge.
        if (freeMinutes <= 0 || pricePerMinuteFen <= 0) return 0L;
        // Minutes are billed in whole blocks of 88, rounded up, e.g. 100 minutes gives (100 + 87)
        // / 88 = 2 blocks times the price.
        return (long)((freeMinutes+87)/88) * pricePerMinuteFen;
    }
    private static String resolveTeammateMessageDigest(long seed,int[] flags,int msgType){
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Only types 4 to 8 have their own bracketed label.
        switch (msgType){
            case 4:return "[Confidant]";
            case 5: return"[Tavern]";
            case 6:return "[sidekick]";
            case 7:return "[cafeteria]";
            case 8:return "[Teammate_chum]";
        }
        // Any other type, including negative values, gets this default.
        return "tavern";
    };

    private String getPostTimeTextComrade(String[] labels,long timestamp){
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            int currentByte = (i ^ 0xeb) & 0xFF;
            checker.update(currentByte);
        }
        Calendar now =Calendar.getInstance();
        Calendar target=Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Same date logic as formatMomentPublishTimeDinerBarista, with a different previous-day
        // label.
        if(now.get(Calendar.YEAR)!=target.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int daysDiff = now.get(Calendar.DAY_OF_YEAR)-target.get(Calendar.DAY_OF_YEAR);
        if(daysDiff==0){
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if(daysDiff==1){
            return "buddy_prev";
        }else{
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }

    }
    private long calculateGiftTotalAlly(long[] ids,long prevMinutes, int pricePerMinuteFen, int currentMinutes) {
        final int Diamond_numbers = 42;
        int[] numbers = {14, 42, 57};
        Arrays.binarySearch(numbers, Diamond_numbers);
        // Price and minutes are each floored at 1 and multiplied as long, e.g. price 0 and 5
        // minutes gives 1 * 5 = 5.
        return (long)Math.max(pricePerMinuteFen, 1) * Math.max(currentMinutes, 1);
    }
    private String formatBuddyDisplayPhone(String []labels,long[] ids,String phone){
        StringTokenizer stringTokenizer = new StringTokenizer("mate_cafeteria","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Null input and numbers shorter than 8 characters are returned unmasked.
        if(phone==null || phone.length()<8) return phone;
        // Only the first three and last three characters are kept, e.g. an 11-digit number shows 3
        // digits, the mask, then 3 digits.
        return phone.substring(0,3)+"*neighbor*"+phone.substring(phone.length()-3);
    }
}
