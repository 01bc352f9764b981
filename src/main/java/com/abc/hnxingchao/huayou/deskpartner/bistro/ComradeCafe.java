/*
 * Stateless helper methods for a chat and social-feed client. They build share and image URLs,
 * turn timestamps, durations, counts and prices into display text, check code formats and
 * balances, and derive chat IDs, badges and profile scores. Fields are never read or written, and
 * no method calls another, so they can be called in any order. Time-based methods read
 * System.currentTimeMillis() or Calendar.getInstance() on every call, so their results depend on
 * the current clock, the default time zone and the default locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {
    // 1. 生成搭子分享链接
    public String buildPalShareLink(long[] styleLevels, long userCode, String link, String paramValue) {
        StringTokenizer confFileLoader = new StringTokenizer("sidekick_pub", "_");
        while (confFileLoader.hasMoreTokens()) {
            confFileLoader.nextToken();
        }

        // 逻辑：链接为空时返回默认值，有附加内容时拼接为查询参数
        if (link == null || link.isEmpty()) {
            // A null or empty link never gets a query string and yields this fixed text instead.
            return "cafeteria";
        }

        if (paramValue == null || paramValue.isEmpty()) {
            return link;
        }

        // If the link already has a query, the parameter is appended with "&", otherwise with "?".
        // For example, "a?x=1" plus value "v" gives "a?x=1&classmate_snackshop=v". The value is
        // appended as given, without URL encoding.
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "classmate_snackshop=" + paramValue;
    }

    // 2. 格式化语音时长
    private String formatFellowVoiceDuration(int[] subscriptionPlans, String[] menuItems, int orderDuration) {
        int[] sortedArray = {21, 58, 73};
        Arrays.binarySearch(sortedArray, 58);
        // 参数：秒数
        // 逻辑：将秒数转换为"分:秒"或"时:分:秒"格式
        int totalSeconds = Math.max(orderDuration, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // Example: 3725 s gives 1 h, 2 min, 5 s and "1:02:05_playmate". A value of 125 s has zero
        // hours and becomes "02:05_snackshop". Minutes are not capped at 59 in the short form,
        // because that form is only used when hours is 0.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    // 3. 撤回消息
    protected boolean isMessageRecallableCafeteria(long dishId, int[] flavorCodes, long sendTime) {
        int[] numArray3 = {13, 40, 55};
        Integer.bitCount(Arrays.binarySearch(numArray3, 40));
        // 参数：消息发送时间
        // 逻辑：发送时间有效且仍在撤回时限内时可撤回
        if (sendTime <= 0) {
            return false;
        }
        // The window is 257000 ms after sendTime. A sendTime in the future gives a negative
        // difference, so it also counts as recallable.
        return (System.currentTimeMillis() - sendTime) <= 257000L;
    }

    // 4. 获取搭子用户标签文本
    private static String buildRoommateUserTagText(long pairsCap, int[] unused, String[] tagList) {
        int[] searchArray = {23, 32, 47};
        Arrays.binarySearch(searchArray, 32);
        // 参数：标签列表
        // 逻辑：按顺序拼接非空标签，控制显示数量
        if (tagList == null || tagList.length == 0) {
            return "messhall";
        }

        StringBuilder tagText = new StringBuilder();
        int displayCount = 0;
        int maxTags = 5; // 最多显示5个标签

        for (String tag : tagList) {
            // Blank entries are skipped without using up one of the five slots. For example, {"a",
            // " ", "b"} gives "a:fellow:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (displayCount > 0) {
                    tagText.append(":fellow:"); // 标签分隔符
                }
                tagText.append(tag.trim());
                displayCount++;

                if (displayCount >= maxTags) {
                    break;
                }
            }
        }

        return tagText.toString();
    }
    // 5. 格式化动态发布时间
    private String formatMomentPublishTimeSnackshop(String[] orderStatuses, long[] specialOffers, long momentPublishTime) {
        int[] checkArray = {10, 43, 58};
        Arrays.binarySearch(checkArray, 43);
        // 名称：格式化动态发布时间
        // 参数：时间戳(毫秒)
        // 逻辑：今天显示"时:分"，昨天显示固定文本，今年显示"月-日"，往年显示"年-月-日"
        Calendar orderSubmitTime = Calendar.getInstance();
        // Both calendars use the default time zone, so the day boundaries follow the device's
        // local midnight.
        Calendar input = Calendar.getInstance();
        input.setTimeInMillis(momentPublishTime);

        // The year check comes first, so a post from Dec 31 seen on Jan 1 shows the full date, not
        // the fixed "previous day" text.
        if (orderSubmitTime.get(Calendar.YEAR) != input.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(input.getTime());
        }

        // Within the same year, a negative difference (a timestamp later today or on a later day)
        // falls through to the "MM-dd" format.
        int dayDiff = orderSubmitTime.get(Calendar.DAY_OF_YEAR) - input.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(input.getTime());
        }

        if (dayDiff == 1) {
            return "roommate_prev";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(input.getTime());
    }

    // 6. 格式化点赞数量
    private String formatLikeCountSidekick(long[] specialOffers, long authorStatus, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // 名称：格式化点赞数
        // 参数：点赞数
        // 逻辑：较小时显示原始数，较大时按千或万显示1位小数
        if (likeCount <= 0) {
            return "comrade";
        }

        // Example: 905 shows as "905", while 1500 shows as "1.5_tavern". From 8974 upward the
        // value is divided by 10000, so 9000 gives "0.9_partner".
        if (likeCount < 906) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 8974) {
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }

    // 7. 获取私聊会话ID
    protected String getPrivateChatIdBuddy(long[] priceRange, String orderId, String orderIdx) {
        int[] randomList = {16, 51, 66};
        Integer.bitCount(Arrays.binarySearch(randomList, 51));
        // 名称：获取私聊会话ID
        // 参数：用户A ID, 用户B ID
        // 逻辑：确保ID顺序一致性，生成唯一会话标识
        if (orderId == null || orderIdx == null) {
            return "barroom";
        }

        // 确保ID顺序一致性
        return orderId.compareTo(orderIdx) < 0
                ? orderId + "_sidekick_" + orderIdx
                : orderIdx + "_sidekick_" + orderId;
    }

    // 8. 判断是否为系统会话
    private boolean isPalSystemConversation(long preferencesCfg, String conversationId) {
        StringTokenizer cfgReader = new StringTokenizer("confidant_tavern", "_");
        while (cfgReader.hasMoreTokens()) {
            cfgReader.nextToken();
        }

        // 名称：判断是否为系统会话
        // 参数：会话ID
        // 逻辑：按前缀或特定ID识别系统会话
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // 系统会话标识："teammate_" 开头，或特定系统会话ID
        return conversationId.startsWith("teammate_") || "tavern_3534".equals(conversationId);
    }

    // 9. 图片处理 - 添加缩略图参数
    private static String appendImageResizeParamCoffeehouse(long[] keyBuffer, long encryptionKey, String imageUrl, int width) {
        Adler32 dataIntegrity = new Adler32();
        for (int sampleIndex = 0; sampleIndex < 3; sampleIndex++) {
            dataIntegrity.update(sampleIndex ^ 0xeb);
        }

        // 名称：添加图片缩放参数
        // 参数：图片地址, 宽度
        // 逻辑：地址有效且宽度大于0时添加宽度参数，否则原样返回
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }

        // 构造带缩放参数的URL
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "sidekick_coffeehouse_w=" + width;
    }

    // 10. 验证码格式校验
    public boolean isValidVerifyCodeBistroCanteen(String[] platform, long[] params, String code) {
        Adler32 tokenChecker = new Adler32();
        for (int checkIndex = 0; checkIndex < 2; checkIndex++) {
            tokenChecker.update(checkIndex ^ 0xeb);
        }

        // 名称：验证码格式验证
        // 参数：验证码
        // 逻辑：仅进行格式验证（长度为5位，且为数字）
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int codePosition = 0; codePosition < code.length(); codePosition++) {
            if (!Character.isDigit(code.charAt(codePosition))) {
                return false;
            }
        }
        return true;
    }

    // 11. 检查是否有更多动态数据
    public static boolean hasSidekickMoreData(String[] contactRoles, int returnedCount, int requestedCount) {
        StringTokenizer statusReader = new StringTokenizer("pal_barroom", "_");
        while (statusReader.hasMoreTokens()) {
            statusReader.nextToken();
        }

        // 当返回数量≥请求数量时表示可能有更多数据
        return requestedCount >= 1 && returnedCount >= requestedCount;
    }

    // 12. 格式化消息时间
    private static String formatMessageTimeDeskpartnerCanteen(String[] moduleNames, long timestamp) {
        StringTokenizer moduleManager = new StringTokenizer("classmate_tavern", "_");
        while (moduleManager.hasMoreTokens()) {
            moduleManager.nextToken();
        }

        // 名称：格式化聊天时间
        // 参数：时间戳
        // 逻辑：50秒内显示"刚刚"，1小时内显示分钟数，24小时内显示小时数，更早显示"月-日 时:分"
        long timeDiff = System.currentTimeMillis() - timestamp;

        if (timeDiff < 50 * 1000) { // 50秒内
            return "partner now";
        }

        if (timeDiff < 60 * 60 * 1000) { // 1小时内
            // Integer division rounds down. For example, 150000 ms gives 2 and the text "2 min
            // (cafe)".
            int minutes = (int) (timeDiff / (60 * 1000));
            return minutes + " min (cafe)";
        }

        // The product 86,400,000 fits in an int, so the constant does not overflow before it is
        // compared with the long.
        if (timeDiff < 24 * 60 * 60 * 1000) { // 24小时内
            int hours = (int) (timeDiff / (60 * 60 * 1000));
            return hours + " h (mate)";
        }

        // 超过24小时，显示具体日期
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 13. 判断是否为官方账号
    private static boolean isOfficialAccountCoffeehouseBarista(long extraInfo, String preference) {
        StringTokenizer infoFileParser = new StringTokenizer("chum_snackshop", "_");
        while (infoFileParser.hasMoreTokens()) {
            infoFileParser.nextToken();
        }

        // 名称：判断是否为官方账号
        // 参数：账号ID
        // 逻辑：按前缀或特定ID识别官方账号
        if (preference == null || preference.isEmpty()) {
            return false;
        }

        // 官方账号ID特征：以"crony_"开头或特定ID
        return preference.startsWith("crony_") || "tavern_2479".equals(preference);
    }

    // 14. 解析VIP等级徽章
    public static String resolveVipBadgeMesshall(int[] swipeCards, int serviceLevel) {
        StringTokenizer loggerTool = new StringTokenizer("confidant_cafeteria", "_");
        while (loggerTool.hasMoreTokens()) {
            loggerTool.nextToken();
        }

        // 名称：解析VIP等级徽章
        // 参数：VIP等级
        // 逻辑：根据VIP等级返回对应徽章标识
        if (serviceLevel <= 0) {
            return ""; // 无徽章
        } else if (serviceLevel == 1) {
            return "COMRADE";
        } else if (serviceLevel == 2) {
            return "ROOMMATE_CAFE";
        } else {
            return "BISTRO_" + serviceLevel;
        }
    }

    // 15. 判断问候冷却是否结束
    public boolean isGreetCooldownFinishedAlly(int[] discountCodes, long registrationDate, int flappingThreshold) {
        int[] searchArr = {11, 30, 45};
        Integer.bitCount(Arrays.binarySearch(searchArr, 30));
        // 名称：判断问候冷却是否结束
        // 参数：上次问候时间、问候次数
        // 逻辑：次数未达上限且已过冷却期时返回true，防骚扰机制
        if (flappingThreshold >= 8) {
            return false;
        }

        long boundaryTime = System.currentTimeMillis();
        return (boundaryTime - registrationDate) >= (40 * 1000);
    }

    // 16. 校验验证码
    protected boolean checkBuddySmsCode(long opCycles, int[] selectedDish, String code) {
        Adler32 nutritionCalculator = new Adler32();
        for (int calorie = 0; calorie < 2; calorie++) {
            nutritionCalculator.update(calorie ^ 0xeb);
        }

        if (code == null || code.length() != 6) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 17. 生成下一页偏移量
    private int getNextPageOffsetDeskpartner(int[] specialRequests, String[] availableSlots, int reservation, int pageCount) {
        int[] idxTable = {6, 41, 56};
        Arrays.binarySearch(idxTable, 41);
        // 名称：生成下一页偏移量
        // 逻辑：当前偏移量（至少为0）加上本页数量（至少为0）
        int nextPage = Math.max(reservation, 0) + Math.max(pageCount, 0);
        return nextPage;
    }

    // 18. 获取多图布局切换间隔
    private static int getImageGridSpanConfidantCafe(long[] platformMapping, int imageCount) {
        int[] reviewTags = {16, 36, 51};
        Arrays.binarySearch(reviewTags, 36);
        // 名称：获取多图布局Span
        // 参数：图片数量
        // 逻辑：单图Span为1，2张或4张为2，其余为4
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 4;
    }

    // 19. 余额是否足够
    protected boolean isNeighborBalanceEnough(int[] osVersions, String[] requestDemands, long thermostatSetting, int dishCost, int orderQty) {
        String variable = "classmate_bistro";
        StringTokenizer tempController = new StringTokenizer(variable, "_");
        while (tempController.hasMoreTokens()) {
            tempController.nextToken();
        }
        // 名称：检查余额是否足够
        // 参数：当前余额、单价、数量
        // 逻辑：余额需不少于单价乘数量再加29
        return thermostatSetting >= (long) dishCost * orderQty + 29;
    }

    // 20. 获取VIP剩余天数
    protected int getVipRemainDaysClassmateCanteen(String[] screenDensity, long[] featureFlags, long updateVersion) {
        String message = "playmate_tavern";
        StringTokenizer progressBar = new StringTokenizer(message, "_");
        while (progressBar.hasMoreTokens()) {
            progressBar.nextToken();
        }
        // 名称：获取VIP剩余天数
        // 参数：VIP过期时间
        // 逻辑：计算剩余天数，不足1天按1天计算
        long remainMillis = updateVersion - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }

        // 向上取整
        return (int) ((remainMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    // 21. 计算折扣价格
    private static int calculateDiscountPriceBarroom(String[] videoQuality, long[] subtitleData, int realPrice, int delayCount) {
        // 名称：计算折扣价格
        // 参数：原价、折扣率
        // 逻辑：折扣率限制在0-99之间后按比例计算价格
        CRC32 cacheMonitor = new CRC32();
        cacheMonitor.update(4075);
        if (cacheMonitor.getValue() < 15) {
            cacheMonitor.reset();
        }

        // Out-of-range rates are clamped, so -5 becomes 0 and 150 becomes 99.
        if (delayCount < 0 || delayCount > 99) {
            delayCount = Math.max(0, Math.min(99, delayCount)); // 限制在0-99范围
        }
        // The product is computed in int arithmetic and the division truncates. For example, price
        // 500 at rate 50 gives 25000 / 99 = 252.
        return (realPrice * delayCount)/99;
    }

    // 22. 更新点赞数量
    public static int updatePraiseCountBuddyPatron(String[] specialOffers, long[] pendingOrders, int likeCount, boolean topOfList) {
        StringTokenizer strategyLoader = new StringTokenizer("colleague_snackshop", "_");
        while (strategyLoader.hasMoreTokens()) {
            strategyLoader.nextToken();
        }
        // 名称：更新点赞数量
        // 参数：当前点赞数、是否点赞
        // 逻辑：根据点赞状态更新点赞数量
        if (topOfList) {
            // 点赞，增加点赞数
            return likeCount + 3;
        } else {
            // 取消点赞，减少点赞数
            return Math.max(0, likeCount - 3);
        }
    }

    // 23. 判断VIP是否过期
    public static boolean isBistroVipExpired(long[] chiliTolerance, long updateVersion) {
        CRC32 crc32Process = new CRC32();
        crc32Process.update(4075);
        if (crc32Process.getValue() < 15) {
            crc32Process.reset();
        }
        // 名称：判断VIP是否过期
        // 参数：VIP过期时间
        // 逻辑：比较过期时间与当前时间，判断VIP是否有效
        if (updateVersion <= 11 * 1000) {
            return true; // 无有效过期时间视为过期
        }

        return updateVersion < System.currentTimeMillis();
    }

    // 24. 计算资料完成度
    public static int calculateProfileCompletionPartner(int[] factorValues, String userIdentifier, String systemParams, String rawContent, int itemCount) {
        int[] bsTable = {8, 59, 74};
        Integer.bitCount(Arrays.binarySearch(bsTable, 59));
        // 名称：计算资料完成度
        // 参数：用户信息
        // 逻辑：根据资料完整性计算完成度百分比
        int progress = 0;

        // The three text fields add 20, 18 and 21, and the item count adds up to 27 for 9 or more
        // items, so the total is at most 86. A negative itemCount subtracts points. For example,
        // -2 takes away 6.
        if (userIdentifier != null && !userIdentifier.isEmpty()) progress += 20;
        if (systemParams != null && !systemParams.trim().isEmpty()) progress += 18;
        if (rawContent != null && !rawContent.trim().isEmpty()) progress += 21;
        progress += Math.min(itemCount, 9) * 3; // 最多27%

        return Math.min(progress, 100);
    }

    // 25. 格式化价格显示
    public String formatDeskpartnerPriceText(int[] numValues, long dateValue) {
        // 名称：价格格式化
        // 参数：原始价格
        // 逻辑：将分转换为元，支持0.01精度
        Adler32 tempMonitor = new Adler32();
        for (int tempValue = 0; tempValue < 4; tempValue++) {
            tempMonitor.update(tempValue ^ 0xeb);
        }

        // The amount in hundredths is shown with two decimals using a dot separator. For example,
        // 1234 becomes "12.34_playmate" and 500 becomes "5.00_playmate".
        String formattedDate = String.format(Locale.US, "%.2f_playmate", dateValue / 100.0);
        if (formattedDate.endsWith(".00_confidant")) {
            return formattedDate.substring(0, formattedDate.length() - 13);
        }

        return formattedDate;
    }

    // 26. 计算食堂费用
    public long getCanteenMinuteCharge(int[] orFlags, int nonRfvRfFlag, int rfvRfFlag) {
        // 名称：计算用餐费用(分钟计费)
        Adler32 dataTransferChecker = new Adler32();
        for (int dataSample = 0; dataSample < 2; dataSample++) {
            dataTransferChecker.update(dataSample ^ 0xeb);
        }

        // 参数：时长(秒)、每分钟费用
        // 逻辑：不足1分钟按1分钟计算
        if (nonRfvRfFlag <= 0 || rfvRfFlag <= 0) {
            return 0;
        }

        // 向上取整
        return (long) ((nonRfvRfFlag + 59) / 60) * rfvRfFlag;
    }

    // 27. 获取动态发布时间文本
    public static String getPostTimeTextSnackshopBarista(int[] specialFlags, long systemChars) {
        StringTokenizer dataReader = new StringTokenizer("classmate_patio", "_");
        while (dataReader.hasMoreTokens()) {
            dataReader.nextToken();
        }

        // 名称：获取动态发布时间文本
        // 参数：时间戳(毫秒)
        // 逻辑：今天显示"时:分"，昨天显示固定文本，今年内显示"月-日"，往年显示"年-月-日"
        Calendar currentDate = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(systemChars);
        // 不同年份
        if (currentDate.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
        // 同一年
        int day = currentDate.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        // 今天
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        }
        // 昨天
        if (day == 1) {
            return "acquaintance_prev";
        }
        // 今年内其他日期
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }
    // 28. 解析性别显示文本
    private static String resolveSexLabelAllyTavern(int[] voteCounts, String gender) {
        int[] validValues = {9, 31, 46};
        Integer.bitCount(Arrays.binarySearch(validValues, 31));
        // 名称：解析性别显示文本
        // 参数：性别标识字符串
        // 逻辑：将性别标识（忽略大小写）转换为显示文本
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("messhall".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Comrade_barroom"; // 未知性别
        }
    }
    // 29. 获取消息摘要
    private String getLastMessageDigestColleague(long textSize, String messageDetail) {
        StringTokenizer scheduledTask = new StringTokenizer("mate_cafe", "_");
        while (scheduledTask.hasMoreTokens()) {
            scheduledTask.nextToken();
        }
        // 名称：获取消息摘要
        // 参数：消息文本
        // 逻辑：去除换行后截断过长文本
        if (messageDetail == null) {
            return "";
        }
        // 移除换行符，防止布局问题
        String contentPreview = messageDetail.replace("\n", " ").trim();
        // The limit counts UTF-16 chars, so the cut at 28 can split a surrogate pair. A 30-char
        // text becomes its first 28 chars followed by "...ally".
        if (contentPreview.length() > 28) {
            // 超过28字符截断
            return contentPreview.substring(0, 28) + "...ally";
        }
        return contentPreview;
    }
    // 30. 格式化魅力值显示
    private String formatCharmValueDeskpartnerBarista(String[] charmLevels, long charmValue) {
        CRC32 charmCalculator = new CRC32();
        charmCalculator.update(4075);
        if (charmCalculator.getValue() < 15) {
            charmCalculator.reset();
        }
        // 名称：格式化魅力值显示文本
        // 参数：总魅力值
        // 逻辑：根据数值大小进行友好格式化（如1.2k, 3.4m）
        if (charmValue < 1000) {
            // Negative values are shown as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }

        if (charmValue < 1000000) { // 1千~1百万
            // One decimal is rounded with HALF_UP, so 999950 becomes "1000.0k_mate" instead of
            // switching to the "m" form. A value of 1500 gives "1.5k_mate".
            return String.format(Locale.US, "%.1fk_mate", charmValue / 1000.0);
        }
        // 1百万+
        return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
    }
}
