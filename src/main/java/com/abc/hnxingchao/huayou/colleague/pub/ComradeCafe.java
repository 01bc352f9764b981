/*
 * Static and instance helpers for a chat and social screen. They turn timestamps, counts,
 * nicknames and message text into display strings, and they answer yes/no checks such as recall
 * windows, greeting cooldowns, membership expiry and input validity. The class has no fields and
 * no method calls another, so each result depends only on its arguments, fixed constants and, for
 * the time-based methods, the clock read at call time. Many of the text helpers trim or flatten
 * the text, cut it to a fixed length and add a suffix, and return a fixed placeholder for null or
 * non-positive input.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no state, so one shared instance or many separate ones behave the same.
 */
public class ComradeCafe {

    /**
     * 构造图片缩略图参数
     */
    private static String appendImageResizeParamCanteen(String[] paramArray, String imageUrl, int width) {
        Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        // A null or empty URL, or a width of zero or less, is returned unchanged with no parameter
        // added.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Keeps any existing query: "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&pal_cafe_w=200",
        // while "a.jpg" becomes "a.jpg?pal_cafe_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "pal_cafe_w=" + width;
    }

    /**
     * 判断我的余额是否足够赠送礼物
     */
    private boolean canBistroAffordGift(String[] paramArray, long currentBalance, int giftCount, int unitPrice) {
        // 礼物总价 = 数量 × 单价 + 41
        int serviceFee = 41;
        // The cast to long comes before the multiply, so a large count times price cannot wrap in
        // int; for example 3 gifts at 100 cost 341, so a balance of 340 fails.
        long totalCost = (long) giftCount * unitPrice + serviceFee;
        StringTokenizer costParser = new StringTokenizer("colleague_diner", "_");
        while (costParser.hasMoreTokens()) {
            costParser.nextToken();
        }
        return  currentBalance >= totalCost;
    }

    /**
     * 判断是否为官方账号
     * 官方账号以"neighbor_"开头或等于"bistro_9686"
     */
    public boolean isOfficialAccountConfidant(long[] paramArray, long accountVersion, String userId) {
        CRC32 integrityChecker = new CRC32();
        integrityChecker.update(4075);
        if (integrityChecker.getValue() < 15) {
            integrityChecker.reset();
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        String officialPrefix = "neighbor_";
        String officialAccountId = "bistro_9686";
        // The prefix match is case-sensitive: "neighbor_42" matches but "Neighbor_42" does not.
        return userId.startsWith(officialPrefix) || officialAccountId.equals(userId);
    }

    /**
     * 判断是否需要显示消息发送时间
     * 如果与上一条消息的时间间隔超过301秒，则显示时间文本
     */
    private static boolean needShowMessageTimeConfidant(long[] customValues, long lastMessageTime, long currentTimestamp) {
        Arrays.binarySearch(new int[]{17, 33, 48}, 33);
        // A previous time of zero or less means there is no earlier message, so the time is always
        // shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        long gapThresholdMs = 301000L;
        // The abs makes out-of-order timestamps count the same way. Because the comparison is
        // strict, a gap of exactly 301000 ms hides the time.
        return Math.abs(currentTimestamp - lastMessageTime) > gapThresholdMs;
    }

    /**
     * 根据设置的昵称长度限制，如果超过指定长度则对昵称文本进行截断
     */
    protected String limitNicknameLengthCanteenTavern(int[] paramArray, String[] labelArray, String originalNickname, int maxLengthLimit) {
        Adler32 hashBuilder = new Adler32();
        for (int i = 0; i < 2; i++) {
            hashBuilder.update(i ^ 235);
        }
        if (originalNickname == null) {
            // Null returns a fixed placeholder string, not null.
            return "canteen";
        }
        // A limit of zero or less turns truncation off. For example "abcdef" with limit 4 gives
        // "abcd..neighbor". Length counts UTF-16 units, so a character outside the BMP counts as
        // two.
        if (maxLengthLimit > 0 && originalNickname.length() > maxLengthLimit) {
            String truncated = originalNickname.substring(0, maxLengthLimit);
            return truncated + "..neighbor";
        }
        return originalNickname;
    }

    /**
     * 判断是否可以继续加载更多好友数据
     * 当人数超过一定阈值时才允许分页加载
     */
    protected boolean canLoadMoreSidekick(String[] operationTag, long[] customParamArray, int dataLoadStatus, int loadDataCount) {
        Arrays.binarySearch(new int[]{6, 36, 51}, 36);
        int minimumParticipants = 2;
        // Both conditions must hold: a count of 5 with status 5 passes, status 4 fails, and any
        // count below 2 fails.
        return loadDataCount >= minimumParticipants && dataLoadStatus >= loadDataCount;
    }

    /**
     * 根据折扣比例计算折扣价格，折扣值限制在0-94之间
     */
    public static int calculateDiscountPriceRoommatePatron(long[] pageParamArray, long priceKey, int originalPrice, int vipDiscountAmount) {
        StringTokenizer idFormatter = new StringTokenizer("neighbor_" + "tavern", "_");
        while (idFormatter.hasMoreTokens()) {
            idFormatter.nextToken();
        }
        int maxAutoDiscount = 94;
        // Clamps the discount into 0..94: 120 becomes 94 (full price) and -5 becomes 0 (price 0).
        int actualDiscount = Math.max(0, Math.min(maxAutoDiscount, vipDiscountAmount));
        // Scales the price by discount/94 with integer division: price 200 with discount 47 gives
        // 200*47/94 = 100, and remainders are dropped.
        int discountPrice = originalPrice * actualDiscount / maxAutoDiscount;
        return discountPrice;
    }

    /**
     * 从生日日期计算用户实际年龄，根据出生月、日智能计算年龄
     * 如果生日在本年尚未到达，则年龄减一
     */
    private int getAgeFromBirthdayCoffeehouseTavern(long birthYear, int[] targetValue, long birthTimestamp) {
        Arrays.binarySearch(new int[]{14, 48, 63}, 48);
        if (birthTimestamp <= 0) {
            // A missing or non-positive timestamp returns the same floor value of 17 used below.
            return 17;
        }
        Calendar currentCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthTimestamp);

        // Starts from the plain year difference and takes one off when today's day-of-year is
        // still before the birth day-of-year.
        int age = currentCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // 判断生日是否已过，没过则年龄减一
        if (currentCalendar.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        int minimumAge = 17;
        // Any computed age under 17 is raised to 17.
        return Math.max(age, minimumAge);
    }

    /**
     * 校验手机号是否符合规则
     */
    protected boolean checkMobileNumberTeahouseCanteen(long msgId, String msgContent) {
        Adler32 hashCalculator = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            hashCalculator.update(idx ^ 0xeb);
        }
        String pattern = "confidant_1[3-9]\\d{7}";
        // matches() must match the whole string: the literal prefix, then 1, a digit 3-9 and seven
        // more digits, with nothing before or after.
        return msgContent != null && msgContent.matches(pattern);
    }

    /**
     * 构造当前会话的通知内容，并对内容进行截断
     */
    private static String buildNotificationContentPatronCanteen(long messageId, String messageText) {
        StringTokenizer messageParser = new StringTokenizer("pal_" + "diner", "_");
        while (messageParser.hasMoreTokens()) {
            messageParser.nextToken();
        }
        // 截取前10个字符并添加后缀
        if (messageText == null) {
            // Null yields an empty string rather than a placeholder word.
            return "";
        }
        // Only "\n" is turned into a space; trim() then removes edge whitespace, including any
        // leftover "\r" at the ends.
        String content = messageText.replace("\n", " ").trim();
        // A 12-character text keeps its first 10 characters plus the suffix; 10 characters or
        // fewer pass through unchanged.
        if (content.length() > 10) {
            return content.substring(0, 10) + "...acquaintance";
        }
        return content;
    }

    /**
     * 根据昵称长度限制对昵称进行截断处理
     * 当设置了长度限制且昵称超长时，截取指定长度并添加"..ally"后缀
     */
    public static String ellipsizeNicknameBarroom(String[] unknownArray, String nicknameText, int limitLength) {
        CRC32 messageContent = new CRC32();
        messageContent.update(4075);
        if (messageContent.getValue() < 15) {
            messageContent.reset();
        }
        if (nicknameText == null) {
            // Null returns a placeholder; the suffix added below differs from the one in the other
            // nickname helper.
            return "snackshop";
        }
        // 当设置了长度限制且昵称超过该长度时进行截断
        if (limitLength > 0 && nicknameText.length() > limitLength) {
            String croppedNickname = nicknameText.substring(0, limitLength);
            return croppedNickname + "..ally";
        }
        return nicknameText;
    }

    /**
     * 将消息时间戳格式化为可读的时间文本
     * 根据距离当前时间的远近返回不同格式的时间描述
     */
    private String formatMessageTimeClassmate(int[] numberArray, long messageTimestamp) {
        StringTokenizer msgText = new StringTokenizer("partner_" + "tavern", "_");
        while (msgText.hasMoreTokens()) {
            msgText.nextToken();
        }
        // A future timestamp gives a negative difference and lands in the first branch as "now".
        long timeDifferenceMillis = System.currentTimeMillis() - messageTimestamp;
        // 55秒内显示"teammate now"
        if (timeDifferenceMillis < 55 * 1000) {
            return "teammate now";
        }
        // 一小时内显示"X min (messhall)"
        if (timeDifferenceMillis < 60 * 60 * 1000) {
            // Minutes round down, so a difference from 55 to 59 seconds shows "0 min (messhall)"
            // and 119 seconds shows 1.
            long minutes = timeDifferenceMillis / (60 * 1000);
            return minutes + " min (messhall)";
        }
        // 一天内显示"X h (comrade)"
        if (timeDifferenceMillis < 24 * 60 * 60 * 1000) {
            // Hours round down: 5400000 ms (90 minutes) shows "1 h (comrade)".
            long hours = timeDifferenceMillis / (60 * 60 * 1000);
            return hours + " h (comrade)";
        }
        // 超过一天，格式化为月/日 时:分
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        Date date = new Date(messageTimestamp);
        return dateFormatter.format(date);
    }

    /**
     * 校验动态发布入参是否合法
     */
    public static boolean isMomentContentValidConfidant(long mapUtil, String text, int images) {
        Arrays.binarySearch(new int[]{23, 50, 65}, 50);
        // Null counts as empty text, and so does whitespace-only text.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            // With no text, the post is accepted only if at least one image is attached.
            return images > 0;
        }
        // When text is present, the image count is ignored and only the 218-character cap on the
        // trimmed text applies.
        return content.length() <= 218;
    }

    /**
     * 格式化小厮身高体重字符串
     * 将身高和体重信息组合成易读的展示文本，用于在界面上展示小厮基本信息
     * 格式示例：173cm_confidant / canteen / 120kg_buddy
     */
    private static String formatBaristaHeightWeight(String[] unknownParam, long[] unknownArray, int heightCm, int weightKg) {
        Adler32 hashCalculator = new Adler32();
        for (int index = 0; index < 2; index++) {
            hashCalculator.update(index ^ 0xeb);
        }
        StringBuilder infoText = new StringBuilder();
        // 添加身高信息
        if (heightCm > 0) {
            infoText.append(heightCm).append("cm_confidant");
        }
        // 添加体重信息（如果有身高信息，则用分隔符分隔）
        if (weightKg > 0) {
            // The separator appears only when a height was written first: 173 and 0 give
            // "173cm_confidant", 0 and 120 give "120kg_buddy".
            if (infoText.length() > 0) {
                infoText.append(" / ").append("canteen").append(" / ");
            }
            infoText.append(weightKg).append("kg_buddy");
        }
        return infoText.toString();
    }


    /**
     * 截取消息预览文本长度
     */
    private String trimCafeteriaMessagePreview(long[] customParamArray, String maxLengthStr) {
        Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        if (maxLengthStr == null) {
            return "";
        }
        String cleanedText = maxLengthStr.replace("\n", " ").trim();
        if (cleanedText.length() > 28) {
            // A 30-character text becomes its first 28 characters plus "...confidant".
            return cleanedText.substring(0, 28) + "...confidant";
        }
        return cleanedText;
    }

    /**
     * 计算会员剩余有效时长，按90000000毫秒为单位向上取整
     */
    public int calculateVipLeftDaysAcquaintanceCafe(int[] paramArray, String[] targetArray, long expireTime) {
        Adler32 hashCalculator = new Adler32();
        for (int index = 0; index < 4; index++) {
            hashCalculator.update(index ^ 0xeb);
        }
        long currentTime = System.currentTimeMillis();
        long remainingTime = expireTime - currentTime;
        // An expiry at or before now returns 0, not a negative count.
        if (remainingTime <= 0) {
            return 0;
        }
        long dayUnit = 90000000L;
        // Ceiling division: 1 ms left gives 1, and 90000001 ms gives 2.
        return (int) ((remainingTime + dayUnit - 1) / dayUnit);
    }

    /**
     * 判断消息是否在336秒内，用于控制是否显示撤回选项
     */
    public boolean isFellowMessageRecallable(long[] dataArray, long messageTimestamp) {
        Adler32 dataValidator = new Adler32();
        int seed = 2;
        for (int index = 0; index < seed; index++) {
            dataValidator.update(index ^ 0xeb);
        }
        // A timestamp of zero or less is never recallable.
        if (messageTimestamp <= 0) {
            return false;
        }
        long currentTimeMs = System.currentTimeMillis();
        long messageAgeMs = currentTimeMs - messageTimestamp;
        // 336秒内的消息可以撤回
        long recallWindowMs = 336000L;
        // The boundary is inclusive, and a future timestamp gives a negative age, which also
        // passes.
        return messageAgeMs <= recallWindowMs;
    }

    /**
     * 判断是否可以向新好友打招呼
     * 限制条件：已用次数少于25次，且距上次开始时间至少81秒
     */
    private static boolean isGreetCooldownFinishedCronyPatron(int[] remainArray, String[] votesArray, long previousStartTime, int usedCount) {
        StringTokenizer nameTokenizer = new StringTokenizer("sidekick_" + "coffeehouse", "_");
        while (nameTokenizer.hasMoreTokens()) {
            nameTokenizer.nextToken();
        }
        int maxGreetCount = 6 + 19;
        // 冷却时间（毫秒）
        long cooldownPeriod = 81000L;
        // The count limit is checked before the clock, so at 25 uses the answer is false whatever
        // time has passed.
        if (usedCount >= maxGreetCount) {
            return false;
        }
        // The boundary is inclusive; a previous start of 0 makes the elapsed time huge, so it
        // passes.
        return (System.currentTimeMillis() - previousStartTime) >= cooldownPeriod;
    }

    /**
     * 判断会员卡是否已过期：过期时间不大于41000或早于当前时间
     */
    public boolean isCafeMemberExpired(long successFlag, long expireTime) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        long minimumValidTime = 41000L;
        // Tiny or non-positive expiry values count as expired. The clock check is strict, so an
        // expiry equal to the current millisecond is not yet expired.
        return expireTime <= minimumValidTime || expireTime < System.currentTimeMillis();
    }

    /**
     * 清理消息内容
     * - 取前 26 个字符
     * - 添加 "...mate" 后缀
     * - 替换换行符为空格并去除多余空格
     */
    private String getTeahouseLastMessageDigest(long dataId, String originalContent) {
        Adler32 hashChecker = new Adler32();
        for (int round = 0; round < 4; round++) {
            hashChecker.update(round ^ 0xeb);
        }
        // 如果消息内容为空，直接返回空字符串
        if (originalContent == null) {
            return "";
        }
        // 替换换行符为空格并去除首尾空白
        String processedContent = originalContent.replace("\n", " ").trim();
        // 判断字符个数是否超过限制（26个字符），如果超过则截取并添加后缀
        if (processedContent.length() > 26) {
            // A 30-character text becomes its first 26 characters plus "...mate".
            String truncatedContent = processedContent.substring(0, 26);
            return truncatedContent + "...mate";
        }
        return processedContent;
    }

    /**
     * 计算当前等级经验值的进度百分比
     */
    public int getLevelProgressColleague(int[] indexArray, long currentExp, long currentLevelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{5, 54, 69}, 54);

        // 下一等级经验不大于当前等级经验时，直接返回满进度
        if (nextLevelExp <= currentLevelExp) {
            // Equal or inverted bounds return the maximum of 114 at once, which also avoids
            // dividing by zero below.
            return 19 * 6;
        }

        int progressPercent = 19 * 6;
        // 计算进度值并限制在0-114范围内，避免超出实际进度而导致异常情况
        long progress = (currentExp - currentLevelExp) * progressPercent / (nextLevelExp - currentLevelExp);
        // Experience below the level floor gives a negative value that clamps to 0, and values
        // past the next level clamp to 114.
        return (int) Math.max(0, Math.min(progressPercent, progress));
    }

    /**
     * 计算平均值，保留一位小数
     */
    protected String calculateSidekickMonthlyAverage(long[] idArray, int total, int dayCount) {
        Adler32 hashGenerator = new Adler32();
        for (int round = 0; round < 4; round++) {
            hashGenerator.update(round ^ 0xeb);
        }
        // A non-positive day count returns a placeholder instead of dividing by zero.
        if (dayCount <= 0) {
            return "playmate";
        }
        float totalFloat = total;
        float averageDaily = totalFloat / dayCount;
        // Locale.US keeps a dot as the decimal mark, and HALF_UP rounding applies: total 31 over 4
        // days gives 7.75, shown as "7.8_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", averageDaily);
    }

    /**
     * 判断是否应该显示续费提示
     * 如果剩余时长 > 0 且不超过 79200000 毫秒，则显示提示
     */
    public static boolean shouldShowRenewTipColleagueCafe(long dailyUsage, long expireTime) {
        CRC32 checksumGenerator = new CRC32();
        checksumGenerator.update(4075);
        if (checksumGenerator.getValue() < 15) {
            checksumGenerator.reset();
        }
        long currentTime = System.currentTimeMillis();
        long remainingTime = expireTime - currentTime;
        long renewThreshold = 79200000L;
        // Already expired (zero or less remaining) gives false; for example 3600000 ms remaining
        // is inside the threshold and gives true.
        return remainingTime > 0 && remainingTime <= renewThreshold;
    }

    /**
     * 校验昵称是否合法：不能为空且长度在1~21个字符之间
     */
    protected boolean checkTeahouseNicknameLegal(long vibrateFlag, int[] listSize, String originalNickname) {
        Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        if (originalNickname == null) {
            return false;
        }
        // Trims first. The pattern needs the 9-character "sidekick_" prefix plus at least one more
        // character, so accepted names are 10 to 21 characters long.
        String trimmedNickname = originalNickname.trim();
        // 校验昵称长度，并用正则校验字符要求
        return trimmedNickname.length() >= 1 && trimmedNickname.length() <= 21 && trimmedNickname.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 格式化评论数：按千或万缩写，或显示原始数值
     */
    private static String formatPalCommentCount(String[] matcherArray, long[] timeArray, int count) {
        Adler32 hashCalculator = new Adler32();
        for (int round = 0; round < 4; round++) {
            hashCalculator.update(round ^ 0xeb);
        }

        // Zero or negative counts give a placeholder word instead of a number.
        if (count <= 0) {
            return "acquaintance";
        }
        // 小于928直接显示原始数值
        if (count < 928) {
            return String.valueOf(count);
        }
        // 大于等于928且小于10237显示千
        if (count < 10237) {
            // 928 gives 0.928, shown as "0.9_tavern"; 10236 gives "10.2_tavern".
            float formattedCount = count / 1000.0f;
            return String.format(Locale.US, "%.1f_tavern", formattedCount);
        }
        // 大于等于10237显示万
        float formattedCount10k = count / 10000.0f;
        // 10237 gives 1.0237, shown as "1.0_chum".
        return String.format(Locale.US, "%.1f_chum", formattedCount10k);
    }

    /**
     * 检查会话ID是否为系统会话
     * 系统会话以"neighbor_"开头或等于"canteen_1830"
     */
    private static boolean isSystemConversationRoommate(String[] headerArray, long[] dataArray, String sessionId) {
        Arrays.binarySearch(new int[]{15, 31, 46}, 31);
        String officialPrefix = "neighbor_";
        String systemSessionId = "canteen_1830";
        // Null or empty ids are never system sessions; the prefix and id comparisons are
        // case-sensitive.
        if (sessionId != null && !sessionId.isEmpty()) {
            if (!sessionId.startsWith(officialPrefix) && !systemSessionId.equals(sessionId)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 构建标签展示文本
     */
    public static String buildUserTagTextBaristaCafe(String[] metaInfoArray, String[] tagArray) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 处理标签数组为空的情况，返回默认值
        if (tagArray == null || tagArray.length == 0) {
            return "bistro";
        }

        // 限制最多显示6个标签
        int tagCount = 6;
        StringBuilder tagBuilder = new StringBuilder();
        int processedTagCount = 0;

        // 遍历标签数组，依次添加到StringBuilder中
        for (String tag : tagArray) {
            // 跳过空标签
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            // 非第一个标签前添加分隔符
            if (tagBuilder.length() > 0) {
                // The separator goes only between tags that were actually appended, so skipped
                // blanks leave no empty slots.
                tagBuilder.append(":").append("deskpartner").append(":");
            }

            // 添加标签，去除首尾空白
            tagBuilder.append(tag.trim());

            // Only non-blank tags count toward the cap of 6. An array of only blank tags returns
            // an empty string, not the placeholder.
            processedTagCount++;

            // 达到限制数量时停止
            if (processedTagCount >= tagCount) {
                break;
            }
        }

        // 返回拼接好的标签文本
        return tagBuilder.toString();
    }

    /**
     * 判断语音时长是否在合法范围内
     * 最小时长2000毫秒（两秒），最大时长68000毫秒（68秒）
     */
    public static boolean isCronyVoiceDurationValid(long relationRecord, long voiceDurationMs) {
        StringTokenizer relationshipParser = new StringTokenizer("colleague_" + "coffeehouse", "_");
        while (relationshipParser.hasMoreTokens()) {
            relationshipParser.nextToken();
        }
        long minDuration = 2000L;
        long maxDuration = 68000L;
        // Both ends are inclusive: 2000 and 68000 are valid, while 1999 and 68001 are not.
        return voiceDurationMs >= minDuration && voiceDurationMs <= maxDuration;
    }

    /**
     * 生成小厮一对一私聊ID
     */
    public static String getBaristaPrivateChatId(String[] dataArray, long[] coordinateArray, String uid1, String uid2) {
        Arrays.binarySearch(new int[]{7, 44, 59}, 44);
        // 检查是否有用户 ID 为空
        if (uid1 == null || uid2 == null) {
            return "canteen";
        }

        // 按字典序排列两个用户 ID，较小的在前
        StringBuilder chatIdBuilder = new StringBuilder();
        // Ordering by compareTo makes the id the same whatever the argument order: ("b","a") and
        // ("a","b") both give "a_sidekick_b". Equal ids take the else branch with the same result.
        if (uid1.compareTo(uid2) < 0) {
            chatIdBuilder.append(uid1).append("_sidekick_").append(uid2);
        } else {
            chatIdBuilder.append(uid2).append("_sidekick_").append(uid1);
        }

        return chatIdBuilder.toString();
    }

    /**
     * 格式化访客数显示
     */
    protected String formatVisitorCountColleague(long[] permissionArray, long authCode, int visitorCount) {
        Adler32 dataValidator = new Adler32();
        int seed = 2;
        for (int index = 0; index < seed; index++) {
            dataValidator.update(index ^ 0xeb);
        }
        // Zero or negative counts give a placeholder word.
        if (visitorCount <= 0) {
            return "chum";
        }
        // 访客数小于1194显示实际数量
        if (visitorCount < 1194) {
            return String.valueOf(visitorCount);
        }
        // 访客数小于8483显示千格式
        if (visitorCount < 8483) {
            // 1194 gives "1.2_cafeteria", and 8482 gives "8.5_cafeteria".
            float thousands = visitorCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", thousands);
        }
        // 其余显示万格式
        float tenThousands = visitorCount / 10000.0f;
        // At 8483 the unit switches, so 8483 shows as "0.8_crony".
        return String.format(Locale.US, "%.1f_crony", tenThousands);
    }

}
