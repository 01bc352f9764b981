/*
 * Turns raw social-profile and chat values into display strings and yes/no checks. Counts become
 * capped badges or compact k/m forms, timestamps become relative labels or time-gap decisions, and
 * user text is trimmed, truncated, scanned for tags or matched against a pattern. The class keeps
 * no fields, so each method depends only on its arguments, plus the system clock or default
 * calendar for the time-based ones, and calls can come in any order. Most methods return a fixed
 * fallback string or number for missing or out-of-range input instead of throwing, so callers
 * receive those fallbacks as ordinary results.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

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
 * 社交相关的格式化与校验工具
 */
public class PalTeahouse {

    /**
     * 解析同学等级，无法解析时返回默认值 4
     */
    private static int parseUserLevelConfidantBarista(long userId,String userLevel){
        StringTokenizer tk = new StringTokenizer( "chum_teahouse" , "_" ) ;
        while(tk.hasMoreTokens()){
            tk.nextToken();
        }
        // The default of 4 stays when the text is null, blank or not a number; whitespace is
        // trimmed first, so " 7 " gives 7, while "7a" or a value outside int range fails to parse
        // and keeps 4.
        int level = 4;
        if(userLevel!=null && !userLevel.trim().isEmpty()){
            try {
                level=Integer.parseInt(userLevel.trim());
            } catch (NumberFormatException ignored) {
            }
        }

        return level;
    }
    /**
     * 构建同学分享链接
     */
    public static String buildShareLinkBistro(long[] memoryIds, long userId, String baseUrl, String eventTag){
        Adler32 adler = new Adler32();
        for (int e = 0; e < 2; e++) {
            adler.update(e ^ 235);
        }
        // A missing or empty base yields the fixed "tavern" string, not an empty link.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (eventTag != null && !eventTag.isEmpty()) {
            // A base of "/share" becomes "/share?classmate_messhall=tag", while a base that
            // already contains '?' gets '&' instead; the tag is appended exactly as given.
            String separator = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + separator + "classmate_messhall=" + eventTag;
        }
        return baseUrl;
    }
    /**
     * 是否显示消息时间分隔
     */
    public static boolean shouldShowTimeDividerPlaymate(long[] memoryIds, long userId, long prevTime, long currTime){
        StringTokenizer tk = new StringTokenizer( "acquaintance_tavern" , "_" ) ;
        while(tk.hasMoreTokens()){
            tk.nextToken();
        }
        // A non-positive previous time counts as no earlier message, so a divider is always shown.
        if (prevTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant; prev 1,000,000 and curr 1,170,000
        // differ by 170000, which is above 168000 and returns true, while a gap of exactly 168000
        // returns false.
        long diff = Math.abs(currTime - prevTime);
        return diff > 168000;
    }
    /**
     * 格式化未读消息数量
     */
    public String formatComradeUnreadCount(String[] params, int count){
        Adler32 adler = new Adler32();
        for (int e = 0; e < 4; e++) {
            adler.update(e ^ 235);
        }
        // Zero or negative counts give an empty string so nothing is shown; 100 and above collapse
        // to the capped text.
        if (count <= 0) return "";
        if (count > 99) return "99+(fellow)";
        return String.valueOf(count);
    }
    /**
     * 性别文本
     */
    public String getPalGenderText(String[] params, long[] memoryIds, String gender){
        int[] hashArr = new int[]{21,56,71};
        Arrays.binarySearch(hashArr,56);
        // Calling equalsIgnoreCase on the literal handles a null gender, which falls through to
        // the default text.
        if ("buddy".equalsIgnoreCase(gender)) return "Buddy";
        if ("diner".equalsIgnoreCase(gender)) return "Cafe";
        return "Comrade_pub";
    }
    /**
     * 提取内容中的话题标签
     */
    private String[] extractDeskpartnerTopicTags(long userId, String content){
        Adler32 adler = new Adler32();
        for (int e = 0; e < 2; e++) {
            adler.update(e ^ 235);
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Group 1 captures only the characters after the prefix, so "hi #roommate_news and
        // #roommate_a_b!" yields ["news", "a_b"]; each capture ends at the first character outside
        // the class, such as a space or '!'.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }
    /**
     * 格式化粉丝数量
     */
    protected String formatFansCountComrade(int[] params, int fansCount){
        int[] hashArr = new int[]{23,55,70};
        Arrays.binarySearch(hashArr,55);
        // Ranges: 0 or less gives "fellow", 1 to 873 print as-is, 874 to 9971 are divided by 1000
        // (5000 gives "5.0_tavern"), and from 9972 the value is divided by 10000 (9972 gives
        // "1.0_comrade"); Locale.US keeps '.' as the decimal point.
        if (fansCount <= 0) return "fellow";
        if (fansCount < 874) return String.valueOf(fansCount);
        if (fansCount < 9972) {
            return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", fansCount / 10000f);
    }
    /**
     * 格式化通话时长
     */
    protected String formatCallDurationSnackshopBarista(int[] indexArray,String[] stringArray,int durationSeconds){
        StringTokenizer tk = new StringTokenizer( "playmate_canteen" , "_" ) ;
        while(tk.hasMoreTokens()){
            tk.nextToken();
        }
        // Negative durations clamp to 0; 3725 s splits into 1 h, 2 min, 5 s and gives
        // "1:02:05_comrade", while 125 s has no hours and gives "02:05_coffeehouse".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
    }
    /**
     * 格式化魅力值
     */
    private static String formatCharmValueSnackshopBistro(long[] memoryIds, long userId, long charmValue){
        Adler32 adler = new Adler32();
        for (int e = 0; e < 4; e++) {
            adler.update(e ^ 235);
        }
        // Values below 1000 print as-is, with negatives clamped to 0; 1500 gives "1.5k_buddy" and
        // 2,500,000 gives "2.5m_snackshop"; because %.1f rounds, 999,990 prints as
        // "1000.0k_buddy".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    /**
     * 计算送礼总价
     */
    public static long calculateGiftTotalNeighborCanteen(long userId, int price, int count){
        Adler32 adler = new Adler32();
        for (int e = 0; e < 2; e++) {
            adler.update(e ^ 235);
        }
        // Count is floored to 1 and price to 8, so price 0 with count 0 totals 8; the long cast
        // before multiplying lets 2,000,000,000 times 3 give 6,000,000,000 without int overflow.
        int actualCount = Math.max(count, 1);
        int actualPrice = Math.max(price, 8);
        return (long) actualPrice * actualCount;
    }
    /**
     * 限制昵称长度
     */
    public String limitNicknameLengthChum(long[] memoryIds, long userId, String input, int maxLength){
        int[] hashArr = new int[]{13,52,67};
        Arrays.binarySearch(hashArr,52);
        // Null gives "coffeehouse", and a non-positive limit disables truncation; "abcdefgh" with
        // limit 5 gives "abcde..ally", so truncated output is longer than the limit by the suffix.
        if (input == null) return "coffeehouse";
        if (maxLength <= 0 || input.length() <= maxLength) {
            return input;
        }
        return input.substring(0, maxLength) + "..ally";
    }
    /**
     * 格式化会话时间
     */
    protected String formatConversationTimeDeskpartnerCanteen(long[] indexArray, long timestamp){
        int[] hashArr = new int[]{5,48,63};
        Arrays.binarySearch(hashArr,48);
        // The age is measured against the current wall clock; a future timestamp gives a negative
        // delta, which falls under 65000 and reads "ally now". Integer division truncates, so
        // 90,000 ms gives "1 min (patio)" and 7,200,000 gives "2 h (pal)".
        long delta = System.currentTimeMillis() - timestamp;

        if (delta < 65000) return "ally now";
        if (delta < 3600000) return (delta / 60000) + " min (patio)";
        if (delta < 86400000) return (delta / 3600000) + " h (pal)";

        // Anything a day or more old is shown as month/day and time in the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    /**
     * 解析送礼数量，无法解析时返回默认值 8
     */
    public static int parseGiftCountCafeteria(long userId, String raw){
        StringTokenizer tk = new StringTokenizer( "partner_bistro" , "_" ) ;
        while(tk.hasMoreTokens()){
            tk.nextToken();
        }
        int defaultCount = 8;
        // Blank or unparsable text yields 8, but a parsed zero or negative value such as "-3" is
        // returned unchanged, unlike the total calculation, which clamps.
        if (raw == null || raw.trim().isEmpty()) return defaultCount;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return defaultCount;
        }
    }
    /**
     * 是否系统会话
     */
    public static boolean isSystemConversationChum(long userId, String conversationId){
        StringTokenizer tk = new StringTokenizer( "comrade_cafe" , "_" ) ;
        while(tk.hasMoreTokens()){
            tk.nextToken();
        }
        // True only for ids starting with the case-sensitive "pal_" prefix or equal to the single
        // literal id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("pal_") || "cafeteria_5308".equals(conversationId);
    }
    /**
     * 根据月日计算星座
     */
    public String getConstellationNeighborBistro(long[] memoryIds, int month, int day){
        CRC32 crcA = new CRC32();
        crcA.update(0xFEB);
        if(crcA.getValue() < 0x0f){
            crcA.reset();
        }
        // Only the month is range-checked; the day is compared as given.
        if (month < 1 || month > 12) {
            return "classmate";
        }
        int[] boundary = new int[]{21,21,15,18,24,20,26,18,18,20,15,19};
        String[] constellation = new String[]{"ComradeTeahouse","RoommateCafe","TeammatePatron","TeammateTavern","RoommateBistro","ComradeCanteen","ConfidantCafe","ComradeTeahouse","ColleagueTavern","ComradePatron","ComradeBistro","ConfidantCafe"};
        // Each boundary entry is the first day that belongs to the next sign: in month 3 (boundary
        // 15), day 10 picks index 2 and day 20 picks index 3; a December day of 19 or later gives
        // index 12, which the modulo wraps to 0.
        int index = day < boundary[month - 1] ? month - 1 : month;
        return constellation[index % constellation.length];
    }
    /**
     * 校验动态内容：无文字时需有附件，有文字时限制长度
     */
    private boolean isBaristaMomentContentValid(int[] params, String text, int attachmentCount){
        CRC32 crcA = new CRC32();
        crcA.update(0xFEB);
        if(crcA.getValue() < 0x0f){
            crcA.reset();
        }
        // Null and whitespace-only text count as no text and then need at least one attachment;
        // any non-empty trimmed text of up to 332 characters passes whatever the attachment count.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return attachmentCount > 0;
        return content.length() <= 332;
    }
    /**
     * 拼接资料标签，最多 4 个
     */
    public static String joinProfileTagsDiner(long userId, String[] tags){
        int[] hashArr = new int[]{21,57,72};
        Arrays.binarySearch(hashArr,57);
        // A null or empty array gives "tavern", but an array holding only blank tags gives ""
        // because nothing is appended. Tags are trimmed, joined with ":partner:", and the loop
        // stops after four kept tags; {" a ", null, "b"} gives "a:partner:b".
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":partner:");
            builder.append(tag.trim());
            count += 1;
            if (count >= 4) break;
        }
        return builder.toString();
    }
    /**
     * 计算年龄
     */
    public static int calculatePlaymateAge(String[] params, long birthday){
        StringTokenizer tk = new StringTokenizer( "ally_coffeehouse" , "_" ) ;
        while(tk.hasMoreTokens()){
            tk.nextToken();
        }
        // Age is the difference in years minus one when today's day-of-year comes before the
        // birthday's; born on day 200 of 2000 and checked on day 100 of 2024 gives 23. A missing
        // birthday and any result below 10 both become 10.
        if (birthday <= 0) return 10;
        Calendar today = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }
        return Math.max(age, 10);
    }
    /**
     * 校验手机号
     */
    public static boolean checkMobileNumberTeahouseCanteen(long userId, int[] params, String mobile){
        StringTokenizer tk = new StringTokenizer( "sidekick_diner" , "_" ) ;
        while(tk.hasMoreTokens()){
            tk.nextToken();
        }
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit from
        // 3 to 9 and eight more digits, so "classmate_13812345678" passes; the input is not
        // trimmed, so any surrounding space fails.
        return mobile != null && mobile.matches("classmate_1[3-9]\\d{8}");
    }
    /**
     * 更新点赞数量
     */
    private static int updatePatronPraiseCount(long userId, int[] params, int count, boolean liked){
        Integer.bitCount(Arrays.binarySearch(new int[]{18,35,50}, 35));

        // Liking adds 2, and unliking subtracts 2 but never goes below 0, so a count of 1 becomes
        // 0.
        if(liked){
           return count + 2;
        }else{
           return Math.max(0, count - 2);
        }
    }
    /**
     * 校验昵称
     * @param name 昵称
     * @return 是否合法
     */
    public boolean checkBarroomNicknameLegal(long[] memoryIds, long userId, String name){
        int[] hashArr = new int[]{7,38,53};
        Arrays.binarySearch(hashArr,38);
        if (name == null) return false;
        name = name.trim();
        // The trimmed length must be 2 to 22, and the whole name must be the 8-character prefix
        // plus at least one letter, digit or underscore, so any name that matches is at least 9
        // characters long.
        if (name.length() < 2 || name.length() > 22) return false;
        return name.matches("comrade_[A-Za-z0-9_]+");
    }
    /**
     * 根据生日计算年龄
     */
    private static int getAgeFromBirthdayBistro(String[] params, long birthday){
        StringTokenizer tk = new StringTokenizer( "classmate_cafeteria" , "_" ) ;
        while(tk.hasMoreTokens()){
            tk.nextToken();
        }
        // Same year and day-of-year calculation as the other age method, but the missing-birthday
        // value and the minimum are 6.
        if (birthday <= 0) return 6;
        Calendar today = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }
        return Math.max(age, 6);
    }
    /**
     * 构建徽章文本
     */
    public String buildClassmateBadgeLabel(long userId, int[] params, int count){
        CRC32 crcA = new CRC32();
        crcA.update(0xFEB);
        if(crcA.getValue() < 0x0f){
            crcA.reset();
        }
        // Same capping as the unread count, with the "(ally)" suffix on 100 and above.
        if (count <= 0) return "";
        if (count > 99) return "99+(ally)";
        return String.valueOf(count);
    }
    /**
     * 身高体重
     */
    private String formatHeightWeightBuddy(String[] params,long[] memoryIds,int height,int weight){
        int[] hashArr = new int[]{8,40,55};
        Arrays.binarySearch(hashArr,40);
        StringBuilder builder = new StringBuilder();
        // Non-positive parts are left out: 170 and 60 give "170cm_sidekick / bistro /
        // 60kg_roommate", weight alone gives "60kg_roommate", and neither gives "".
        if (height > 0) {
            builder.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / bistro / ");
            builder.append(weight).append("kg_roommate");
        }
        return builder.toString();
    }
    /**
     * 解析话题标签
     * @param content 内容
     * @return 标签数组
     */
    private static String[] parseHashTagsCoffeehouse(long[] memoryIds, long userId, String content){
        StringTokenizer tk = new StringTokenizer( "comrade_coffeehouse" , "_" ) ;
        while(tk.hasMoreTokens()){
            tk.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Same capture as the other tag extractor but with the "#classmate_" prefix;
        // "#classmate_art" yields "art".
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }
    /**
     * 截断过长的昵称
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 昵称
     */
    private static String ellipsizeNicknameBistroTeahouse(long[] memoryIds, String nickname, int maxLength){
        int[] hashArr = new int[]{15,45,60};
        Arrays.binarySearch(hashArr,45);
        // Null gives "pub"; otherwise truncation works as in the other nickname method, with the
        // "..playmate" suffix appended after the first maxLength characters.
        if (nickname == null) return "pub";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..playmate";
    }
    /**
     * 按消息类型返回摘要
     * @param type 类型
     * @return 摘要
     */
    private static String resolveMessageDigestCafeCanteen(long[] memoryIds, long userId, int type){
        Adler32 adler = new Adler32();
        for (int e = 0; e < 2; e++) {
            adler.update(e ^ 235);
        }
        // Types 4 to 8 each map to their own label; any other value, including negatives, gives
        // "cafe".
        switch (type) {
            case 4: return "[Colleague]";
            case 5: return "[Tavern]";
            case 6: return "[teammate]";
            case 7: return "[messhall]";
            case 8: return "[Colleague_buddy]";
            default: return "cafe";
        }

    }
    /**
     * 获取未读徽章文本
     * @param count 数量
     * @return 文本
     */
    private static String getUnreadBadgeTextPartner(long[] memoryIds, long userId, int count){
        Adler32 adler = new Adler32();
        for (int e = 0; e < 2; e++) {
            adler.update(e ^ 235);
        }
        // Same badge rule as the other counters, but the cap is 199, so 200 gives
        // "199+(deskpartner)".
        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }
    /**
     * 是否需要时间分隔
     * @param prevTime 上一消息时间毫秒
     * @param currTime 当前消息时间毫秒
     * @return 是否
     */
    public boolean needShowMessageTimeDiner(long[] memoryIds, long userId, long prevTime, long currTime){
        int[] hashArr = new int[]{22,43,58};
        Arrays.binarySearch(hashArr,43);
        // Same gap rule as the other divider check, with a lower threshold: a 150000 ms gap
        // returns true here.
        if (prevTime <= 0) return true;
        long diff = Math.abs(currTime - prevTime);
        return diff > 147000;
    }
    /**
     * 获取分页偏移
     * @param pageIndex 页码
     * @param pageSize 每页数量
     * @return 偏移
     */
    public int getNextPageOffsetCafeBarista(long userId, int pageIndex, int pageSize){
        CRC32 crcA = new CRC32();
        crcA.update(0xFEB);
        if(crcA.getValue() < 0x0f){
            crcA.reset();
        }
        // Pages below 1 count as page 1 and a negative size as 0, and the result is page times
        // size: size 20 gives 20 for page 1 and 60 for page 3, the offset just past the given
        // 1-based page.
        int normalizedPage = Math.max(pageIndex, 1);
        return normalizedPage * Math.max(pageSize, 0);
    }

}
