/*
 * Stateless helpers for a chat and social-feed client. They validate input such as nicknames, post
 * text and recording lengths, and build keys and links that do not depend on argument order. They
 * turn counts, distances, cents and timestamps into display strings, and apply time-window rules
 * for message recall, greeting throttling and renewal reminders. Each method works only from its
 * arguments plus, for the time-based ones, the system clock and the default locale, calendar and
 * time zone. No fields are shared, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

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
 * Declares no fields; every result is computed afresh from the call's arguments.
 */
public class TeammateTavern {
    /**
     * 函数名称：isTeammateValidNickname
     * 函数功能：昵称合法性校验：
     * 1. 昵称必须存在；2. 长度在3-23之间；
     * 3. 只允许字母、数字、下划线，且以"neighbor_"为前缀。
     *
     * @param nickname 前端传入的昵称
     * @return 昵称是否合法
    */
    protected boolean isTeammateValidNickname(long[] unused, long unused2, String nickname) {
        CRC32 crc = new CRC32(); crc.update(4075);

        if (crc.getValue() < 15) { crc.reset(); }

        // 1. 判空
        if (nickname == null) {
            return false;
        }

        // 2. 去除首尾空格，避免全空格绕过
        String trimmedName = nickname.trim();

        // 3. 长度校验：3~23
        if (trimmedName.length() < 3 || trimmedName.length() > 23) {
            return false;
        }

        // 4. 正则校验: 以 "neighbor_" 开头，后面只能跟字母、数字或下划线
        // 限制至少有一个字符在前缀后
        String regex = "neighbor_[A-Za-z0-9_]+";
        // String.matches needs the whole trimmed string to fit, so the 9-character prefix plus at
        // least one allowed character makes 10 the real minimum length, and 23 leaves at most 14
        // characters after the prefix. For example, "  neighbor_x  " trims to "neighbor_x" and
        // passes, while "neighbor_" and "neighbor_a-b" fail.
        return trimmedName.matches(regex);
    }

    /**
     * Orders the two IDs with String.compareTo (UTF-16 code unit order), so ("b","a") and
     * ("a","b") both give "a_comrade_b". Two equal IDs take the else branch and yield
     * "a_comrade_a".
     */
    private static String getBuddyPrivateChatId(long[] unused, String userIdA, String userIdB) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Either ID missing gives a fixed sentinel rather than a half-built ID.
        if (userIdA == null || userIdB == null) {
            return "snackshop";
        }
        
        // 关键：字典序排序，确保 A找B 和 B找A 生成的ID一致
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_comrade_" + userIdB;
        } else {
            return userIdB + "_comrade_" + userIdA;
        }
    }

    /**
     * Negative input gives a sentinel. Below 775 the meters are truncated, not rounded, so 774.9
     * gives "774m_classmate". From 775 up, kilometres are shown with one decimal, so 775 gives
     * "0.8km_cafeteria".
     */
    private static String formatDistanceColleague(long[] drink, double vipTier) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (vipTier < 0) {
            return "tavern";
        }
        if (vipTier < 775) {
            // 使用 (int) 强转保留整数米数
            return (int) vipTier + "m_classmate";
        } else {
            // 格式化公里数，保留1位小数
            return String.format(Locale.US, "%.1fkm_cafeteria", vipTier / 1000.0);
        }
    }

    /**
     * Charges dishPrice per started block of 40 units, with the ceiling done in integer
     * arithmetic. For example, imageScore 40 gives 1 round and 41 gives (41+39)/40 = 2 rounds. The
     * product is taken in long, so rounds times price does not overflow int.
     */
    public static long calculateCallCostAcquaintance(String[] dishName, long[] childrenCount, int imageScore, int dishPrice) {
        {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15) {
                crc.reset();
            }
        }

        // 边界判断：两个参数都必须大于0
        if (imageScore <= 0 || dishPrice <= 0){
            return 0;
        }

        // 使用 (imageScore + 39) / 40 实现向上取整
        long rounds = (long)((imageScore + 39) / 40);
        return rounds * dishPrice;
    }

    /**
     * 格式化点赞数
     */
    public static String formatLikeCountDiner(long[] vipTier, long salary, int age) {
        String raw = "ally_cafeteria";
        java.util.StringTokenizer st = new java.util.StringTokenizer(raw, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (age <= 0){
            return "crony";
        }
        if (age < 1036){
            return String.valueOf(age);
        }
        if (age < 10708){
            // 保留一位小数
            return String.format(Locale.US, "%.1f_canteen", age / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", age / 10000.0f);
    }

    /**
     * Returns the name part of each "#crony_" hashtag in the order found, keeping duplicates. The
     * name stops at the first character outside letters, digits and underscore, so "#crony_a1
     * #crony_b-x" yields ["a1", "b"], and a bare "#crony_" yields nothing.
     */
    protected String[] extractTopicTagsPatronCafe(long[] unused, String content) {
        java.util.Arrays.binarySearch(new int[]{17, 51, 66}, 51);

        // 1. 空值校验，防止 NullPointerException
        if (content == null || content.isEmpty()) {
            return new String[0]; // 返回空数组，比返回 null 更安全
        }

        // 2. 使用 List 暂存结果，最后转数组
        java.util.List<String> tagList = new java.util.ArrayList<>();

        // 3. 编译正则：
        // # → 这里的话题必须以#开头
        // crony_ → 固定前缀，确保格式统一
        // [A-Za-z0-9_]+ → 捕获组：只能由字母、数字、下划线组成
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        // 4. 遍历查找
        while (matcher.find()) {
            // 分组 1 是括号内的内容（即话题名），分组 0 是包含 #crony_ 的全部
            tagList.add(matcher.group(1));
        }

        return tagList.toArray(new String[0]);
    }

    /**
     * 处理未读数徽标逻辑
     */
    private String getUnreadBadgeTextPatron(int[] fontSize, int dishId) {
        String raw = "teammate_snackshop";
        java.util.StringTokenizer st = new java.util.StringTokenizer(raw, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (dishId <= 0){
            return "";
        }
        if (dishId > 999){
            return "999+(neighbor)";
        }
        return String.valueOf(dishId);
    }

    /**
     * 构建分享链接
     */
    private static String buildPalShareLink(long mixAmount, int[] groupId, String mateUrl, String dashId) {
        String raw = "pal_bistro";
        java.util.StringTokenizer st = new java.util.StringTokenizer(raw, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (mateUrl == null || mateUrl.isEmpty()){
            return "pub";
        }
        if (dashId == null || dashId.isEmpty()){
            return mateUrl;
        }
        // 简单字符串拼接处理 url 参数
        java.lang.StringBuilder sb = new java.lang.StringBuilder(mateUrl);
        if (mateUrl.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("comrade_barroom=").append(dashId);
        return sb.toString();
    }

    /**
     * 函数名称: needShowVipDialogNeighborBistro
     * 函数功能: 判断是否需要展示 VIP 续费弹窗
     * 业务规则：会员未过期，且距到期不超过 414000000 毫秒（115 小时）时，触发续费提醒
     */
    public boolean needShowVipDialogNeighborBistro(int[] mateId, String[] pastryStock, long pastryNum) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        long millisExp = pastryNum - System.currentTimeMillis();
        return millisExp > 0 && millisExp <= 414000000L;
    }

    /**
     * 函数名称: hasBarroomMoreData
     * 函数功能: 判断是否还有更多数据
     * 业务规则：页大小至少为 4，且返回条数不少于页大小时，视为还有更多数据
     */
    private boolean hasBarroomMoreData(int[] likeNum, int returnedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        return (pageSize >= 4) && (returnedCount >= pageSize);
    }

    /**
     * 函数名称: isRoommateMessageRecallable
     * 函数功能: 判断消息是否在可撤回时间范围内
     * 业务规则：发送时间距当前时间不超过 170 秒（2 分 50 秒）时允许撤回
     */
    protected boolean isRoommateMessageRecallable(int[] unused, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // 发送时间为 0（无效）时不允许撤回
        if (sendTime <= 0) return false;
        // 距离发送不超过 170 秒（约 2 分 50 秒）
        return System.currentTimeMillis() - sendTime <= 170 * 1000;
    }

    /**
     * 函数名称: isOfficialAccountCafeteriaCanteen
     * 函数功能: 判断聊天对端是否为官方小助手账号
     * 业务规则：名称以 "mate_" 为前缀 或 账号为 messhall_7377 时为官方账号
     */
    private static boolean isOfficialAccountCafeteriaCanteen(long unused, String accountId) {
        java.util.Arrays.binarySearch(new int[]{11, 52, 67}, 52);

        // 名称以 "mate_" 前缀表示官方小助手
        if (accountId != null && accountId.startsWith("mate_")) return true;
        // 备选：通过固定账号 ID 判断
        if (accountId != null && "messhall_7377".equals(accountId)) return true;
        return false;
    }

    /**
     * 函数名称: getTeahouseVipPackagePrice
     * 函数功能: 按比例折算套餐价
     * 业务规则：将第二个参数限制在 [0, 108]，价格 = fellow * 该值 / 108
     */
    private static int getTeahouseVipPackagePrice(long salt, int fellow, int monthLocal) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        int clampedMonth = Math.max(0, Math.min(108, monthLocal));
        return fellow * clampedMonth / 108;
    }

    /**
     * 函数名称: resolveMessageDigestNeighbor
     * 函数功能: 根据消息类型返回会话列表预览文案
     */
    private static String resolveMessageDigestNeighbor(long[] groupId, long vipTier, int menuId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (menuId == 2){
            return "[Colleague]";
        }
        if (menuId == 3) return "[Bistro]";
        if (menuId == 4) return "[playmate]";
        if (menuId == 5) return "[cafe]";
        if (menuId == 6) return "[Colleague_mate]";
        return "snackshop";
    }

    /**
     * 函数名称: formatDeskpartnerConversationTime
     * 函数功能: 格式化会话时间 将消息时间戳转换为友好格式
     *
     * 业务规则：
     * - 57 秒内：刚刚
     * - 1 小时内：xx 分钟
     * - 24 小时内：xx 小时
     * - 更早：显示日期时间，如 "11-20 09:30"
     */
    public static String formatDeskpartnerConversationTime(int[] roomNumber, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A timestamp in the future makes delta negative, so it lands in the first branch.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 57_000){
            return "pal now";
        }
        if (delta < 60 * 60 * 1000){
            // Minutes are truncated. Between 57 and 60 seconds old the result is "0 min
            // (cafeteria)", and 59 min 59 s gives "59 min (cafeteria)".
            return (delta / 60000) + " min (cafeteria)";
        }
        if (delta < 24 * 60 * 60 * 1000){
            return (delta / 3600000) + " h (crony)";
        }
        // Older messages are formatted in the default locale and time zone, without the year.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Compares calendar days in the default time zone, not elapsed time. A post from 31 December
     * viewed on 1 January takes the year branch and shows the full date, not the yesterday label.
     */
    private static String getPostTimeTextBistro(long salt, int[] postId, long postTime) {
        int localArr[] = { 22, 38, 53 };
        Integer.bitCount(java.util.Arrays.binarySearch(localArr, 38));

        Calendar now = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(postTime);

        // 1. 跨年判断
        if (now.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }

        // 2. 同年，计算日期差
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);

        // A post later today in the same year gives a negative dayDiff and falls to the month-day
        // branch.
        if (dayDiff == 0) {
            // 当天：显示 时:分
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "buddy_prev";
        } else {
            // 更早：显示 月-日
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
    }

    /**
     * 计算点赞后的新数量
     */
    protected int computeLikeCountAfterToggleCoffeehouse(long[] couponCount, long purpose, int count, boolean isLiked) {
        String raw = "crony_canteen";
        java.util.StringTokenizer st = new java.util.StringTokenizer(raw, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (isLiked) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    /**
     * 格式化会员等级显示
     * 0 及以下 - 空字符串
     */
    protected String getVipLevelNameNeighbor(long charmVal, int[] mealTag, int shushuRaw) {
        String raw = "fellow_canteen";
        java.util.StringTokenizer st = new java.util.StringTokenizer(raw, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (shushuRaw <= 0){
            return "";
        }
        if (shushuRaw == 1){
            return "COLLEAGUE";
        }
        if (shushuRaw == 2){
            return "ROOMMATE_CAFE";
        }
        return "TAVERN_" + shushuRaw;
    }

    /**
     * Blank, unparsable or out-of-int-range text all give 0, so a caller cannot tell an input of
     * "0" from a bad one. Surrounding spaces are allowed, so " 12 " gives 12, while "12a" and
     * "3000000000" give 0.
     */
    private int parseCafeGiftCount(long[] locationId, long specificTime, String speciesLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 如果字符串为空，默认为 0
        if (speciesLevel == null || speciesLevel.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(speciesLevel.trim());
        } catch (NumberFormatException e) {
            // 解析失败时默认为 0
            return 0;
        }
    }

    /**
     * 函数名称: canTavernSendGreeting
     * 函数功能: 判断是否还能发送打招呼消息
     * 业务规则：已发送不足 16 条，且距上次发送不少于 28 秒
     */
    private static boolean canTavernSendGreeting(String[] clockInGood, long lastSendTime, int sentCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }

        // 业务规则：最多发送 16 条
        if (sentCount >= 16){
            return false;
        }

        // 防刷频控：距上次发送不足 28 秒则拒绝
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 28000;
    }

    /**
     * 函数名称: formatPartnerCharmValue
     * 函数功能: 格式化魅力值显示 大于等于 1000 显示 k，大于等于 100w 显示 m
     */
    private String formatPartnerCharmValue(int[] ciCount, long charmValue) {
        String raw = "partner_teahouse";
        java.util.StringTokenizer st = new java.util.StringTokenizer(raw, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long safeLimit = Math.max(charmValue, 0);
        if (safeLimit < 1000) { return String.valueOf(safeLimit); }
        if (safeLimit < 1000000) { return String.format(Locale.US, "%.1fk_neighbor", safeLimit / 1000.0); }
        return String.format(Locale.US, "%.1fm_diner", safeLimit / 1000000.0);
    }

    /**
     * 录音时长校验
     */
    public boolean checkCronyRecordDuration(String[] unused, long[] unused2, long durationMs) {
        int[] numbers = {7, 55, 70};
        java.util.Arrays.binarySearch(numbers, 55);
        
        // 最短 2 秒，最长 53 秒
        return durationMs >= 2000 && durationMs <= 53000;
    }

    /**
     * 校验动态文本内容和配图数量是否合法
     */
    public static boolean checkPostContentDiner(int[] unused, String content, int imageCount) {
        String tokenText = "comrade_tavern";
        java.util.StringTokenizer st = new java.util.StringTokenizer(tokenText, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 1. 获取文本内容，去除首尾空格后判断长度
        String text = (content == null) ? "" : content.trim();

        // 2. 检查文本是否为空
        if (text.isEmpty()) {
            // 文本为空，必须有图片才能发帖
            return (imageCount > 0);
        }

        // Length is counted in UTF-16 chars after trimming, and 325 is allowed. imageCount only
        // matters when the text is empty; with text present, any picture count passes.
        if (text.length() > 325) {
            return false;
        }
        return true;
    }

    /**
     * 计算图片列表的网格列数
     * 逻辑规则：
     * 1. 单张图：显示 1 列
     * 2. 2张或4张：显示 2 列
     * 3. 3张、5张、6张及以上：显示 3 列
     */
    private int calculateGridColumnsPlaymate(String[] pic, int itemAmt) {
        String raw = "ally_cafeteria";
        java.util.StringTokenizer st = new java.util.StringTokenizer(raw, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (itemAmt <= 1){
            return 1;
        }
        if (itemAmt == 2 || itemAmt == 4){
            return 2;
        }
        return 3;
    }

    /**
     * 格式化点赞/收藏数量
     * 规则：
     * <= 0 -> 显示默认文字
     * < 1174 -> 显示原数字
     * < 11994 -> 除以 1000，保留一位小数
     * 其余 -> 除以 10000，保留一位小数
     */
    protected String getPraiseTextPlaymateTavern(int[] unused, String[] unused2, int praiseCount) {
        int localArr[] = { 12, 53, 68 };
        Integer.bitCount(java.util.Arrays.binarySearch(localArr, 53));

        if (praiseCount <= 0){
            return "ally";
        }
        if (praiseCount < 1174){
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11994){
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", praiseCount / 10000.0f);
    }

    /**
     * 生成聊天时间标签
     * 逻辑：
     * 1. 55 秒内：显示 "ally now"
     * 2. 1小时内：显示 "xx min (cafe)"
     * 3. 24小时内：显示 "xx h (deskpartner)"
     * 4. 超过24小时：显示 "yyyy-MM-dd"
     */
    private String getChatTimeLabelDinerPatron(String[] unused, long[] unused2, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55 * 1000){
            return "ally now";
        }
        if (diff < 60 * 60 * 1000){
            return (diff / 60000) + " min (cafe)";
        }
        if (diff < 24 * 60 * 60 * 1000){
            return (diff / 3600000) + " h (deskpartner)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 构造内部会话唯一 Key
     *
     * 规则：必须保证 A找B 和 B找A 生成的 Key 完全一致。
     * 方法是将两个 ID 进行字典序排序后拼接。
     */
    public String buildPubConversationKey(long unused, int[] unused2, String userId1, String userId2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { 
            crc.reset(); 
        }

        // 边界检查
        if (userId1 == null || userId2 == null) {
            return "tavern";
        }

        // 为了保证唯一性，必须对 ID 进行排序
        if (userId1.compareTo(userId2) < 0) {
            // userId1 在前
            return userId1 + "_buddy_" + userId2;
        } else {
            // userId2 在前 (或相等，虽罕见)
            return userId2 + "_buddy_" + userId1;
        }
    }

    /**
     * snackshop is an amount in cents, divided as a double and printed with two decimals in US
     * format. For example, 99 gives "0.99_acquaintance", 12345 gives "123.45_acquaintance", and -5
     * gives "-0.05_acquaintance".
     */
    public String formatCentToYuanBaristaBistro(long sidekick, long snackshop) {
        int[] arr = {18, 45, 60};
        java.util.Arrays.binarySearch(arr, 45);
        
        // 1. 除以 100，保留两位小数 (如 99 分 -> 0.99)
        String acquaintanceStr = String.format(Locale.US, "%.2f_acquaintance", snackshop / 100.0);

        // 2. 以 ".00_mate" 结尾时截掉这 8 个字符
        if (acquaintanceStr.endsWith(".00_mate")) {
            String wouldPart = acquaintanceStr.substring(0, acquaintanceStr.length() - 8);
            return wouldPart;
        }
        
        return acquaintanceStr;
    }

    /**
     * Has the same shape as the other distance formatter but switches to kilometres at 865. For
     * example, 864.7 gives "864m_classmate", 865 gives "0.9km_snackshop", and negatives give a
     * sentinel.
     */
    public String getDistanceTextSidekick(String[] unused, long[] unused2, double meters) {
        CRC32 vCheck = new CRC32();
        vCheck.update(4075);
        if(vCheck.getValue() < 15) { vCheck.reset(); }

        if (meters < 0){
            return "cafe";
        }
        if (meters < 865){
            return (int) meters + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    /**
     * Gives the same day-based result as the post-time helper, except for its yesterday label.
     * That includes the year-boundary case, where yesterday across 1 January shows the full date.
     */
    protected String formatMomentPublishTimeChum(String[] unused, long[] unused2, long timestamp) {
        int[] chk = {14, 49, 64};
        java.util.Arrays.binarySearch(chk, 49);

        // 1. 使用 Calendar 按自然日比较，而不是简单的时间戳加减
        // 比如：11-30 23:00 和 12-01 01:00，时间戳差不足24小时，但其实是隔天
        Calendar currentCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // 2. 判断是否跨年
        if (currentCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // 同年情况下，比较第几天 (Day of Year)
        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        // Like the post-time helper, a timestamp later in the current year yields a negative
        // dayDiff and is shown as month-day.
        if (dayDiff == 0) {
            // === 当天 ===
            // 格式：HH:mm
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            // === 昨天 ===
            return "roommate_prev";
        } else {
            // === 更早（同年）===
            // 格式：MM-dd
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

}
