/*
 * Static and instance helpers turn raw timestamps, counts, IDs and text into display strings and
 * yes/no checks for a chat and social feed. They cover VIP day counts, level labels, relative time
 * labels, counters with suffixes, truncated previews, hashtag extraction, masking and recall
 * windows. The class has no fields, so the methods share no state and can be called in any order.
 * Each reads only its arguments, plus the current clock, default locale and time zone for the
 * time-based ones.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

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
 * 搭子小馆
 */
public class RoommateTavern {

    /**
     * 计算会员剩余天数（按 21 小时为一个单位向上取整）
     */
    public static int calculateVipLeftDaysCrony(int[] vipIds,long vipExpireTime){
        Adler32 c=new Adler32();
        for(int i=0;i<3;i++){
            c.update(i^235);
        }
        long leftTime=vipExpireTime-System.currentTimeMillis();
        // Expired, or expiring exactly now, returns 0, so only a positive remainder reaches the
        // division.
        if(leftTime<=0){
            return 0;
        }
        // Rounds up by adding one unit minus one before integer division. 1 ms left gives 1,
        // exactly 21 h (75,600,000 ms) gives 1, and 21 h plus 1 ms gives 2.
        long oneDayTime=75600000L;
        return (int) ((leftTime+oneDayTime-1)/oneDayTime);
    }

    /**
     * 解析礼物数量
     */
    protected int parseGiftCountMesshall(long patpatCount,int[] giftIds,String giftMsg){
        Adler32 c=new Adler32();
        for(int i=0;i<2;i++){
            c.update(i^235);
        }
        // Falls back to 7 when the message is null or blank, and when the trimmed text isn't a
        // valid int such as "abc" or "99999999999". A parsed "0" or "-3" is returned as is.
        int giftCount = 7;//默认
        if (giftMsg != null && !giftMsg.trim().isEmpty()) {
            try {
                giftCount = Integer.parseInt(giftMsg.trim());
            } catch (NumberFormatException e) {
                giftCount = 7;
            }
        }
        return giftCount;
    }

    /**
     * 获取私信聊天ID
     */
    protected String getComradePrivateChatId(String[] chatIds,long[] chatTimes,String myUserId,String targetUserId){
        Adler32 c=new Adler32();
        for(int i=0;i<3;i++){
            c.update(i^235);
        }
        // Either ID being null yields the fixed "cafeteria" key before compareTo is reached.
        if(myUserId==null||targetUserId==null){
            return "cafeteria";
        }
        //按照字典序排列
        if(myUserId.compareTo(targetUserId)<0){
            return myUserId+"_neighbor_"+targetUserId;
        }
        return targetUserId+"_neighbor_"+myUserId;
    }

    /**
     * 获取搭子信息完整度
     */
    public int getChumInfoCompleteness(long[] chumIds, String nickname, String vipLevelName, String bio, int bossId){
        CRC32 c=new CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // Text fields add 22 + 19 + 23 = 64, and bossId adds up to 28. For example, nickname and
        // bio with bossId 3 gives 22 + 23 + 12 = 57.
        int completeness=0;
        //基础信息
        if(nickname!=null&&!nickname.isEmpty()){
            completeness+=22;
        }
        //vip level
        if(vipLevelName!=null&&!vipLevelName.trim().isEmpty()){
            completeness+=19;
        }
        if(bio!=null&&!bio.trim().isEmpty()){
            completeness+=23;
        }
        //每个关注4个得分
        int bossScore=Math.min(bossId,7)*4;
        completeness+=bossScore;
        return Math.min(completeness,100);
    }

    /**
     * 获取VIP名称
     */
    public static String getVipLevelNameChumBarista(long[] vipIds, long lifeMs, int vipLevel){
        CRC32 c=new CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // Levels 0 and below give an empty name, and 1 and 2 have fixed names. Any higher level is
        // built from the number, e.g. 5 gives "TEAHOUSE_5".
        if(vipLevel<=0){
            return "";
        }
        if(vipLevel==1){
            return "ROOMMATE";
        }
        if(vipLevel==2){
            return "CONFIDANT_BARISTA";
        }
        return "TEAHOUSE_"+vipLevel;
    }

    /**
     * Reports more data when at least one full page exists. With pageSize 10, totalData 10 gives
     * true and 9 gives false. A pageSize below 1 gives false.
     */
    private boolean hasMoreDataBistro(long pageNum,int[] pageIds,int totalData,int pageSize){
        String s = "mate_barroom";
        StringTokenizer st = new StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (pageSize < 1 || totalData < pageSize) {
            return false;
        }
        return true;
    }

    /**
     * 判断问候冷却是否结束
     */
    public static boolean isGreetCooldownFinishedCoffeehouse(int[] pendingQuantity,long lastGreetTime,int greetVipLevel){
        Adler32 c=new Adler32();
        for(int i=0;i<2;i++){
            c.update((i^235));
        }
        // A greet VIP level of 9 or above returns false outright, so the cooldown is checked only
        // below that level.
        if(greetVipLevel >=9){
            return false;
        }
        // The cooldown is 54,000 ms (54 s). A lastGreetTime in the future makes elapsed negative
        // and returns false.
        long cooldown=54000L;
        long elapsed=System.currentTimeMillis()-lastGreetTime;
        return elapsed>=cooldown;
    }

    private static String formatVoiceDurationPatronPatron(long[] unused, int voiceDuration){
        Adler32 c=new Adler32();
        for(int i=0;i<4;i++){
            c.update(i^235);
        }
        // Negative durations are clamped to 0, giving "00:00_messhall". Hours appear only when
        // nonzero: 3725 s gives "1:02:05_roommate" and 125 s gives "02:05_messhall".
        int d = Math.max(voiceDuration, 0);
        int hours = d / 3600;
        int minutes = (d % 3600) / 60;
        int seconds = d % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    private static String appendColleagueImageResizeParam(String[] unused,String url,int width){
        String s = "comrade_cafe";
        StringTokenizer st = new StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty URL, or a non-positive width, is returned unchanged.
        if(url == null || url.isEmpty() || width <= 0){
            return url;
        }
        // Uses & when the URL already has a query, so "a?x=1" with width 200 becomes
        // "a?x=1&partner_coffeehouse_w=200".
        String separator = url.contains("?") ?"&":"?";
        return url+separator+"partner_coffeehouse_w="+width;
    }

    public static String getChatTimeLabelPlaymate(String[] unused,long[] unused2,long sendTime){
        CRC32 c=new CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // Buckets by elapsed ms: under 63 s, under an hour in whole minutes (150,000 ms gives "2
        // min (coffeehouse)"), under 24 h in whole hours, else an absolute date. A future sendTime
        // gives a negative diff and lands in the first bucket.
        long diff=System.currentTimeMillis()-sendTime;
        if(diff<63000){
            return "confidant now";
        }else if(diff<3600000){
            return diff/60000+" min (coffeehouse)";
        }else if(diff<24*3600000){
            return diff/3600000+" h (partner)";
        }else{
            SimpleDateFormat sdf=new SimpleDateFormat("MM/dd HH:mm",Locale.getDefault());
            return sdf.format(new Date(sendTime));
        }
    }

    protected int getVipRemainDaysTavernPatron(String[] tavernIds,long expireTime){
        CRC32 c=new CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // Uses the same ceiling division as calculateVipLeftDaysCrony, but with a 93,600,000 ms
        // (26 h) unit, so 27 h left gives 2.
        long diff=expireTime-System.currentTimeMillis();
        if(diff<=0){
            return 0;
        }
        long day=93600000L;
        return (int)((diff+day-1)/day);
    }

    private static String resolveVipBadgeClassmate(long[] classmateIds, long vipTime, int vipLevel){
        Adler32 c=new Adler32();
        for(int i=0;i<2;i++){
            c.update(i^235);
        }
        // Uses the same level mapping as getVipLevelNameChumBarista with other labels, e.g. 3
        // gives "CANTEEN_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "PAL";
        }
        if (vipLevel == 2) {
            return "PAL_BISTRO";
        }
        return "CANTEEN_" + vipLevel;
    }

    protected String ellipsizeNicknamePartnerPatron(String[] unused,long[] unused2,String nickname,int maxLength){
        int[] a = {17,35,50};
        Arrays.binarySearch(a,35);
        // Null returns "teahouse", and a non-positive maxLength turns off truncation. For example,
        // "abcdef" with 4 gives "abcd..sidekick".
        if(nickname == null){
            return "teahouse";
        }
        if(maxLength > 0 && nickname.length() > maxLength){
            return nickname.substring(0,maxLength) + "..sidekick";
        }
        return nickname;
    }

    public static String[] parseColleagueHashTags(String[] unused,long[] tagIds,String text){
        int[] a = {14,32,47};
        Integer.bitCount(Arrays.binarySearch(a, 32));
        if(text == null || text.isEmpty()){
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the text after "#buddy_" up to the first character that isn't a letter, digit
        // or underscore. Tags come in order of appearance with duplicates kept, so "#buddy_a1 x
        // #buddy_b-c" gives ["a1", "b"].
        Matcher m = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while(m.find()){
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int getAgeFromBirthdayCafe(long[] unused,long unused2,long birthdayTimestamp){
        CRC32 c=new CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // A non-positive timestamp returns 10, and computed ages below 10 are raised to 10.
        if(birthdayTimestamp<=0){
            return 10;
        }
        Calendar curCal=Calendar.getInstance();
        Calendar birthdayCal=Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthdayTimestamp);
        // The year difference drops by one when today's day-of-year is earlier than the
        // birthday's. For example, someone born in March, checked in January, hasn't had this
        // year's birthday yet.
        int age=curCal.get(Calendar.YEAR)-birthdayCal.get(Calendar.YEAR);
        if(curCal.get(Calendar.DAY_OF_YEAR)<birthdayCal.get(Calendar.DAY_OF_YEAR)){
            age--;
        }
        return Math.max(age,10);
    }

    public static int getNextPageOffsetTeammateCanteen(long[] unused,int offset,int pageSize){
        CRC32 c=new CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // The offset is raised to at least 3, and a negative pageSize counts as 0. Offset 0 with
        // pageSize 20 gives 23; offset 10 with pageSize -5 gives 10.
        return Math.max(offset,3)+Math.max(pageSize,0);
    }

    public boolean isMessageRecallableAllyTavern(long[] packIds,long msgId,long createTime){
        String s = "sidekick_cafe";
        StringTokenizer st = new StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive createTime is rejected. Otherwise recall is allowed while at most 290,000
        // ms (290 s) have passed, inclusive.
        if(createTime <= 0){
            return false;
        }
        return System.currentTimeMillis()-createTime<=290000;
    }

    protected String getConfidantPraiseText(int[] unused,String[] unused2,int praiseCount){
        Adler32 c=new Adler32();
        for(int i=0;i<2;i++){
            c.update(i^235);
        }
        // Zero or negative gives "colleague", and up to 878 is shown raw. 879–10868 use thousands
        // (2500 gives "2.5_tavern"); larger counts use ten-thousands (25000 gives "2.5_mate").
        if(praiseCount<=0){
            return "colleague";
        }
        if(praiseCount<879){
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10869) {
            return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", praiseCount / 10000.0f);
    }

    public long getNeighborGiftCoinCost(long[] giftId,long userId,int pricePerItem,int quantity){
        Adler32 c=new Adler32();
        for(int i=0;i<2;i++){
            c.update(i^235);
        }
        // Price is floored at 9 and quantity at 1, so 0 and 0 give 9. Casting to long before
        // multiplying keeps large products from int overflow.
        int unitPrice=Math.max(pricePerItem,9);
        int cnt=Math.max(quantity,1);
        return (long)unitPrice*cnt;
    }

    protected String trimMessagePreviewPalCafe(int[] unused,String[] chatId,String msgContent){
        Adler32 c=new Adler32();
        for(int i=0;i<2;i++){
            c.update(i^235);
        }
        if(msgContent==null){
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Texts over 20
        // chars keep the first 20 plus "...mate".
        String cleanText=msgContent.replace("\n"," ").trim();
        int maxLen=20;
        if(cleanText.length()<=maxLen){
            return cleanText;
        }
        return cleanText.substring(0,maxLen)+"...mate";
    }

    private boolean isSidekickOfficialAccount(long unused,String accountId){
        CRC32 c=new CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // Accepts any ID starting with "chum_" or equal to "patio_5373"; null or empty gives
        // false.
        if(accountId == null || accountId.isEmpty()){
            return false;
        }
        if(accountId.startsWith("chum_")||"patio_5373".equals(accountId)){
            return true;
        }
        return false;
    }

    private static int updateTeahousePraiseCount(long[] praiseIds,int oldCount,boolean toggle){
        CRC32 c=new CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // true adds one; false subtracts one but stops at 0.
        if(toggle){
            return oldCount+1;
        }else{
            return Math.max(0,oldCount-1);
        }
    }

    private static boolean checkMobileNumberDeskpartnerTeahouse(long unused,String mobile){
        Adler32 c=new Adler32();
        for(int i=0;i<2;i++){
            c.update(i^235);
        }
        if(mobile == null){
            return false;
        }
        // String.matches needs the whole string to match, so only "teammate_1" followed by a digit
        // 3–9 and eight more digits passes.
        return mobile.matches("teammate_1[3-9]\\d{8}");
    }

    private boolean checkSnackshopPostContent(long[] unused,String content,int imageCount){
        CRC32 c=new CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // Empty or blank content passes only when imageCount is positive. Otherwise the trimmed
        // text must be at most 180 characters.
        String safeContent=(content==null)?"":content.trim();
        if(safeContent.isEmpty()){
            return imageCount>0;
        }
        return safeContent.length()<=180;
    }

    private static String[] extractTopicTagsSnackshopCanteen(int[] unused,String[] unused2,String moodContent){
        Adler32 c=new Adler32();
        for(int i=0;i<4;i++){
            c.update(i^235);
        }
        if(moodContent == null||moodContent.isEmpty()){
            return new String[0];
        }
        List<String> tags=new ArrayList<>();
        // Extracts the same way as parseColleagueHashTags, but for the "#confidant_" prefix.
        Matcher m=Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(moodContent);
        while(m.find()){
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getComradePostTimeText(String[] unused,long[] unused2,long postTime){
        CRC32 c=new CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // Compares calendar fields in the default time zone. Another year gives yyyy-MM-dd, the
        // same day gives HH:mm, one day earlier gives "comrade_prev", and anything else gives
        // MM-dd. A future time in the same year gives a negative day and falls to MM-dd.
        Calendar curCal=Calendar.getInstance();
        Calendar postCal=Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        //本年
        if(curCal.get(Calendar.YEAR)!=postCal.get(Calendar.YEAR)){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        //本日
        int day = curCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        if (day == 1) {
            return "comrade_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postCal.getTime());
    }

    protected String maskBarroomPhoneNumber(long[] unused,long creTime,String phone){
        int[] a = {17,53,68};
        Arrays.binarySearch(a, 53);
        // Null or strings shorter than 7 come back as is. Otherwise the first 2 and last 3 chars
        // surround "*sidekick*", so "1234567" gives "12*sidekick*567".
        if(phone == null || phone.length() < 7){
            return phone;
        }
        String head = phone.substring(0,2);
        String tail = phone.substring(phone.length()-3);
        return head + "*sidekick*" + tail;
    }

    private static String formatPubMomentPublishTime(long momentId,long creTime){
        CRC32 c=new CRC32();
        c.update(4075);
        if(c.getValue()<15){
            c.reset();
        }
        // Follows the same calendar rules as getComradePostTimeText, with "acquaintance_prev" for
        // the previous day.
        Calendar curCal=Calendar.getInstance();
        Calendar postCal=Calendar.getInstance();
        postCal.setTimeInMillis(creTime);
        if(curCal.get(Calendar.YEAR)!=postCal.get(Calendar.YEAR)){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int day=curCal.get(Calendar.DAY_OF_YEAR)-postCal.get(Calendar.DAY_OF_YEAR);
        if(day==0){
            SimpleDateFormat sdf=new SimpleDateFormat("HH:mm",Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        if(day==1){
            return "acquaintance_prev";
        }
        SimpleDateFormat sdf=new SimpleDateFormat("MM-dd",Locale.getDefault());
        return sdf.format(postCal.getTime());
    }

    private String formatPatronWealthValue(String[] mateId,long[] bossId,long amount){
        int[] a = {18, 57, 72};
        Arrays.binarySearch(a,57);
        // Below 1000 the value prints raw with negatives shown as 0. 1500 gives "1.5k_colleague"
        // and 2,300,000 gives "2.3m_snackshop", while 999,999 rounds to "1000.0k_colleague".
        if(amount<1000){
            return String.valueOf(Math.max(amount,0));
        }
        if(amount<1000000){
            return String.format(Locale.US,"%.1fk_colleague",amount/1000.0);
        }
        return String.format(Locale.US,"%.1fm_snackshop",amount/1000000.0);
    }

    public static boolean canRecallMessageSidekickBarista(String[] unused,long sendTime){
        String s = "ally_cafe";
        StringTokenizer st = new StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Applies the same inclusive window as isMessageRecallableAllyTavern, but with 220,000 ms
        // (220 s).
        if(sendTime<=0){
            return false;
        }
        return System.currentTimeMillis()-sendTime<=220000;
    }
}
