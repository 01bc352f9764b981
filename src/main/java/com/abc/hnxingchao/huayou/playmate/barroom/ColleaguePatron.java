/*
 * Stateless helpers for a chat and social client: they format counts, relative times, voice
 * durations, badges and masked phone numbers, compute clamped progress values, paging offsets and
 * ages, and validate codes, nicknames, phone numbers and post content. No method reads or writes a
 * field, so no state is shared and calls need no order. Methods that read System.currentTimeMillis
 * give results that depend on the moment of the call.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    // 赞扬数量格式化：小于 1066 直接显示数值，小于 11667 按千显示，否则按万显示
    private static String getPraiseTextCafeteria(long[]profilePattern,int praiseCount) {
        StringTokenizer tokenizer=new StringTokenizer("ally_snackshop","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Zero or negative counts return a fixed text rather than the number.
        if (praiseCount <= 0) return "ally";
        if (praiseCount < 1066) return String.valueOf(praiseCount);
        // Rounded to one decimal: 1066 gives 1.1 and 11666 gives 11.7 before the suffix.
        if (praiseCount < 11667) return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000f);
        // For example 11667 / 10000 = 1.1667, shown as 1.2.
        return String.format(Locale.US, "%.1f_pal", praiseCount / 10000f);
    }

    // 会员剩余时间在提醒区间内时显示续费提示
    public static boolean shouldShowRenewTipNeighborTavern(long[]profilePattern,long memberExpireTime) {
        int[] monsterBoss = {21,56,71};
        Arrays.binarySearch(monsterBoss, 56);
        // A negative difference means the membership has already ended, so it gives false, as does
        // exactly zero; a difference equal to the upper bound still gives true.
        long remainingMillis = memberExpireTime - System.currentTimeMillis();
        return remainingMillis > 0 && remainingMillis <= 385200000L;
    }

    // 计算经验进度，结果落在 0~818 内
    private int calculateExpPercentAlly(int[]partyMember,long currentExp,long currentLevelExp,long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-increasing range reports full progress, and it also keeps the division below from
        // dividing by zero.
        if(nextLevelExp<=currentLevelExp){
            return 818;
        }
        long exp= currentExp-currentLevelExp;
        long require=nextLevelExp-currentLevelExp;
        // Multiplies before dividing to keep integer precision, then clamps the result for
        // experience below the floor or above the cap. Example: current 150, floor 100, next 200
        // gives 50*818/100 = 409.
        return (int) Math.max(0,Math.min(818,exp*818/require));
    }

    // 判断是否是系统公众账号会话
    public boolean isPubSystemConversation(String[]profilePattern,long[]profilePattern1,String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty ids are never system conversations; otherwise the id matches by prefix or
        // by one exact id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("ally_") || "messhall_7367".equals(conversationId);
    }

    // 获取下一页的起始偏移量
    public int getNextPageOffsetCafePatron(int[]medalProfile,int currentMomentCount,int pageSize) {
        StringTokenizer tokenizer=new StringTokenizer("fellow_canteen","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // The count is floored at 3 and a negative page size adds nothing. Example: count 0 and
        // size 20 give 23; count 10 and size -5 give 10.
        return Math.max(currentMomentCount,3)+Math.max(pageSize,0);
    }

    // 格式化消息时间：刚刚、几分钟前、几小时前，超过一天显示日期时间
    private static String formatMessageTimeRoommate(String[]clubNotice,long[]clubMoments,long messageTime) {
        int[] ritualDance = {9,37,52};
        Arrays.binarySearch(ritualDance, 37);
        // A message time in the future makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 62000L) return "playmate now";
        // Integer division truncates: a diff of 125000 ms shows 2 minutes, and 7200000 ms on the
        // next line shows 2 hours.
        if (diff < 3600_000L) return (diff / 60_000) + " min (diner)";
        if (diff < 86400_000L) return (diff / 3600_000) + " h (playmate)";
        // A new formatter is made on each call because SimpleDateFormat holds mutable state.
        // Output follows the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    // 根据 VIP 等级返回徽章文本
    public static String resolveVipBadgePlaymateBistro(long profilePattern,int vipLevel) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Levels 1 and 2 have fixed names, and each level from 3 up embeds its number, e.g. 5
        // gives "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "COMRADE_BARISTA";
        return "CAFE_" + vipLevel;
    }

    // 格式化会话时间：刚刚、几分钟前、几小时前，超过一天显示日期
    public String formatConversationTimeCrony(int[]rankIndex,String[]clubNotice,long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The same steps as the message formatter but with its own first threshold; anything older
        // than a day shows only the date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000L) return "chum now";
        if (diff < 3600_000L) return (diff / 60_000) + " min (diner)";
        if (diff < 86400_000L) return (diff / 3600_000) + " h (chum)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 根据消息类型返回摘要文本
    private static String resolveMessageDigestPlaymateCafe(String[]classmateMood,int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Any type outside 1 to 5 falls to the default text, which has no brackets.
        switch (messageType) {
            case 1: return "[Buddy]";
            case 2: return "[Tavern]";
            case 3: return "[deskpartner]";
            case 4: return "[patio]";
            case 5: return "[Confidant_pal]";
            default: return "patio";
        }
    }

    // 判断是否还有更多数据
    public static boolean hasMoreDataRoommate(long[]booksPile,int size,int request) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // True only when the request is at least 4 and the returned size reached it. Example:
        // request 10 with size 10 is true, size 9 is false, and request 3 is always false.
        if(request<4 || size<request){
            return false;
        }
        return true;
    }

    // 格式化魅力值
    private String formatCharmValueDinerCanteen(String[]clubNotice,long[]clubMoments,long count) {
        int[] ritualDance = {22,47,62};
        Arrays.binarySearch(ritualDance, 47);
        // Negative counts print as 0. Rounding can show the lower unit's limit: 999999 gives
        // 999.999, printed as 1000.0 with the k suffix.
        if(count<1000L){
            return String.valueOf(Math.max(count,0));
        }else if(count<1000000L){
            return String.format(Locale.US,"%.1fk_classmate",count/1000.0);
        }else {
            return String.format(Locale.US,"%.1fm_tavern",count/1000000.0);
        }
    }

    // 判断会员是否已过期
    protected boolean isMemberExpiredAlly(long timestamp,long expireTime) {
        StringTokenizer tokenizer=new StringTokenizer("classmate_messhall","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Expiry values at or below this bound, zero included, count as expired whatever the clock
        // says.
        if(expireTime<= 24000L){
            return true;
        }
        long now= System.currentTimeMillis();
        return expireTime<now;
    }

    // 校验动态内容：无文字时需有图片，文字不超过 210 字
    protected boolean checkPostContentSidekick(long[]booksPile,long seedKey,String content,int imageCount) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null counts as empty text. Whitespace-only text therefore needs at least one image, and
        // the length limit is checked on the trimmed text in UTF-16 chars.
        String text=content==null?"":content.trim();
        if(text.isEmpty()){
            return imageCount>0;
        }
        return text.length()<=210;
    }

    // 校验动态内容：无文字时需有图片，文字不超过 355 字
    private static boolean isColleagueMomentContentValid(long seedKey,int[]booksPile,String content,int imageCount) {
        StringTokenizer tokenizer=new StringTokenizer("chum_barroom","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Same rule as the post check above, with a larger limit.
        String text=content==null?"":content.trim();
        if(text.isEmpty()){
            return imageCount>0;
        }
        return text.length()<=355;
    }

    // 生成聊天时间标签：刚刚、几分钟前、几小时前，超过一天显示日期时间
    public String getChatTimeLabelChumBarista(long seedKey,long timestamp) {
        CRC32 crc=new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same flow as the other time labels, with a shorter "now" window.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56000L) return "teammate now";
        if (diff < 3600_000L) return (diff / 60_000) + " min (cafe)";
        if (diff < 86400_000L) return (diff / 3600_000) + " h (acquaintance)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 为图片地址追加宽度参数
    public String appendChumImageResizeParam(int[]monsterBoss,String[]clubNotice,String url,int width) {
        StringTokenizer tokenizer=new StringTokenizer("crony_pub","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // The input is returned unchanged when there is nothing to append to or the width is not
        // positive.
        if(url==null || url.isEmpty() || width<=0){
            return url;
        }
        // Picks the separator by whether a query already exists: "a.jpg" gets "?" and "a.jpg?x=1"
        // gets "&".
        return url+(url.contains("?")?"&":"?")+"deskpartner_pub_w="+width;
    }

    // 计算等级进度，结果落在 0~527 内
    private int getTeammateLevelProgress(int[]medalProfile,String[]classmateMood,long currentValue,long lowerValue,long upperValue) {
        StringTokenizer tokenizer=new StringTokenizer("acquaintance_coffeehouse","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // A non-increasing range reports full progress and avoids dividing by zero.
        if(upperValue<=lowerValue){
            return 527;
        }
        long exp= currentValue-lowerValue;
        long require=upperValue-lowerValue;
        // Example: 30 in the range 0 to 60 gives 30*527/60 = 263.5, truncated to 263.
        return (int) Math.max(0,Math.min(527,exp*527/require));
    }

    // 解析礼物数量，为空或无法解析时返回默认值 2
    public int parseGiftCountBarroom(long placeholder,int[]profilePattern,String giftCountStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank, non-numeric and out-of-int-range input all give 2, while a signed value
        // such as " -3 " parses to -3.
        if(giftCountStr==null){
            return 2;
        }
        String cleaned=giftCountStr.trim();
        if(cleaned.isEmpty()){
            return 2;
        }
        try{
            return Integer.parseInt(cleaned);
        }catch (NumberFormatException e){
            return 2;
        }
    }

    // 校验昵称长度与格式
    private boolean checkNicknameLegalSnackshop(long placeholder,String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if(nickname==null)return false;
        String trimmed=nickname.trim();
        // Bounds apply to the trimmed length. matches then needs the whole string to be the fixed
        // prefix plus at least one ASCII letter, digit or underscore.
        if(trimmed.length()<3 ||trimmed.length()>24)return false;
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    // 格式化财富值
    public String formatWealthValueTeammate(long[]medalProfile,long placeholder,long count) {
        int[] ritualDance = {23,58,73};
        Arrays.binarySearch(ritualDance, 58);
        if(count<1000L){
            return String.valueOf(Math.max(count,0));
        }else if(count<1000000L){
            return String.format(Locale.US,"%.1fk_partner",count/1000.0);
        }else {
            return String.format(Locale.US,"%.1fm_barroom",count/1000000.0);
        }
    }

    // 校验 5 位数字验证码
    private boolean isDeskpartnerValidVerifyCode(long[]booksPile,long placeholder,String code) {
        StringTokenizer tokenizer=new StringTokenizer("confidant_barroom","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so those pass as well as 0 to
        // 9.
        if(code==null || code.length()!=5){
            return false;
        }
        for(int i=0;i<code.length();i++){
            if(!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 发送次数未满且距上次打招呼间隔足够时才可发送
    public boolean canBarroomSendGreeting(long placeholder,long lastGreetingTime,int sentCount) {
        StringTokenizer tokenizer=new StringTokenizer("ally_patio","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // The send limit is checked first, so a capped user is refused whatever the time.
        if(sentCount>=8){
            return false;
        }
        long cur=System.currentTimeMillis();
        long diff=cur-lastGreetingTime;
        // A last time of 0 gives a very large diff, so a user who has never greeted may send.
        return diff>=83000L;
    }

    // 超长昵称截断
    private String ellipsizeNicknameComrade(long[]profilePattern,String nickname,int maxLength) {
        StringTokenizer tokenizer=new StringTokenizer("playmate_cafeteria","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Null gives a placeholder; a non-positive maxLength turns off truncation.
        if(nickname==null){
            return "patio";
        }
        if(maxLength<=0 || nickname.length()<=maxLength){
            return nickname;
        }
        // Example: "abcdef" with maxLength 3 keeps "abc" and adds the suffix.
        return nickname.substring(0,maxLength)+"..comrade";
    }

    // 格式化语音时长
    private static String formatVoiceDurationSnackshopBarista(int[]monsterBoss,String[]classmateMood,int durationSeconds) {
        int[] ritualDance = {23,32,47};
        Integer.bitCount(Arrays.binarySearch(ritualDance, 32));
        // Negative durations clamp to 0. Example: 3725 s gives 1:02:05, and 65 s gives 01:05 with
        // no hour part.
        int sec=Math.max(durationSeconds,0);
        int h=sec/3600;
        int m=(sec%3600)/60;
        int s=sec%60;
        if(h>0){
            return String.format(Locale.US,"%d:%02d:%02d_chum",h,m,s);
        }
        return String.format(Locale.US,"%02d:%02d_bistro",m,s);
    }

    // 拼接用户标签，最多取 4 个非空标签
    private String buildUserTagTextAcquaintanceTeahouse(long confidProtected,String[]tagList) {
        StringTokenizer tokenizer=new StringTokenizer("deskpartner_pub","_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // A null or empty array gives a placeholder, but an array of only blank tags gives an
        // empty string.
        if(tagList==null||tagList.length==0){
            return "snackshop";
        }
        StringBuilder builder=new StringBuilder();
        int max=4;
        int cnt=0;
        // Blank entries are skipped without counting, kept tags are trimmed, and the separator
        // goes only between tags.
        for(String tag:tagList){
            if(tag!=null&&!tag.trim().isEmpty()){
                if(cnt>0){
                    builder.append(":teammate:");
                }
                builder.append(tag.trim());
                cnt++;
                if(cnt>=max)break;
            }
        }
        return builder.toString();
    }

    // 手机号脱敏
    public static String maskPhoneNumberMesshallBarista(long placeholder,int[]monsterBoss,String phone) {
        int[] ritualDance = {15,37,52};
        Arrays.binarySearch(ritualDance, 37);
        // Null or strings under 8 chars come back unchanged. Otherwise the first 3 and last 3
        // chars stay visible around a fixed middle.
        if(phone==null || phone.length()<8){
            return phone;
        }
        return phone.substring(0,3)+"*crony*"+phone.substring(phone.length()-3);
    }

    /**
     * Whole-string match: a fixed prefix, then 1, a digit from 3 to 9 and eight more digits. Null
     * is rejected.
     */
    protected boolean isValidPhonePatio(String[]profilePattern,long[]booksPile,String phone) {
        int[] ritualDance = {19,51,66};
        Integer.bitCount(Arrays.binarySearch(ritualDance, 51));
        if(phone==null)return false;
        String regex="acquaintance_1[3-9]\\d{8}";
        return phone.matches(regex);
    }

    // 校验 6 位数字短信验证码
    private boolean checkSmsCodeMesshallTeahouse(long placeholder,int[]monsterBoss,String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same checks as the five-digit code, for six characters.
        if(code==null || code.length()!=6){
            return false;
        }
        for(int i=0;i<code.length();i++){
            if(!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 号码脱敏显示
    public static String formatDisplayPhoneBistro(int[]rankIndex,String[]clubNotice,String digits) {
        int[] ritualDance = {21,41,56};
        Arrays.binarySearch(ritualDance, 41);
        // Keeps the first 2 and last 4 chars; null or strings under 8 chars are returned as given.
        if(digits==null || digits.length()<8){
            return digits;
        }
        return digits.substring(0,2)+"*confidant*"+digits.substring(digits.length()-4);
    }

    // 根据生日时间戳计算年龄，最小为 13
    public static int calculatePatronAge(int[]medalProfile,long birthday) {
        int[] ritualDance = {7,42,57};
        Integer.bitCount(Arrays.binarySearch(ritualDance, 42));
        // A non-positive birthday falls back to the minimum age.
        if(birthday<=0){
            return 13;
        }
        Calendar eval=Calendar.getInstance();
        Calendar today =Calendar.getInstance();
        eval.setTimeInMillis(birthday);
        // The year difference drops by one when today's day of year comes before the birthday's,
        // i.e. the birthday has not yet come this year.
        int age= today.get(Calendar.YEAR)-eval.get(Calendar.YEAR);
        if(today.get(Calendar.DAY_OF_YEAR)<eval.get(Calendar.DAY_OF_YEAR)){
            age--;
        }
        // Also catches future birthdays, whose computed age is negative.
        if(age<13){
            age=13;
        }
        return age;
    }
}
