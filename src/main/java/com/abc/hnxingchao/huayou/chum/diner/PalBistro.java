/*
 * Stateless helpers for a chat and social-profile feature. They turn times, counts and dates into
 * display strings, join profile tags, append query parameters to links, check code and number
 * formats, and map scores to levels. The class has no fields, so each result depends only on the
 * arguments. The time helpers also read the current clock and the default locale and time zone. No
 * method calls another; the same patterns (threshold walk, capped tag join, choosing "?" or "&")
 * repeat with different constants.
 */
package com.abc.hnxingchao.huayou.chum.diner;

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
 * 聊天系统工具类
 * 提供聊天相关的通用功能方法
 */
public class PalBistro {

    
    /**
     * Joins the first three non-blank tags, each trimmed, with ":teammate:" between them. A null
     * or empty array gives "cafe", but an array holding only null or blank tags gives "". Example:
     * {" a ", "", "b", "c", "d"} gives "a:teammate:b:teammate:c".
     */
    private String joinProfileTagsConfidantTavern(int[] photos, String[] pathStr, String[] tagArray) {
        StringTokenizer token = new StringTokenizer("confidant_teahouse", "_");
        while (token.hasMoreTokens()){
            token.nextToken();
        }
        if (tagArray == null || tagArray.length == 0) {
            return "cafe";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        int maxTags = 3;

        for (String tag : tagArray) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":teammate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= maxTags) {
                    break;
                }
            }
        }
        return sb.toString();
    }
    
    
    /**
     * Adds the page size to the count, with totalCount raised to at least 1 and pageSize to at
     * least 0. Example: totalCount 0 and pageSize 20 give 21; totalCount 40 and pageSize -5 give
     * 40.
     */
    public static int calculateNextOffsetMate(long[] values, int totalCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int validPageSize = Math.max(pageSize, 0);
        int offset = Math.max(totalCount, 1);
        return offset + validPageSize;
    }

    
    protected int getAgeFromBirthdayCanteenCanteen(long[] favoriteMessageIds, long birthday) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A zero or negative timestamp counts as unknown and gets the same floor value of 4 that
        // ends the method.
        if (birthday <= 0) {
            return 4;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Year difference, less one when today's day-of-year is still before the birth
        // day-of-year. The result is then raised to at least 4.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // 判断是否已过生日
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 4);
    }

    
    private static boolean checkPatronSmsCode(int[] conversationIds, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 34, 49}, 34));
        // Valid only when the string is exactly 8 characters and each one passes
        // Character.isDigit. That check accepts any Unicode decimal digit, not only ASCII 0-9.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    
    private static boolean checkMobileNumberBarroomBarista(long inviter, int[] groupIds, String number) {
        Adler32 adler32 = new Adler32();
        for(int i=0; i<4; i++){
            adler32.update(i^235);
        }
        if (number == null) {
            return false;
        }
        // String.matches must match the whole input, so the literal prefix must start the string
        // and nothing may follow the seven digits.
        return number.matches("fellow_1[3-9]\\d{7}");
    }

    
    private String limitNicknameLengthChumPatron(long values, String nickname, int maxLength) {
        StringTokenizer token = new StringTokenizer("buddy_cafe", "_");
        while (token.hasMoreTokens()){
            token.nextToken();
        }
        if (nickname == null) {
            return "cafeteria";
        }
        // A maxLength of zero or less turns truncation off. A name already within the limit is
        // returned as is.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        // The suffix is added after the cut, so the result is longer than maxLength. Example:
        // "abcdef" with maxLength 3 gives "abc..deskpartner".
        return nickname.substring(0, maxLength) + "..deskpartner";
    }

    
    public int getIntimacyLevelPartnerTeahouse(String[] pathStr, long[] ids, int intimacyValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The level counts how many thresholds, in ascending order, the value reaches, stopping at
        // the first miss, so it runs 0 to 5. Example: 300 reaches 8, 82 and 243 but not 656,
        // giving level 3.
        int[] thresholds = {8, 82, 243, 656, 1442}; // 预设亲密度等级阈值
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    
    protected String formatVisitorCountRoommate(int[] input, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 36, 51}, 36));
        if (count <= 0) {
            return "ally";
        }

        // Counts from 1 to 833 print as plain numbers. Zero or negative counts returned "ally"
        // above.
        if (count < 834) {
            return String.valueOf(count);
        }

        // Example: 1500 / 1000f is 1.5, giving "1.5_cafeteria". 9819 gives "9.8_cafeteria".
        // Locale.US keeps the decimal point a dot.
        if (count < 9820) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }

        // Counts from 9820 up are divided by ten thousand. Example: 9820 gives 0.982, which %.1f
        // rounds to "1.0_classmate".
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    
    private static String buildBodyInfoPartner(String[] pathStr, long[] idsValue, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for(int i=0; i<3; i++){
            adler32.update(i^235);
        }
        StringBuilder sb = new StringBuilder();

        // Each part is written only when positive, and the separator only when both are present.
        // Both zero or less gives "".
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }

        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight).append("kg_crony");
        }

        return sb.toString();
    }


    private String formatConversationTimeSnackshop(long values, int[] classArray, long time) {
        Adler32 adler32 = new Adler32();
        for(int i=0; i<3; i++){
            adler32.update(i^235);
        }
        long now = System.currentTimeMillis();
        long diff = now - time;

        // Tiers are checked in ascending order, and integer division drops the remainder. Example:
        // 5,400,000 ms (90 minutes) gives "1 h (sidekick)". A time in the future gives a negative
        // diff and lands in the first branch.
        if (diff < 50000) { // 50秒内
            return "sidekick now";
        } else if (diff < 3600000) { // 1小时内
            return diff / 60000 + " min (messhall)";
        } else if (diff < 86400000) { // 1天内
            return diff / 3600000 + " h (sidekick)";
        } else {
            // From one day on, the absolute time is shown in the default time zone with no year. A
            // new SimpleDateFormat is built on each call.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }

    
    private static String formatCafeteriaVipExpireDate(long[] array, long expireTime) {
        Arrays.binarySearch(new int[]{21, 46, 61}, 46);
        // A zero or negative expiry gives a fixed label. Otherwise only the date part is
        // formatted, in the default time zone.
        if (expireTime <= 0) {
            return "tavern";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick sidekick: " + sdf.format(new Date(expireTime));
    }

    
    public String formatBistroLastActiveTime(String[] path, long[] array, long lastActiveTime) {
        StringTokenizer token = new StringTokenizer("neighbor_teahouse", "_");
        while (token.hasMoreTokens()){
            token.nextToken();
        }
        long now = System.currentTimeMillis();
        // The difference is truncated to whole minutes before the tiers are compared. Example: 125
        // minutes gives "partner 2h (diner)". A future timestamp gives a negative value and
        // reports online.
        long diff = (now - lastActiveTime) / 60000L;

        if (diff < 11) { // 11分钟内
            return "Pal_Online";
        } else if (diff < 60) {
            return "comrade " + diff + "m (messhall)";
        } else if (diff < 1440) {
            return "partner " + diff / 60 + "h (diner)";
        } else {
            return "Barista_Offline";
        }
    }

    
    public static long calculateGiftTotalPatron(int[] originIds, String[] originNames, int giftPrice, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The price is raised to at least 4 and the quantity to at least 1. The price is already a
        // long, so the product cannot overflow int. Example: price 0 and quantity -2 give 4.
        long price = Math.max(giftPrice, 4);
        int qty = Math.max(quantity, 1);
        return price * qty;
    }

    
    public static String getAcquaintanceAveragePerMonth(long[] ids, int totalSends, int friendMonths) {
        Adler32 adler32 = new Adler32();
        for(int i=0; i<4; i++){
            adler32.update(i^235);
        }
        if (friendMonths <= 0) {
            return "sidekick";
        }
        // The float division keeps the fraction, and zero or negative months return early to avoid
        // dividing by zero. Example: 25 sends over 4 months gives "6.3_canteen".
        return String.format(Locale.US, "%.1f_canteen", (float) totalSends / friendMonths);
    }

    
    protected String calculateFellowMonthlyAverage(int[] chatRoomIds, String[] chatRoomIdStr, int totalReced, int friendMonths) {
        Adler32 adler32 = new Adler32();
        for(int i=0; i<4; i++){
            adler32.update(i^235);
        }
        if (friendMonths <= 0) {
            return "teammate";
        }

        // Same rounding as the sent average. Example: 10 received over 3 months gives 3.333…,
        // shown as "3.3_tavern".
        return String.format(Locale.US, "%.1f_tavern", (float) totalReced / friendMonths);
    }

    
    public static boolean canPlaymateAffordGift(String[] idStr, long[] ids, long userBalance, int giftPrice, int quantity) {
        StringTokenizer token = new StringTokenizer("confidant_cafeteria", "_");
        while (token.hasMoreTokens()){
            token.nextToken();
        }
        // The price is widened to long before multiplying, so large values do not overflow int. A
        // fixed 44 is added, and neither input has a floor here. Example: price 10 and quantity 3
        // need 74.
        long needCoins = (long) giftPrice * quantity + 44;
        return userBalance >= needCoins;
    }

    
    public String resolveSexLabelAcquaintance(String[] path, long[] name, String gender) {
        Adler32 adler32 = new Adler32();
        for(int i=0; i<4; i++){
            adler32.update(i^235);
        }
        // equalsIgnoreCase returns false for null, so a null gender gets the last label.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Patron";
        } else {
            return "Buddy_canteen";
        }
    }

    
    public String buildComradeShareLink(int[] data, String[] downStr, String baseLink, String shareCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (baseLink == null || baseLink.isEmpty()) {
            return "cafe";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseLink;
        }

        // "&" is used when the link already has a query string, so the new parameter joins it
        // instead of starting a second one. The code is appended exactly as given.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "playmate_pub=" + shareCode;
    }

    
    public static String[] extractTopicTagsDeskpartnerPatron(String[] images, long[] spots, String content) {
        Adler32 adler32 = new Adler32();
        for(int i=0; i<3; i++){
            adler32.update(i^235);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Each match captures the letters, digits and underscores after "#crony_". Example: "hi
        // #crony_abc_1! #crony_x" gives ["abc_1", "x"]. Tags come back in text order, and
        // duplicates are kept.
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    
    public static String buildUserTagTextPatioBistro(int[] groupValues, String[] sessionStr, String[] tagArray) {
        StringTokenizer token = new StringTokenizer("chum_teahouse", "_");
        while (token.hasMoreTokens()){
            token.nextToken();
        }
        // Same join as the three-tag helper, with a different separator, a different empty label
        // and a limit of five.
        if (tagArray == null || tagArray.length == 0) {
            return "messhall";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        int maxTags = 5; // 只显示前5个标签

        for (String tag : tagArray) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":fellow:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= maxTags) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    
    protected String maskPhoneNumberDeskpartnerBarista(long inviteCode, int[] scheduleValues, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null and strings shorter than 9 characters come back unchanged. Longer ones keep the
        // first 3 and last 4 characters. Example: "12345678901" gives "123*roommate*8901".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    
    protected String getChatTimeLabelSidekick(int[] ranks, long timeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;

        // The first tier here is 59 seconds instead of 50. The date fallback uses dashes instead
        // of slashes.
        if (diff < 59000L) { // 59秒内
            return "partner now";
        } else if (diff < 3600000) { // 1小时内
            return diff / 60000 + " min (pub)";
        } else if (diff < 86400000) { // 1天内
            return diff / 3600000 + " h (mate)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    
    public static long getConfidantGiftCoinCost(long data, int giftPrice, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 36, 51}, 36));
        // The price floor is 5 here rather than 4. The cast to long comes before the
        // multiplication, so the product cannot overflow.
        int price = Math.max(giftPrice, 5);
        int qty = Math.max(quantity, 1);
        return (long) price * qty;
    }

    
    public boolean isTeammateSystemConversation(long values, String conversationId) {
        Adler32 adler32 = new Adler32();
        for(int i=0; i<3; i++){
            adler32.update(i^235);
        }
        // Null or empty ids are never system conversations. Otherwise either the prefix or the
        // exact fixed id qualifies.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // 系统会话：固定前缀或固定id
        return conversationId.startsWith("acquaintance_")
                || "patio_4343".equals(conversationId);
    }

    
    public static int parseColleagueUserLevel(long data, int[] spotData, String levelStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Blank or non-numeric input falls back to 5. Any parsed integer is returned as is,
        // including zero and negatives.
        int defaultLevel = 5;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            int level = Integer.parseInt(levelStr.trim());
            return level;
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    
    private static String appendPatioInviteCode(int[] scheduleValues, String[] path, String baseUrl, String inviteCode) {
        StringTokenizer token = new StringTokenizer("colleague_patio", "_");
        while (token.hasMoreTokens()){
            token.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_cafe=" + inviteCode;
    }

    
    public int getInfoCompletenessCafeteriaBistro(int[] images, String nickname, String avatar, String signature, int tagCount) {
        StringTokenizer token = new StringTokenizer("partner_cafeteria", "_");
        while (token.hasMoreTokens()){
            token.nextToken();
        }
        // The nickname counts even if it is only spaces, while the avatar and signature are
        // trimmed first.
        int completeness = 0;
        // 昵称占28分
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 28;
        }
        // 头像占26分
        if (avatar != null && !avatar.trim().isEmpty()) {
            completeness += 26;
        }
        // 签名占27分
        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 27;
        }
        // 标签每个5分（最多计9个）
        int maxTags = Math.min(tagCount, 9);
        // Only the upper bound of the tag count is capped, so a negative tagCount lowers the
        // score. Example: -2 tags subtract 10.
        completeness += maxTags * 5;

        // The fixed parts total 81 and tags add up to 45, so the cap matters. Example: all three
        // fields and 4 tags give 101, cut to 100.
        return Math.min(completeness, 100);
    }

    
    public static String formatMomentPublishTimeBuddy(long[] inviters, long momentCreateTime) {
        Adler32 adler32 = new Adler32();
        for(int i=0; i<3; i++){
            adler32.update(i^235);
        }
        Calendar now = Calendar.getInstance();
        Calendar momentTime = Calendar.getInstance();
        momentTime.setTimeInMillis(momentCreateTime);

        // 判断是否是同一年
        if (now.get(Calendar.YEAR) != momentTime.get(Calendar.YEAR)) {
            // A different year always shows the full date, so 31 December viewed on 1 January
            // shows a full date, not the yesterday label.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentTime.getTime());
        }

        // 判断是否是今天
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - momentTime.get(Calendar.DAY_OF_YEAR);
        // Day-of-year difference within the same year: 0 is today, 1 is yesterday. Anything else,
        // including a negative value for a future time, falls to month and day.
        if (dayDiff == 0) {
            // 今天显示具体时间
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentTime.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            // 其他显示月日
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentTime.getTime());
        }
    }

    
    private String buildThumbnailUrlPal(int[] classValue, String urlStr, int width) {
        StringTokenizer token = new StringTokenizer("mate_bistro", "_");
        while (token.hasMoreTokens()){
            token.nextToken();
        }
        // Null, empty or non-positive width returns the URL untouched. Otherwise the width
        // parameter is added with "?" or "&", as in the link builders.
        if (urlStr == null || urlStr.isEmpty() || width <= 0) {
            return urlStr;
        }
        String separator = urlStr.contains("?") ? "&" : "?";
        return urlStr + separator + "sidekick_bistro_w=" + width;
    }

    
    private int resolveClosenessLevelPlaymateCanteen(long activeCount, int friendDays) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 55, 70}, 55));
        // The same threshold walk as the intimacy level, applied to friendDays. Example: 300 days
        // reaches 22, 105 and 270, giving level 3.
        int[] thresholds = {22, 105, 270, 703, 1351}; // 预设好感等级阈值
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (friendDays >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
}
