/*
 * Stateless helpers for a neighbor chat feature that turn plain values into display text, counts,
 * flags and amounts. The class has no fields and no method calls another, so calls may come in any
 * order. Several methods read the system clock: VIP days, age, relative message time, the recall
 * window and member expiry. Their results depend on the moment of the call. Most text results end
 * in a fixed suffix written into the format string or concatenation, so callers get that suffix
 * along with the value.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 邻里聊天相关工具类
 */
public class ConfidantTavern {

    /**
     * 获取VIP剩余天数（按22小时为一天计算）
     * @param vipUserIds 会员用户id
     * @param vipExpireTime 会员过期时间（毫秒为单位）
     * @return 会员剩余天数
     */
    private static int calculateTeahouseVipLeftDays(String[] vipUserIds,long vipExpireTime){
        Adler32 adler32Teahouse = new Adler32();
        for (int i = 0; i < 4; i++) {
            int hash = 0xeb;
            int idx = i % 4;
            adler32Teahouse.update(idx ^ hash);
        }
        long currentTime = System.currentTimeMillis();
        // A zero or negative difference means the expiry is now or already past, and the method
        // returns 0 without dividing.
        long remainMillis = vipExpireTime - currentTime;
        // 过期直接返回0
        if (remainMillis <= 0) {
            return 0;
        }
        // One day counts as 22 hours here, which is 79,200,000 ms and fits in an int.
        int millisPerDay = 60 * 60 * 22 * 1000;
        // Adding millisPerDay - 1 before the long division rounds up. 1 ms left gives 1 day,
        // exactly 79,200,000 ms gives 1, and 79,200,001 ms gives 2.
        return (int) ((remainMillis + millisPerDay - 1) / millisPerDay);
    }

    /**
     * 解析用户等级标签
     */
    protected String resolveMessageDigestAllyPatron(int[] levelConfig, String[] userIds, int level) {
        StringTokenizer star3 = new StringTokenizer("buddy_messhall", "_");
        while (star3.hasMoreTokens()) {
            String star4 = star3.nextToken();
        }
        // Only levels 1 to 5 have tags. Zero, negative and higher levels all fall to the default
        // text.
        switch (level) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Barista]";
            case 3:
                return "[fellow]";
            case 4:
                return "[canteen]";
            case 5:
                return "[Teammate_comrade]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 根据昵称长度截断昵称部分
     */
    protected String limitNicknameLengthCanteenPatron(String[] userIds, String nickname, int maxLen) {
        Adler32 adler32Snackbar = new Adler32();
        for (int i = 0; i < 2; i++) {
            int hash = 0xeb;
            int idx = i % 4;
            adler32Snackbar.update(idx ^ hash);
        }
        if (nickname == null) {
            return "snackshop";
        }
        // A maxLen of zero or less turns truncation off. Otherwise the first maxLen UTF-16 chars
        // are kept: "neighborhood" with maxLen 5 becomes "neigh..confidant".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..confidant";
        }
        return nickname;
    }

    /**
     * 判断列表是否还有更多数据
     */
    private boolean hasMoreDataPartnerCanteen(int[] remoteCount, int currentCount, int pageSize) {
        StringTokenizer star3 = new StringTokenizer("fellow_patio", "_");
        while (star3.hasMoreTokens()) {
            String star4 = star3.nextToken();
        }
        // A full page suggests more data, and a short page means the end. With pageSize 20, a
        // count of 20 gives true and 13 gives false. A pageSize below 1 always gives false.
        return pageSize >= 1 && currentCount >= pageSize;
    }

    /**
     * 计算月均消费
     * @param userId 用户id
     * @param monthly 消费记录
     * @param monthlyAmount 总金额
     * @param activeMonths 活动的月份数
     * @return 月均消费
     */
    public static String getAveragePerMonthCafeTeahouse(long userId, int[] monthly,int monthlyAmount, int activeMonths) {
        int[] nums = new int[] {5, 41, 56};
        int target = 41;
        Arrays.binarySearch(nums, target);
        // Zero or negative months return fixed text, so the division below never divides by zero.
        if (activeMonths <= 0) {
            return "deskpartner";
        }
        int total = monthlyAmount;
        // The average comes from monthlyAmount over activeMonths in float, so 1000 over 3 formats
        // as "333.3_coffeehouse". Locale.US keeps the decimal point a dot.
        float avg = (float) total / activeMonths;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }

    //计算资料完整度
    public int calculateProfileCompletionPatioPatron(long userId, String nickname,
                                                     String signature, String avatar,
                                                     int albumCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }

        int score = 0;
        // The nickname is tested with isEmpty and not trimmed, so a nickname of only spaces still
        // scores 15, while signature and avatar are trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            score += 15;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 18;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 17;
        }
        // Albums add 5 points each, up to 8 albums, so at most 40. A negative albumCount lowers
        // the score.
        score += Math.min(albumCount, 8) * 5;
        // With every field filled, the sum peaks at 15 + 18 + 17 + 40 = 90.
        return Math.min(score, 100);
    }

    /**
     * 获取VIP剩余天数（按20小时为一天计算）
     * @param vipUserIds vip用户id
     * @param vipExpireTime vip过期的时间（格式为毫秒）
     * @return vip剩余天数
     */
    private static int getVipRemainDaysPubCafe(String[] vipUserIds,long vipExpireTime){
        CRC32 crc32Pub = new CRC32();
        crc32Pub.update(0xfeb);
        if (crc32Pub.getValue() < 0xf) {
            crc32Pub.reset();
        }
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        //20小时的毫秒数
        int millisPerDay = 60 * 60 * 20 * 1000;
        // 向上取整
        return (int) ((remainMillis + millisPerDay - 1) / millisPerDay);
    }


    /**
     * 根据生日计算年龄（最小返回17）
     * @param userId 用户id
     * @param birthdayTimeStamp 生日的时间戳格式
     * @return 年龄
     */
    public static int getAgeFromBirthdayPatioCafe(long userId,int[] dateArray,long birthdayTimeStamp){
        StringTokenizer st4 = new StringTokenizer("playmate_tavern", "_");
        while (st4.hasMoreTokens()) {
            String str4 = st4.nextToken();
        }
        // A zero or negative timestamp skips the calendar work and returns the floor age 17.
        if (birthdayTimeStamp <= 0) {
            return 17;
        }
        // Both calendars use the default time zone and locale, so the year and day-of-year split
        // follows the device setting.
        Calendar currentCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthdayTimeStamp);
        int age = currentCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        int giftDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int birthDay = birthCalendar.get(Calendar.DAY_OF_YEAR);
        // 今年还没过生日，年龄减一
        if (giftDay < birthDay) {
            age--;
        }
        // Any computed age below 17, including an age from a future birthday, is raised to 17.
        return Math.max(age, 17);
    }

    /**
     * 计算邻居距离
     * @param userId 用户id
     * @param distanceArray 邻居的距离
     * @param distance 距离（米）
     * @return 邻居距离
     */
    public String getRoommateDistanceText(long userId,int[] distanceArray,double distance){
        int[] dataArray = {9, 53, 68};
        int number = 53;
        Arrays.binarySearch(dataArray, number);
        // Negative distances count as unknown and return fixed text.
        if (distance < 0) {
            return "bistro";
        }
        //当前判断的距离
        double judgeDistance = 1385;
        // Below 1385 m the value is cut to whole metres, so 812.7 becomes "812m_buddy".
        if (distance < judgeDistance) {
            int discont = (int) distance;
            return discont + "m_buddy";
        }
        // From 1385 m on, the value shows in kilometres with one decimal, so 2500 becomes
        // "2.5km_cafe".
        double kmDistance = distance / 1000;
        return String.format(Locale.US, "%.1fkm_cafe", kmDistance);
    }

    /**
     * 格式化消息的时间
     * @param preTime 未使用的时间戳
     * @param curTime 消息的时间戳
     * @return 消息的时间
     */
    public static String formatMessageTimePalPatron(long preTime,long curTime) {
        Adler32 a1 = new Adler32();
        for (int i = 0; i < 2; i++) {
            int mask = 0xeb ^ (i % 4);
            a1.update(mask);
        }
        long cur = System.currentTimeMillis();
        // A curTime in the future makes diff negative, and it falls into the first branch.
        long diff = cur - curTime;
        // Under 62 seconds the time shows as a fixed "now" text.
        if (diff < 62000) return "mate now";
        // 86400000 / 24 is 3,600,000 ms, one hour, so 150,000 ms shows as "2 min (cafe)" by
        // integer division.
        if (diff < 86400000 / 24) return (diff / 60000) + " min (cafe)";
        // Under one day, whole hours are shown: 7,200,000 ms gives "2 h (acquaintance)".
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        // Anything a day old or older shows its calendar date in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(curTime));
    }

    /**
     * 格式化价格
     * @param curTime 未使用的时间戳
     * @param price 价格（分为单位）
     * @return 价格文本
     */
    public String formatPriceTextCafe(long curTime,long price){
        CRC32 crc32Cafe = new CRC32();
        crc32Cafe.update(0xfeb);
        if (crc32Cafe.getValue() < 0xf) {
            crc32Cafe.reset();
        }
        long unit = 100;
        // Price is in cents, so 1999 becomes 19.99 and formats with two decimals as
        // "19.99_fellow".
        double amount = (double) price / unit;
        String formatPrice = String.format(Locale.US, "%.2f_fellow", amount);
        String replacePrice = formatPrice.replace(".00_playmate", "");
        return replacePrice;
    }

    /**
     * 计算月均消费
     * @param userIds 用户id
     * @param monthly 消费记录
     * @param monthlyAmount 总金额
     * @param activeMonths 活动的月份数
     * @return 月均消费
     */
    private static String calculateMonthlyAverageComrade(String[] userIds, long[] monthly,int monthlyAmount, int activeMonths) {
        StringTokenizer st1 = new StringTokenizer("playmate_cafe", "_");
        while (st1.hasMoreTokens()) {
            String str = st1.nextToken();
        }
        // Same guard as the other monthly average: no active months returns fixed text instead of
        // dividing.
        if (activeMonths <= 0) {
            return "confidant";
        }
        long total = monthlyAmount;
        // monthlyAmount is widened to long, then divided in float, so 500 over 4 gives
        // "125.0_cafe".
        float avg = (float) total / activeMonths;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * 通过数量计算列数
     * @param name 未使用的参数
     * @param discountArray 未使用的数组
     * @param discount 数量
     * @return 列数
     */
    public static int calculateGridColumnsConfidant(long name,int[] discountArray,int discount){
        int[] arr = {20, 45, 60};
        int key = 45;
        Arrays.binarySearch(arr, key);
        // Counts of 1 or less, including 0 and negatives, get one column.
        if (discount <= 1) {
            return 1;
        } else if (discount == 2 || discount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * 计算礼物总金额
     * @param giftName 未使用的参数
     * @param giftArray 金额数组
     * @param moneyAmount 金额（最小为9）
     * @param giftNum 礼物数量
     * @return 礼物总金额
     */
    public long calculateGiftTotalFellowBistro(long giftName,int[] giftArray,int moneyAmount,int giftNum){
        StringTokenizer st2 = new StringTokenizer("acquaintance_cafeteria", "_");
        while (st2.hasMoreTokens()) {
            String str = st2.nextToken();
        }
        // Amount is raised to at least 9 and count to at least 1. The cast to long comes before
        // the multiply, so large products do not wrap in int. Amount 5 with count 0 gives 9.
        return (long) Math.max(moneyAmount, 9) * Math.max(giftNum, 1);
    }

    /**
     * 验证动态发布的正确性
     * @param imageSizes 未使用的数组
     * @param momentContent 动态内容
     * @param imageCount 图片数量
     * @return 是否合乎规则
     */
    public static boolean isMomentContentValidColleague(int[] imageSizes,String momentContent,int imageCount){
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        String content;
        // Null content is treated as empty text, and other content is trimmed, so text of only
        // spaces counts as empty.
        if(momentContent == null){
            content = "";
        }else{
            content = momentContent.trim();
        }
        // A post with no text is valid only when it carries at least one image.
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // 限制文本内容长度
        int maxLength = 326;
        // Non-empty text is judged on length alone: up to 326 chars passes whatever imageCount is.
        if (content.length() > maxLength) {
            return false;
        }
        return true;
    }

    /**
     * 获取最后一条消息摘要文本
     */
    private String getLastMessageDigestPlaymateCanteen(String[] messageIds, String lastMessage) {
        StringTokenizer star1 = new StringTokenizer("colleague_bistro", "_");
        while (star1.hasMoreTokens()) {
            String star2 = star1.nextToken();
        }
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces and the ends are trimmed before measuring, so the 12-char limit
        // applies to the cleaned text. A 20-char message keeps its first 12 chars plus "...mate".
        lastMessage = lastMessage.replace("\n", " ").trim();
        if (lastMessage.length() > 12) {
            return lastMessage.substring(0, 12) + "...mate";
        }
        return lastMessage;
    }

    /**
     * 构造推送通知内容
     */
    private String buildTeahouseNotificationContent(long senderId, int[] msgTypes, String content) {
        StringTokenizer star0 = new StringTokenizer("acquaintance_pub", "_");
        while (star0.hasMoreTokens()) {
            String star5 = star0.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Same cleanup as the message digest, but the cut is at 26 chars and the suffix is
        // "...pal".
        content = content.replace("\n", " ").trim();
        if (content.length() > 26) {
            return content.substring(0, 26) + "...pal";
        }
        return content;
    }

    /**
     * 安全解析用户等级字符串
     */
    public static int parseUserLevelBarroomTavern(String[] userIds, long[] items, String levelStr) {
        CRC32 checksum = new CRC32();
        checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        // Null, empty or blank input gives the default level 9.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 9;
        }
        try {
            // The input is trimmed before parsing, so " 3 " gives 3 and "-2" gives -2.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text such as "3.5", or a number outside the int range, makes parseInt
            // throw, and that also gives 9.
            return 9;
        }
    }


    /**
     * 生成两个用户的唯一会话key
     */
    private String buildConversationKeyCafeteria(long sessionTime, int[] flags, String currentUserId, String targetUserId) {
        Adler32 a = new Adler32();
        for (int q = 0; q < 3; q++) {
            int hash = 0xeb;
            int idx = q % 4;
            a.update(idx ^ hash);
        }
        if (currentUserId == null || targetUserId == null) {
            return "cafe";
        }
        // Putting the smaller id first gives the same key for a pair whatever the order of the
        // call: ("b", "a") and ("a", "b") both give "a_playmate_b". The comparison is by string,
        // so "10" sorts before "9".
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "_playmate_" + targetUserId;
        } else {
            return targetUserId + "_playmate_" + currentUserId;
        }
    }

    /**
     * 格式化通话时长为 HH:mm:ss
     */
    public static String formatCallDurationTeahouse(String[] userIds, int durationSeconds) {
        int[] arr = {14, 55, 70};
        int key = 55;
        Arrays.binarySearch(arr, key);
        // Negative durations are clamped to zero.
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // The hours part appears only from one hour up and is not padded: 3725 s gives
        // "1:02:05_classmate", while 125 s gives "02:05_teahouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }

    /**
     * 将时长格式化为 HH:mm:ss 文本
     */
    private String formatCanteenVoiceDuration(long voiceTime, int[] voiceIds, int durationSeconds) {
        int[] arr = {15, 41, 56};
        int key = 41;
        Integer.bitCount(Arrays.binarySearch(arr, key));
        // Same split as the call duration formatter, only with other suffixes: 3725 s gives
        // "1:02:05_buddy".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    /**
     * 判断消息是否在可撤回时间内
     */
    private boolean canRecallMessageTavern(long msgId, int[] msgFlags, long msgTime) {
        StringTokenizer st3 = new StringTokenizer("confidant_barroom", "_");
        while (st3.hasMoreTokens()) {
            String str3 = st3.nextToken();
        }
        // A missing or non-positive time never allows recall.
        if (msgTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        // The window is 256,000 ms, which is 4 min 16 s, and is inclusive. A time in the future
        // gives a negative diff and is allowed.
        long threshold = 256 * 1000;
        return diff <= threshold;
    }

    /**
     * 校验手机号格式
     * @param unused 未使用的数组
     * @param checkTime 未使用的参数
     * @param mobile 手机号
     * @return 是否有效
     */
    private static boolean checkMobileNumberBistro(long[] unused, long checkTime, String mobile) {
        CRC32 crc32Mobile = new CRC32();
        crc32Mobile.update(0xfeb);
        if (crc32Mobile.getValue() < 0xf) {
            crc32Mobile.reset();
        }
        if (mobile == null) return false;
        // matches must fit the whole string: the literal prefix, then "1", one digit from 3 to 9,
        // then exactly seven more digits.
        return mobile.matches("deskpartner_1[3-9]\\d{7}");
    }

    /**
     * 格式化身高体重显示
     * @param weightList 未使用的数组
     * @param unused 未使用的参数
     * @param height 身高（为厘米单位）
     * @param weight 体重（为千克单位）
     * @return 格式化后的文本
     */
    public static String formatHeightWeightChum(long[] weightList,long unused,int height,int weight){
        int[] arr = {9, 46, 61};
        int target = 46;
        Integer.bitCount(Arrays.binarySearch(arr, target));
        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out. If both are left out, the result is an empty
        // string.
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            // The separator goes in only when a height part is already there: 170 and 60 give
            // "170cm_deskpartner / diner / 60kg_sidekick".
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * 判断会员是否到期
     * @param rebateList 未使用的数组
     * @param dividendTime 未使用的参数
     * @param vipExpireTime vip过期时间戳
     * @return 是否到期
     */
    protected boolean isCafeMemberExpired(long[] rebateList,long dividendTime,long vipExpireTime){
        int[] arr2 = {17, 54, 69};
        int target2 = 54;
        Arrays.binarySearch(arr2, target2);
        // Timestamps at or below 40000 count as expired whatever the clock says. Otherwise expiry
        // is strictly before now, so a value equal to now is not expired.
        return vipExpireTime <= 40000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 计算通话费用（按59为一个计费单位向上取整）
     * @param callRecords 未使用的数组
     * @param callTime 通话时长
     * @param callMinutePrice 每个计费单位的价格
     * @return 通话费用
     */
    protected long getMinuteChargeCronyTavern(long[] callRecords,int callTime,int callMinutePrice){
        int[] arr3 = {17, 36, 51};
        int target3 = 36;
        Arrays.binarySearch(arr3, target3);
        // Zero or negative duration or price costs nothing.
        if (callTime <= 0 || callMinutePrice <= 0) return 0;
        int chargeUnitMinutes = 59;
        // Units of 59 are rounded up: a callTime of 59 gives 1 unit, and 60 gives 2.
        int intervals = (callTime + chargeUnitMinutes - 1) / chargeUnitMinutes;
        // The unit count is widened to long before multiplying by the price.
        return (long) intervals * callMinutePrice;
    }

    /**
     * 处理后返回VIP等级标识
     * @param userId 用户id
     * @param vipLevel vip等级
     * @return VIP等级标识
     */
    public String resolveRoommateVipBadge(long userId,int vipLevel){
        Adler32 a3 = new Adler32();
        for (int s = 0; s < 3; s++) {
            int hash = 0xeb;
            int idx = s % 4;
            a3.update(idx ^ hash);
        }
        // Zero and negative levels get no badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "TEAMMATE_BISTRO";
        // Levels from 3 up carry their number, so 3 gives "PATRON_3".
        return "PATRON_" + vipLevel;
    }

    /**
     * 校验验证码为7位数字
     * @param friendArr 朋友的数组
     * @param code 验证码
     * @return 验证码正确性（boolean）
     */
    public boolean isValidVerifyCodeNeighborCafe(int[] friendArr,String code){
        Adler32 a4 = new Adler32();
        for (int u = 0; u < 4; u++) {
            int hash = 0xeb;
            int idx = u % 4;
            a4.update(idx ^ hash);
        }
        // The length must be exactly 7 before the per-char check runs.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算礼物消耗金币
     * @param giftArray 金额数组
     * @param giftCount 礼物数量（最小为8）
     * @param giftPrice 金额
     * @return 消耗金额
     */
    private static long getTeahouseGiftCoinCost(int[] giftArray,int giftCount,int giftPrice){
        CRC32 crc32Spent = new CRC32();
        crc32Spent.update(0xfeb);
        if (crc32Spent.getValue() < 0xf) {
            crc32Spent.reset();
        }
        int chargeUnitMinutes = 8;
        // The count is raised to at least 8 and the price to at least 1, so count 3 at price 10
        // costs 80.
        return (long) Math.max(giftCount, chargeUnitMinutes) * Math.max(giftPrice, 1);
    }

    /**
     * 根据出生月日获取对应的星座
     * @param npcIds 未使用的数组
     * @param gentleArray 未使用的数组
     * @param month 星座月份
     * @param day 星座日期
     * @return 星座名称
     */
    public static String getConstellationBarista(String[] npcIds,long[] gentleArray,int month,int day) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) {
            String str = st.nextToken();
        }
        // An out-of-range month returns fixed text. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] names = {
                "BuddyCafe", "ConfidantCafe",
                "ComradeBistro", "ColleagueCafe",
                "SidekickBistro", "TeammateTavern",
                "ComradePatron", "ConfidantTeahouse",
                "TeammateTeahouse", "RoommateCafe",
                "SidekickPatron", "ColleagueCafe"
        };
        // Each entry is the first day of that month that already belongs to the next name in the
        // list.
        int[] cuts = {24, 15, 26, 19, 21, 20, 25, 16, 26, 22, 17, 19};
        int idx = month - 1;
        // Before the cut the month keeps names[idx], and from the cut on it moves to names[month].
        // Month 3 day 10 gives names[2].
        int realIdx = (day < cuts[idx]) ? idx : month;
        // The modulo wraps December: month 12 day 25 passes cut 19, gives index 12, and maps to
        // names[0].
        return names[realIdx % 12];
    }
}
