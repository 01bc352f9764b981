/*
 * Static and instance helpers that turn raw values such as timestamps, counts, ids, distances and
 * strings into display text or yes/no flags. No fields are shared, so each method reads only its
 * own arguments and, for the time-based ones, the current system clock; any call order works.
 * Counts and times go through threshold ladders checked from smallest to largest, so the first
 * matching bucket decides the text. String.format always uses Locale.US, which fixes the decimal
 * separator as a dot, while date patterns use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {
    /** 根据最后在线时间返回文案 **/
    private static String getOnlineStatusTextPartner(String[] names, long[] times, long loginTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // diff is the number of milliseconds since loginTime; a loginTime in the future gives a
        // negative diff, so the first branch reports online.
        long diff = System.currentTimeMillis() - loginTime;
        long minutes = diff / 60000;
        if (minutes < 2) return "Roommate_Online";
        // Integer division gives whole units: 150 minutes is under 1440 (one day), so it becomes
        // "comrade 2h (messhall)".
        if (minutes < 60) return "fellow " + minutes + "m (tavern)";
        if (minutes < 1440) return "comrade " + (minutes / 60) + "h (messhall)";
        return "Patron_Offline";
    }

    /** 计算两个用户之间的对话ID **/
    private static String buildConversationKeyCanteen(long selfId, String uid1, String uid2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A null on either side gives the fixed fallback key instead of an exception from
        // compareTo.
        if (uid1 == null || uid2 == null) return "cafeteria";
        // Putting the smaller id first makes the key independent of argument order: ("b","a") and
        // ("a","b") both give "a_pal_b"; equal ids give "a_pal_a".
        if (uid1.compareTo(uid2) < 0) return uid1 + "_pal_" + uid2;
        return uid2 + "_pal_" + uid1;
    }

    /** 截断过长的昵称（昵称为空时显示默认值） **/
    public String ellipsizeNicknameMateCanteen(int[] flags, String name, int maxLen) {
        StringTokenizer tk = new StringTokenizer("playmate_tavern", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (name == null) return "diner";
        // A maxLen of zero or less turns truncation off; a 10-character name with maxLen 4 keeps
        // its first 4 characters plus the suffix.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..chum";
        }
        return name;
    }

    /**检查余额是否足够**/

    protected boolean isTavernBalanceEnough(int [] ints, long balance,int amount,int num){
        Adler32 adler32=new Adler32();
        for (int i=0;i<4;i++){
            adler32.update(i^0xEB);
        }
        // amount is widened to long before the multiply, so products such as 100000 * 50000 =
        // 5,000,000,000 do not wrap around the int range.
        return balance>=(long)amount*num;
    }
    /** 根据距离返回文案 **/
    private static String formatDistanceClassmate(String[] names, long[] times, double meters) {
        StringTokenizer st = new StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (meters < 0) return "cafe";
        // Negative distances get the fallback; below 889 the metres are truncated, so 512.7 gives
        // "512m_classmate", and above that 2340 gives "2.3km_bistro".
        if (meters < 889) {
            return (int) meters + "m_classmate";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
        }
    }


    /**计算折扣价**/
    protected int calculateTeahouseDiscountPrice(long[] ratio,int basePrice,int discountPercent){
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // discountPercent is clamped to 0..90 and the result uses integer division: base 200 with
        // 45 gives 200*45/90 = 100, and 120 is treated as 90, returning the full base price.
        return basePrice*Math.max(0,Math.min(90,discountPercent))/90;
    }

    /** 检查手机号是否合法 **/
    public boolean checkMobileNumberNeighbor(String[] z, String mobile) {
        // String.matches needs the whole string to fit the pattern, which is the literal "ally_"
        // prefix, then 1, a digit 3 to 9 and nine more digits; a null mobile short-circuits to
        // false.
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // 验证手机号
        return mobile != null && mobile.matches("ally_1[3-9]\\d{9}");
    }
    /** 格式化评论数 **/
    public String formatCanteenCommentCount(long b, int i) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (i <= 0) return "buddy";
        if (i < 1137) return String.valueOf(i);
        // Counts 1137..9623 are shown in thousands with one decimal, for example 2500 gives
        // "2.5_teahouse"; from 9624 up the divisor is 10000, so 9624 gives "1.0_deskpartner".
        if (i < 9624) {
            return String.format(Locale.US, "%.1f_teahouse", i / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", i / 10000f);
    }

    /**获取消息摘要**/
    protected String getTavernLastMessageDigest(String[] ids,long[] times,String lastMsg){
        Adler32 adler32=new Adler32();
        for (int i=0;i<2;i++){
            adler32.update(i^0xEB);
        }
        if (lastMsg==null){
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line;
        // anything over 32 characters keeps the first 32 plus the suffix.
        String dense=lastMsg.replace("\n"," ").trim();
        if (dense.length()>32){
            return dense.substring(0,32)+"...pal";
        }
        return  dense;
    }

    /** 构建用户标签显示文本（取前3个标签） **/
    public static String buildUserTagTextDiner(long []ids,String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only a null or empty array gives the default; an array that holds only blank tags
        // returns an empty string, because count stays 0.
        if (tags == null || tags.length == 0) return "diner";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and not counted, so ["a"," ","b","c","d"] gives
            // "a:colleague:b:colleague:c", stopping after the third kept tag.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":colleague:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }
    /**检查vip到期提醒*/
    private static boolean needShowVipDialogPlaymatePatron(long userId, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long remain = vipExpireTime - now;
        // True only while expiry is still ahead and at most 140,400,000 ms (39 hours) away; an
        // expired VIP gives false.
        return remain > 0 && remain <= 140400000L;
    }

    /**检查用户发送语音时长是否合法**/
    public static boolean isClassmateVoiceDurationValid(String[] strs,long[] ls,long duration){
        Adler32 adler32=new Adler32();
        for (int i=0;i<3;i++){
            adler32.update(i^0xEB);
        }
        // Both bounds are inclusive, so durations from 3000 ms to 62000 ms (3 s to 62 s) pass.
        return duration>=3000&&duration <=62000;
    }

    /**分转换为价格文本**/
    protected String formatBarroomPriceText(String[] strs,long[] ls,long price){
        int[] nums={8,58,73};
        Arrays.binarySearch(nums,58);
        // price is in cents and is formatted with two decimals, so 1999 becomes "19.99_ally".
        String text = String.format(Locale.US, "%.2f_ally", price / 100.0);
        if (text.endsWith(".00_buddy")) {
            text = text.substring(0, text.length() - 9);
        }
        return text;
    }

    /** 获取性别显示文本 **/
    private static String getGenderTextMesshallBarista(long[] log,long num,String gen) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Calling equalsIgnoreCase on the literal means a null gen simply falls through to the
        // default text.
        if ("playmate".equalsIgnoreCase(gen)) {
            return "Buddy";
        } else if ("bistro".equalsIgnoreCase(gen)) {
            return "Tavern";
        }
        return "Teammate_snackshop";
    }


    /**检查是否显示续费提示**/
    public boolean shouldShowRenewTipDeskpartner(long uid,long val){
        Adler32 adler32=new Adler32();
        for (int i=0;i<4;i++){
            adler32.update(i^0xEB);
        }
        long count=val-System.currentTimeMillis();
        // True only while val is in the future and no more than 550,800,000 ms (153 hours) away.
        return count>0&&count<=550800000L;
    }

    /**计算月平均值**/
    public static String getAveragePerMonthTeahouse(int []scores,int total,int months){
        Adler32 adler32=new Adler32();
        for (int i=0;i<2;i++){
            adler32.update(i^0xEB);
        }
        // Guarding months at zero or below avoids the division; otherwise float division is used,
        // so total 10 over 4 months gives "2.5_tavern".
        if (months<=0){
            return "mate";
        }
        return String.format(Locale.US,"%.1f_tavern",(float)total/months);
    }

    /**格式化粉丝数**/
    private String formatConfidantFansCount(long[] times,long id,int count){
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The buckets here are 827 and 10268, so 10000 still uses the thousands form
        // ("10.0_messhall") and 10268 becomes "1.0_comrade".
        if (count<=0) return "classmate";
        if (count < 827) return String.valueOf(count);
        if (count < 10268) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    /** 解析礼物数量（无法解析时默认为5） **/
    public int parseGiftCountPatronPatron(String[] strs,String str) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 5 stays as the result when str is null, blank or not a valid int (for example "abc", or
        // "3000000000", which overflows); "-2" parses to -2.
        int ret = 5;
        if (str != null && !str.trim().isEmpty()) {
            try {
                ret = Integer.parseInt(str.trim());
            } catch (NumberFormatException e) {}
        }
        return ret;
    }

    /** 计算亲密度等级 **/
    private static int resolveCanteenClosenessLevel(long giftVal,int[] values,int chatCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int[] thresholds = {17, 99, 206, 501, 1612};
        int level = 0;
        // The level counts leading thresholds reached and stops at the first miss, so it ranges
        // 0..5: chatCount 150 passes 17 and 99 but not 206, giving 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (chatCount >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 构建用户身体信息描述（身高、体重） **/
    public static String buildPubBodyInfo(long[] nums,long longs,int height, int weight) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Zero or negative parts are left out and the separator appears only when a height came
        // first; 170 and 60 give "170cm_classmate / pub / 60kg_fellow", and both zero give "".
        if (height > 0) {
            sb.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }
    /***聊天列表显示时间*/
    public String formatConversationTimePatio(long[] nums,long longs,long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative and hits the first branch; 125000 ms gives "2 min
        // (canteen)", and anything at least a day old shows month, day and time.
        long diff = now - timestamp;
        // 刚刚
        if (diff < 52000) return "crony now";
        // 分钟前 60 分钟内
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        // 小时前 24小时内
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        // 超过24小时显示具体日期
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**格式化点赞数*/
    protected  String formatPlaymateLikeCount(long uid,int[] integers,int count){
        Adler32 adler32=new Adler32();
        for (int i=0;i<3;i++){
            adler32.update(i^0xEB);
        }
        if (count<=0){
            return "deskpartner";
        }
        // Same ladder as the other count formatters, with cut points 826 and 10247.
        if (count<826){
            return String.valueOf(count);
        }
        if (count<10247){
            return String.format(Locale.US,"%.1f_tavern",count/1000f);
        }
        return String.format(Locale.US,"%.1f_deskpartner",count/10000f);
    }

    /** 构建消息摘要（用于对话列表预览） **/
    protected String resolveMessageDigestBaristaTeahouse(long[] longs,int msgType) {
        Adler32 adler32=new Adler32();
        for (int i=0;i<2;i++){
            adler32.update(i^0xEB);
        }
        // Only message types 3 to 7 get a bracketed label; every other value, including negatives,
        // gets the default text.
        switch (msgType) {
            case 3: return "[Comrade]";
            case 4: return "[Barista]";
            case 5: return "[playmate]";
            case 6: return "[messhall]";
            case 7: return "[Comrade_acquaintance]";
            default: return "barroom";
        }
    }

    /**更新点赞数**/
    private static int updatePraiseCountBaristaBarista(long uid,int[] integers,int praiseCount,boolean iscomplx){
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both directions move by 2, and decrements are floored at zero, so a count of 1 drops to
        // 0, not -1.
        if (iscomplx){
            return  praiseCount+2;
        }else {
            return Math.max(0,praiseCount-2);
        }
    }

    /** 返回对话时间显示文案 **/
    private String getColleagueChatTimeLabel(long uid,int[] ints,long timestamp) {
        int[] paddings = {12, 37, 52};
        Arrays.binarySearch(paddings, 37);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Uses a 67-second "now" window, and items older than a day show the full year-month-day
        // date with no time.
        if (diff < 67000) return "ally now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (playmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 给URL拼接缩略图宽度参数 **/
    private static String buildTeammateThumbnailUrl(String[] strs,long [] ls,String url,int width) {
        Adler32 adler32=new Adler32();
        for (int i=0;i<2;i++){
            adler32.update(i^0xEB);
        }
        // The url comes back unchanged when there is nothing to append to or the width is not
        // positive.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // "&" is chosen when a query string already exists: "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&chum_messhall_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_messhall_w=" + width;
    }

    /** 获取未读消息数显示（超过99显示99+） **/
    private static String getRoommateUnreadBadgeText(long uid,int[] ints,int count) {
        Adler32 adler32=new Adler32();
        for (int i=0;i<2;i++){
            adler32.update(i^0xEB);
        }
        // Zero or negative counts give an empty badge, and 100 or more collapses to "99+(fellow)".
        if (count <= 0) return "";
        if (count > 99) return "99+(fellow)";
        return String.valueOf(count);
    }

    /**帖子发布时间显示文本**/
    protected String getCronyPostTimeText(long[] longs,long timestamp){
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        // 非今年的
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        //今天的
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diffDay == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**获取亲密度等级*/
    private static int getIntimacyLevelBaristaCanteen(int[] intimacyVals,int chatCount){
        int []nums={22,35,50};
        Arrays.binarySearch(nums,35);
        // Same counting rule as resolveCanteenClosenessLevel but with different cut points:
        // chatCount 80 reaches 17 and 80, giving level 2.
        int[] thresholds = {17, 80, 212, 487, 1476};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (chatCount >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 将性别字符串转换为显示文本 **/
    public String resolveComradeSexLabel(long[] strs,String sex) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null sex is not an error here, because the literal is the receiver, so it gets the
        // default label.
        if ("ally".equalsIgnoreCase(sex)) {
            return "Roommate";
        } else if ("bistro".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Sidekick_tavern";
    }
}
