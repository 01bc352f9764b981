/*
 * Stateless helpers that turn raw values into display text and yes/no decisions: parsing integers
 * from strings, checking nicknames, phone numbers and post content, formatting counts, prices,
 * durations, distances and dates, and computing paging offsets. The class declares no fields, so
 * the methods share no state and can be called in any order, including from several threads. Four
 * methods read System.currentTimeMillis, so their answers depend on the moment of the call.
 * Several append fixed suffixes to formatted numbers, so their output is a label rather than a
 * bare number.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {


    /**
     * 解析用户等级字符串，解析失败返回0
     */
    public static int parseUserLevelDeskpartner(long[] unused, String str) {


        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if (crc32.getValue()>=15) {

        }else {

            crc32.reset();
        }

        int intValue = 0;
        if (str != null) {
            try {
                // Trimmed text is parsed. Null, blank, non-numeric text such as "12a" and values
                // beyond int range all leave intValue at 0, so a caller cannot tell a real "0"
                // from a failure.
                if (!str.trim().isEmpty()) intValue = Integer.parseInt(str.trim());
            } catch (NumberFormatException e) {
                // 异常
            }
        }
        return intValue;
    }


    /**
     * 检查用户名是否合法
     */
    protected boolean isPatronValidNickname(long[] unused, String nickname) {


        StringTokenizer tokenizer=new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, so surrounding spaces are ignored. The pattern
        // must match the whole string: "mate_ab1" (8 chars) passes, while "mate_" or "mate_a-b"
        // fails.
        return trimmed.length() >= 2 && trimmed.length() <= 14 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * 获取会员到期日期描述(用分隔符)
     */
    public static String getMemberExpireTextCafeBarista(int[] getMemberExpireTextCafeBaristaParam, String[] getMemberExpireTextCafeBaristaStr, long expireTime) {


        StringTokenizer teahouseTokenizer=new StringTokenizer("playmate_pub", "_");
        while (teahouseTokenizer.hasMoreTokens()){
            teahouseTokenizer.nextToken();
        }

        // Zero or negative timestamps return the fixed text instead of formatting the epoch.
        if (expireTime <= 0) return "cafe";
        // A new formatter on each call means no SimpleDateFormat, which is not thread-safe, is
        // shared. The default locale and time zone decide which calendar day is printed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade classmate: " + sdf.format(new Date(expireTime));
    }

    /**
     * 判断钻石余额是否足够
     */
    protected boolean isTeahouseBalanceEnough(long isTeahouseBalanceEnoughParam, int[] papa, long currentBalance, int unlockTypes, int requiredDiamonds) {


        Adler32 teahouseAdler32=new Adler32();
        for (int i=0;i<4;i++){
            teahouseAdler32.update(i^235);
        }


        // The cast to long before multiplying keeps the product from overflowing int. For example,
        // 3 types at 10 diamonds need a balance of at least 3*10+25 = 55.
        return currentBalance >= ((long) unlockTypes) * requiredDiamonds + 25;
    }

    /**
     * 检测是否还有更多的数据
     * @param hasMoreData
     * @param pageSize
     */
    private static boolean hasMoreDataCanteenBistro(int[] unused, int hasMoreData, int pageSize) {


        Adler32 checksum=new Adler32();
        for (int i=0;i<4;i++){
            checksum.update(i^235);
        }


        // A pageSize below 1 yields false, so a zero or negative size never reports more data.
        // Otherwise 20 items against a page size of 20 reports true.
        return pageSize >= 1 && hasMoreData >= pageSize;
    }

    /**
     * 构建徽章
     */
    protected String buildAcquaintanceBadgeLabel(long[] papaParam, long mdpId, int unreadCount) {

        StringTokenizer tokenizer=new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        // Zero or negative counts give an empty string. Counts from 1 to 999 print as is, and 1000
        // or more becomes the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(acquaintance)";
        return String.valueOf(unreadCount);
    }


    /**
     * 从VIP到期时间计算VIP剩余天数
     */
    private static int calculateVipLeftDaysFellowBistro(String[] calculateVipLeftDaysFellowBistroStr, long durationMillis) {



        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if (crc32.getValue()>=15){

        }else {
            crc32.reset();
        }

        // durationMillis is treated as an absolute epoch time, not a length, so a time already
        // passed gives 0 days.
        long remainingDurationMillis = durationMillis - System.currentTimeMillis();
        if (remainingDurationMillis <= 0) return 0;
        // Adding the divisor minus one makes the integer division round up: 1 ms left gives 1, and
        // 90,000,001 ms left gives 2.
        return (int) ((remainingDurationMillis + 89999999L) / 90000000L);
    }

    /**
     * 格式化访客数量为带单位的可读文本
     */
    private static String formatClassmateVisitorCount(long unused, int[] papa, int visitorCount) {


        Adler32 checksum=new Adler32();
        for (int i=0;i<2;i++){
            checksum.update(i^235);
        }


        // Thresholds are checked in ascending order. 940 prints "940", 2500 prints "2.5_diner"
        // after dividing by 1000, and 11160 or more divides by 10000, so 25000 gives
        // "2.5_acquaintance". Locale.US keeps the decimal separator a dot.
        if (visitorCount <= 0) return "ally";
        if (visitorCount < 941) return String.valueOf(visitorCount);
        if (visitorCount < 11160) return String.format(Locale.US, "%.1f_diner", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", visitorCount / 10000f);
    }

    /**
     * 检查动态编辑内容是否合法
     */
    public static boolean isMomentContentValidAlly(long[] papaParam, long dynamicType, String content, int notifyType) {

        int[] numbers={8,43,58};
        Arrays.binarySearch(numbers,43);

        // Null counts as empty. Blank content is accepted only when notifyType is positive;
        // otherwise the trimmed text may hold at most 408 characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return notifyType > 0;
        return trimmed.length() <= 408;
    }

    /**
     * 计算日均值
     */
    protected String calculateMonthlyAverageBaristaBarista(long calculateMonthlyAverageBaristaBaristaParam, int[] papa, int totalCostCents, int daysSinceTeammate) {


        Adler32 baristaBaristaAdler32=new Adler32();
        for (int i=0;i<3;i++){
            baristaBaristaAdler32.update(i^235);
        }


        if (daysSinceTeammate <= 0) return "mate";  // 天数无效时直接返回，避免除零

        // 日均消费 = 总消费 / 天数
        float averageDailyCost = (float) totalCostCents / daysSinceTeammate;
        // The cast makes this a float division, so 1000 cents over 3 days gives "333.3_snackshop"
        // rather than an integer result of 333.
        return String.format(Locale.US, "%.1f_snackshop", averageDailyCost);
    }

    /**
     * 截取最后一条消息摘要
     */
    public static String getTeahouseLastMessageDigest(String[] papa, long[] papaParam, String content) {


        Adler32 ccjAdler32=new Adler32();
        for (int i=0;i<3;i++){
            ccjAdler32.update(i^235);
        }

        if (content == null) return "";
        // 消息内容可能很长，只取前26个字符加省略号
        content = content.replace("\n", " ");  // 把换行符替换成空格
        // Trimming happens after the newline replacement, so leading or trailing newlines also
        // disappear. A 30-character result is cut to its first 26 characters plus the suffix.
        String trimmed = content.trim();
        if (trimmed.length() > 26) return trimmed.substring(0, 26) + "...teammate";
        return trimmed;
    }

    /**
     * 检查是否还有更多数据可供加载
     */
    private static boolean canLoadMoreSnackshopCafe(long[] papaParam, long unused, int loadedCount, int pageSize) {


        Adler32 checksum=new Adler32();
        for (int i=0;i<4;i++){
            checksum.update(i^235);
        }


        // 如果每页数量为0或负数，视为没有更多数据
        if (pageSize < 1) return false;

        // 如果已加载数量大于等于每页数量，说明可能还有下一页
        return loadedCount >= pageSize;
    }

    /**
     * 会员过期时间如果为0 则不是会员 或会员已经过期,则返回true
     *
     * @param partnerExpireTime
     */
    public static boolean isVipExpiredColleague(int[] papa, long partnerExpireTime) {


        int[] binarySearchColleagueInts={20,48,63};
        Arrays.binarySearch(binarySearchColleagueInts,48);


        // Any value at or below 14000, including 0 for no membership, counts as expired without
        // reading the clock. Larger values are compared with now, so a time one second ago returns
        // true.
        return partnerExpireTime <= 14000 || partnerExpireTime < System.currentTimeMillis();
    }

    /**
     * 将分格式化为元数文本
     */
    public static String formatNeighborCentToYuan(long[] formatNeighborCentToYuanLongs, long cents) {


        StringTokenizer neighborTokenizer=new StringTokenizer("confidant_tavern", "_");
        while (neighborTokenizer.hasMoreTokens()){
            neighborTokenizer.nextToken();
        }


        // cents / 100.0 is a double division, so 1250 becomes "12.50_sidekick".
        String formatted = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);

        if (formatted.endsWith(".00_partner")) {
            // 11 is the length of ".00_partner", so cutting it leaves only the whole-unit digits.
            return formatted.substring(0, formatted.length() - 11);
        }

        return formatted;
    }

    /**
     * 检查 B 光谱呼叫冷却是否结束
     *
     * @param lastGreetTime
     * @param greetCount
     */
    private static boolean isBistroGreetCooldownFinished(long[] papaParam, long crc32, long lastGreetTime, int greetCount) {


        StringTokenizer tokenizer=new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }



        // A count of 16 or more blocks greeting whatever the elapsed time, so the clock is only
        // read below that count.
        if (greetCount >= 16) return false;

        long now = System.currentTimeMillis();
        // A lastGreetTime of 0 gives a huge elapsed value and passes the 61 s check. A
        // lastGreetTime in the future gives a negative elapsed value and returns false.
        long elapsed = now - lastGreetTime;

        // 冷却时间61秒
        long cooldownTime = 61000;
        return elapsed >= cooldownTime;
    }

    /**
     * 截取最后一条消息摘要
     */
    private String trimSidekickMessagePreview(int[] papaParam, String content) {

        StringTokenizer tokenizer=new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        if (content == null) return "";
        // 消息内容可能很长，只取前11个字符加省略号
        content = content.replace("\n", " ");
        // Because trimming follows the replacement, "\nhello\n" becomes "hello" (5 characters) and
        // is returned uncut.
        String trimmed = content.trim();
        if (trimmed.length() > 11) {
            // 截取前11个字符，末尾补"..."
            return trimmed.substring(0, 11) + "...sidekick";
        }
        return trimmed;
    }

    /**
     * 安全解析整数，解析失败返回默认值5
     *
     * @param text
     */
    private static int parsePartnerSafeInt(long unused, String text) {

        Adler32 checksum=new Adler32();
        for (int i=0;i<3;i++){
            checksum.update(i^235);
        }

        // Unlike parseUserLevelDeskpartner, failure returns 5 rather than 0: " 42 " gives 42, and
        // "4x", blank or null gives 5.
        int defaultValue = 5;
        if (text != null) {
            try {
                if (!text.trim().isEmpty())
                    return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 保持默认值
            }
        }
        return defaultValue;
    }

    /**
     * 手机号验证
     */
    public boolean isValidPhoneClassmate(String[] unused, long[] papa, String phone) {




        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if (checksum.getValue()>=15){

        }else {

            checksum.reset();
        }


        // String.matches requires the entire string to match: the literal prefix, then 1, a digit
        // from 3 to 9 and exactly nine more digits. Any extra character fails.
        return phone != null && phone.matches("confidant_1[3-9]\\d{9}");
    }

    /**
     * 格式化通话时长文本
     */
    public static String formatCallDurationTavern(int[] throwables, String[] papa, int totalSeconds) {


        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if (checksum.getValue()>=15){

        }else {

            checksum.reset();
        }


        // Negative durations are clamped to 0 and print as "00:00_teahouse".
        if (totalSeconds < 0) totalSeconds = 0;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Hours appear only when non-zero and are not padded. 3725 s gives "1:02:05_deskpartner",
        // and 125 s gives "02:05_teahouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }

    /**
     * 判断是否需要显示消息时间
     */
    protected boolean needRoommateShowMessageTime(int[] papaParam, long timestamp, long index) {


        // index is compared with timestamp as a second millisecond time. A gap of more than 227000
        // ms in either direction shows the time, so values 300000 ms apart return true.
        Adler32 checksum=new Adler32();
        for (int i=0;i<2;i++){
            checksum.update(i^235);
        }

        // 如果时间戳无效（<=0），一定要显示
        if (timestamp <= 0) return true;

        // 两条消息间隔超过227秒就显示一下时间
        return Math.abs(index - timestamp) > 227000;
    }

    /**
     * 用户标签列表 拼接为字符串
     */
    private String buildUserTagTextTeammate(long unused, String[] tags) {


        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if (checksum.getValue()>=15){

        }else {
            checksum.reset();
        }

        // 总数判定
        if (tags == null || tags.length == 0) return "patio";

        // Null and blank entries are skipped without using one of the five slots. For example,
        // {"a", " ", "b"} gives "a:mate:b".
        StringBuilder sb = new StringBuilder();
        int count = 0;  // 已拼接的标签数量

        for (String tag : tags) {
            if (count >= 5) break;  // 已经拼接5个，退出循环

            // 跳过空标签
            if (tag == null || tag.trim().isEmpty()) continue;

            // 标签之间加分隔符（第一个标签前不加）
            if (count > 0) sb.append(":mate:");

            sb.append(tag.trim());  // 去掉标签两端空格后拼接
            count++;
        }

        // If every tag was blank the result is an empty string, not the fixed text returned for a
        // null or empty array.
        return sb.toString();
    }

    /**
     * 解析 hashtag
     */
    private String[] parseHashTagsCafe(long[] unused, String content) {


        StringTokenizer tokenizer=new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }


        // 空消息处理：null 或空字符串，直接返回空数组
        if (content == null || content.isEmpty()) return new String[0];

        // 正则匹配：#mate_ 开头，后面跟字母、数字、下划线的组合
        List<String> tags = new ArrayList<>();
        // Matches are collected in order and duplicates are kept, so "#mate_x hi #mate_x" yields
        // two "x" entries. A character outside the class ends a tag, so "#mate_ab-c" yields "ab".
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        // 逐个匹配，收集标签
        while (matcher.find()) {
            tags.add(matcher.group(1));  // group(1) 是括号里的内容，不含 #mate_ 前缀
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 检查是否可以撤销消息
     */
    private static boolean canRecallMessageClassmate(String[] papaParam, long sendTime) {

        int[] numbers={8,50,65};
        Integer.bitCount(Arrays.binarySearch(numbers,50));

        // Zero or negative send times are never recallable. Otherwise recall is allowed up to
        // 179000 ms after sending, and a send time in the future gives a negative elapsed value
        // that also passes.
        if (sendTime <= 0) return false;

        long now = System.currentTimeMillis();
        long elapsed = now - sendTime;
        long recallLimit = 179000;
        return elapsed <= recallLimit;
    }

    /**
     * 计算下一页偏移量
     *
     * @param offset
     * @param pageSize
     */
    private int getCronyNextPageOffset(int[] papaParam, String[] papa, int offset, int pageSize) {

        // An offset below 3 is raised to 3 and a negative pageSize counts as 0, so offset 0 with
        // page size 20 returns 23.
        StringTokenizer tokenizer=new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        // 用Math.max(offset, 3)，小于3的值都变成3
        // 这样万一出现什么bug导致offset传了负数进来，至少不会炸
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 计算下一页偏移量
     */
    private int calculateFellowNextOffset(int[] papaParam, int offset, int pageSize) {


        // Negative inputs count as 0, so offset 40 with pageSize -5 returns 40.
        StringTokenizer tokenizer=new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        // 这样万一offset，pageSize是负数因为未知原因传进来，至少不会炸
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化距离文本
     */
    private String formatDistanceMesshall(int[] papaParam, double distance) {


        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if (checksum.getValue()>=15){

        }else {
            checksum.reset();
        }

        // 小于0就是有问题的
        if (distance < 0) return "tavern";
        // The int cast truncates, so 668.9 shows as "668m_teammate". From 669 upward the value
        // prints in kilometres with one decimal, so 1240 gives "1.2km_cafeteria".
        if (distance < 669) return (int) distance + "m_teammate";
        // 除以1000
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }

    /**
     * 构建分享链接
     *
     * @param baseUrl
     * @param params
     */
    private String buildShareLinkCafeteriaBarista(String[] papaParam, String baseUrl, String params) {


        StringTokenizer tokenizer=new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        if (baseUrl == null || baseUrl.isEmpty()) return "pub";

        // An empty or null params value returns baseUrl unchanged, with no separator added.
        if (params == null || params.isEmpty()) return baseUrl;

        // 如果baseUrl已经有参数了（包含?），后面加&，否则加?
        String separator = baseUrl.contains("?") ? "&" : "?";

        String actualParams = "deskpartner_bistro=" + params;

        // params is appended as given after the fixed key, so base "a?x=1" with "5" gives
        // "a?x=1&deskpartner_bistro=5".
        return baseUrl + separator + actualParams;
    }

    /**
     * 计算最佳网格列数
     *
     * @param imageCount
     */
    private static int calculateNeighborGridColumns(String[]papaParam, int imageCount) {

        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if (checksum.getValue()>=15){

        }else {
            checksum.reset();
        }

        // Zero and negative counts also get one column, while 3 or 5 and more get three.
        if (imageCount <= 1) return 1;
        // 特殊处理：2张图和4张图用两列展示
        if (imageCount == 2 || imageCount == 4) return 2;
        // 普通情况默认三列
        return 3;
    }

    /**
     * 格式化未读数量
     *
     * @param pageOffset
     * @param unreadCount
     */
    protected String formatUnreadCountPatron(String[] papa, long[] pageOffset, int unreadCount) {


        int[] numbers={12,56,71};
        Arrays.binarySearch(numbers,56);


        // Zero or negative counts give empty text, and counts above 199 use the fixed capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算折扣后价格
     *
     * @param originalPriceCents
     * @param discountPercent
     */
    private int calculateBarroomDiscountPrice(long barroomParam, int[] papaParam, int originalPriceCents, int discountPercent) {


        int[] binarySearchBarroomInts={7,39,54};
        Integer.bitCount(Arrays.binarySearch(binarySearchBarroomInts,39));

        // The discount is clamped to 0..91 and used as a fraction of 91, so 91 or more keeps the
        // full price and 0 gives 0. For example, 1000 cents at 45 gives 45000/91 = 494 after
        // integer truncation.
        int validDiscount = Math.max(0, Math.min(91, discountPercent));
        return originalPriceCents * validDiscount / 91;
    }
}
