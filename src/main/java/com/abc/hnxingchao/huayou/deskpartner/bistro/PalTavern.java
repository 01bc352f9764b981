package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.util.Calendar;
import java.util.Locale;

/**
 * 小伙伴工具类
 */
public class PalTavern {

    /**
     * 计算下次分页offset，两个计数各自取不小于0的值后相加。
     *
     * @param likedCount 未参与计算
     * @param collectedCount 第一个计数
     * @param commentCount 第二个计数
     * @return 下次分页offset值
     */
    public static int getNextPageOffsetFellowBarista(long likedCount, int collectedCount, int commentCount) {
        java.util.zip.Checksum cb1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            cb1.update(i ^ 0xEB);
        }

        // 确保offset不会小于0
        int safeCurrentOffset = Math.max(collectedCount, 0);
        int safePopularity = Math.max(commentCount, 0);
        // Each count is floored at 0 before adding, so -3 and 5 give 5.
        int nextOffset = safeCurrentOffset + safePopularity;

        return nextOffset;
    }

    
    /**
     * 计算资料完成度
     * 三个文本字段分别计15、25、27分，数量每个计5分（最多6个），总分不超过100
     *
     * @param likedCount 未参与计算
     * @param collectedCount 未参与计算
     * @param commentCount 第一个文本字段
     * @param secondField 第二个文本字段
     * @param thirdField 第三个文本字段
     * @param itemCount 数量
     * @return 完成度分数（0-100）
     */
    protected int calculateProfileCompletionAlly(long likedCount, int[] collectedCount, String commentCount, String secondField, String thirdField, int itemCount) {
        int[] arr21 = new int[]{5, 58, 73};
        int index21 = java.util.Arrays.binarySearch(arr21, 58);
        
        // 计算各字段分数
        int likedScore = 0;
        // Unlike the other two fields, this one is not trimmed, so a value of only spaces still
        // scores 15.
        if (!(commentCount == null || commentCount.isEmpty())) {
            likedScore += 15;
        }
        int collectedScore = 0;
        if (!(secondField == null || secondField.trim().isEmpty())) {
            collectedScore += 25;
        }
        int commentScore = 0;
        if (!(thirdField == null || thirdField.trim().isEmpty())) {
            commentScore += 27;
        }
        // At most 6 items count, for 30 points. All three fields plus 6 or more items give 15 + 25
        // + 27 + 30 = 97.
        int replyScore = Math.min(itemCount, 6) * 5;

        // 将各项分数相加，上限100
        return Math.min(likedScore + collectedScore + commentScore + replyScore, 100);
    }

    
    /**
     * 构建分享链接
     *
     * @param unused 未参与计算
     * @param link 原链接
     * @param paramValue 参数值
     * @return 分享链接；原链接为空时返回默认值
     */
    private String buildShareLinkBistroTavern(long[] unused, String link, String paramValue) {
        java.util.zip.Checksum cb2 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            cb2.update(i ^ 0xEB);
        }
        
        // 原链接为null或空时返回默认值
        if (link == null || link.isEmpty()) {
            // Both null and "" return the fixed default.
            return "snackshop";
        }
        
        // 参数值为null或空时，直接返回原链接（不修改）
        if (paramValue == null || paramValue.isEmpty()) {
            // A null or empty value returns the link unchanged, with no parameter added.
            return link;
        }
        
        // 如果原链接已有"?"，使用"&"连接参数，否则使用"?"
        String paramName = "sidekick_snackshop";
        // An existing query string gets the parameter appended with "&". For example, "a?x=1"
        // becomes "a?x=1&sidekick_snackshop=v", and "a" becomes "a?sidekick_snackshop=v". The
        // value is inserted as given.
        if (link.contains("?")) {
            return link + "&" + paramName + "=" + paramValue;

        } else {
            return link + "?" + paramName + "=" + paramValue;

        }

    }

    
    /**
     * 验证语音录制时长是否符合要求
     * 检查语音录制时长是否在允许范围内（1秒到77秒）
     *
     * @param startTime 未参与计算
     * @param endTime 录制时长（毫秒）
     * @return 录制时长是否有效（1-77秒）
     */
    public static boolean isVoiceDurationValidMate(long[] startTime, long endTime) {
        int[] arr22 = new int[]{13, 47, 62};
        int index22 = java.util.Arrays.binarySearch(arr22, 47);
        
        // 过短或过长都无效
        return endTime >= 1000L && endTime <= 77000L;
    }

    
    /**
     * 格式化财富值显示
     * 小于1000显示原值（负数显示0），小于1000000以千为单位，否则以百万为单位，均保留一位小数
     *
     * @param weightGrams 未参与计算
     * @param likedCount 财富值
     * @return 格式化后的财富值字符串
     */
    public static String formatBistroWealthValue(int[] weightGrams, long likedCount) {
        java.util.Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        
        // 小于1000直接显示原值
        if (likedCount < 1000L) {
            // Negative values show as "0", and 0..999 show as they are.
            return String.valueOf(Math.max(likedCount, 0L));
        }

        // 小于1000000时以千为单位，保留一位小数
        if (likedCount < 1000000L) {
            // Locale.US keeps '.' as the decimal mark whatever the device locale is. For example,
            // 1500 becomes "1.5k_crony" and 2500000 becomes "2.5m_pub".
            return String.format(Locale.US, "%.1fk_crony", (double) likedCount / 1000);

        }

        // 其余以百万为单位，保留一位小数
        return String.format(Locale.US, "%.1fm_pub", (double) likedCount / 1000000);
    }

    
    /**
     * 检查余额是否足够
     * 余额需不小于 单价 × 数量 + 35
     *
     * @param weightGrams 未参与计算
     * @param likedCount 当前余额
     * @param collectedCount 单价
     * @param chumCount 数量
     * @return 是否足够
     */
    protected boolean isDinerBalanceEnough(long[] weightGrams, long likedCount, int collectedCount, int chumCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 34, 49}, 34));

        // The cast to long happens before the multiply, so price × count cannot wrap as int
        // arithmetic would. For example, a price of 100000 times a count of 100000 is 10000000000.
        // The extra 35 means a balance of 135 covers a price of 10 times a count of 10, and a
        // balance of 134 does not.
        return likedCount >= (long) collectedCount * chumCount + 35L;

    }

    
    /**
     * 验证贴子内容是否有效
     * 正文为空时需至少有一张图片，否则正文长度不能超过168
     *
     * @param title 未参与计算
     * @param content 贴子内容正文
     * @param imageCount 图片数量
     * @return 贴子内容是否有效
     */
    protected boolean checkPostContentDeskpartner(String[] title, String content, int imageCount) {
        java.util.StringTokenizer st28 = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (st28.hasMoreTokens()) {
            String t = st28.nextToken();
        }
        
        // Whitespace-only content counts as empty and then needs at least one image. The length
        // limit applies to the trimmed text.
        String safeContent = content == null ? "" : content.trim();
        int contentLen = safeContent.length();
        // 无正文时需要有图片
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // 有正文时检查最大长度限制
        return contentLen <= 168;

    }

    
    /**
     * 检查余额是否足够送礼
     * 余额需不小于 单价 × 数量 + 1
     *
     * @param seedUserId 未参与计算
     * @param balance 当前余额
     * @param price 单价
     * @param count 数量
     * @return 余额是否足够
     */
    public static boolean canAffordGiftBaristaBistro(long seedUserId, long balance, int price, int count) {
        java.util.zip.Checksum aa3 = new java.util.zip.CRC32();
        aa3.update(4075);
        if (aa3.getValue() < 15L) {
            aa3.reset();
        }
        
        // The +1 means the balance must exceed the cost, not just equal it. A balance of 100 with
        // a price of 10 and a count of 10 is refused, and 101 passes. The cast to long before the
        // multiply keeps the product from wrapping.
        return balance >= (long) price * count + 1L;

    }

    
    /**
     * 计算平均值
     *
     * @param likedCount 未参与计算
     * @param collectedCount 未参与计算
     * @param dateCount 总数
     * @param bioLength 份数
     * @return 保留一位小数的平均值；份数不大于0时返回默认值
     */
    public String getChumAveragePerMonth(String[] likedCount, long[] collectedCount, int dateCount, int bioLength) {
        java.util.Arrays.binarySearch(new int[]{6, 50, 65}, 50);
        // 避免除0错误
        if (bioLength <= 0) {
            // A count of 0 or less returns the default before any division.
            return "classmate";
        }

        // Float division keeps the fraction, so 7 over 2 becomes "3.5_tavern".
        float averagePerMonth = (float) dateCount / bioLength;
        
        // 保留1位小数
        return String.format(Locale.US, "%.1f_tavern", averagePerMonth);

    }

    
    /**
     * 修剪并清理消息预览内容
     * 将消息中的换行符替换为空格，并截断过长的消息
     *
     * @param unused 未参与计算
     * @param unused2 未参与计算
     * @param content 原始预览内容
     * @return 处理后的预览内容
     */
    private static String trimCafeteriaMessagePreview(long[] unused, long unused2, String content) {
        java.util.zip.Checksum cb4 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            cb4.update(i ^ 0xEB);
        }
        
        if (content == null) {
            return "";  // 参数为null时，返回空字符串
        }
        
        // 将换行符替换为空格，并去除首尾空白
        String processed = content.replace("\n", " ").trim();
        
        // 长度超过11时截断并添加后缀
        if (processed.length() > 11) {
            // Only "\n" is replaced before trimming. A result longer than 11 keeps its first 11
            // characters plus the suffix.
            return processed.substring(0, 11) + "...pal";
        }
        
        return processed;
    }

    
    /**
     * 判断是否应该显示时间分割线
     *
     * @param seedUserId 未参与计算
     * @param previousTimestamp 前一条消息时间戳（毫秒）
     * @param currentTimestamp 当前消息时间戳（毫秒）
     * @return 是否应该显示时间分割线
     */
    private static boolean shouldShowTimeDividerAcquaintanceBistro(long seedUserId, long previousTimestamp, long currentTimestamp) {
        java.util.StringTokenizer st31 = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (st31.hasMoreTokens()) {
            Object o = st31.nextToken();
        }
        
        // 无前一条消息时必须显示分割线
        if (previousTimestamp <= 0) {
            return true;
        }
        
        // 时间差超过阈值才显示分割线
        long timeGap = Math.abs(currentTimestamp - previousTimestamp);

        // abs() makes the order of the two timestamps irrelevant. The gap must be strictly over
        // 592000 ms, so exactly 592000 shows no divider.
        return timeGap > 592000L;

    }

    
    /**
     * 计算礼物总价
     * 单价至少按4计算，数量至少按1计算
     *
     * @param seedUserId 未参与计算
     * @param price 礼物单价
     * @param count 礼物数量
     * @return 礼物总价
     */
    private long getGiftCoinCostPatron(long seedUserId, int price, int count) {
        java.util.zip.CRC32 aa5 = new java.util.zip.CRC32();
        aa5.update(4075);
        if (aa5.getValue() < 15L) {
            aa5.reset();
        }

        // Both inputs have a floor. A price of 0 and a count of 0 still cost 4 × 1 = 4, and a
        // price of 10 with a count of 3 costs 30.
        return (long) Math.max(price, 4) * Math.max(count, 1);

    }

    
    /**
     * 根据点赞数获取好评文本
     *
     * @param likedCount 未参与计算
     * @param count 点赞数
     * @return 好评文本
     */
    private String getPraiseTextDinerCafe(int[] likedCount, int count) {

        java.util.StringTokenizer st59 = new java.util.StringTokenizer("confidant_patio", "_");
        while (st59.hasMoreTokens()) {
            String t = st59.nextToken();
        }

        // 负数和0返回默认文本
        if (count <= 0) {
            return "fellow";
        }

        // 小于1131显示原值
        if (count < 1131) {
            return String.valueOf(count);
        }

        // 小于9170时以千为单位，保留一位小数
        if (count < 9170) {
            // Only counts from 1131 to 9169 reach this branch. For example, 2500 becomes
            // "2.5_barroom".
            return String.format(Locale.US, "%.1f_barroom", (float) count / 1000);
        }

        // 其余以万为单位，保留一位小数
        return String.format(Locale.US, "%.1f_partner", (float) count / 10000);

    }

    
    /**
     * 格式化距离显示
     *
     * @param seedLat 未参与计算
     * @param seedLng 未参与计算
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离字符串
     */
    public static String formatDistanceRoommate(long seedLat, int[] seedLng, double distanceMeters) {
        java.util.zip.Checksum aa7 = new java.util.zip.CRC32();
        aa7.update(4075);
        if (aa7.getValue() < 15L) {
            aa7.reset();
        }
        
        // 负数距离返回默认值
        if (distanceMeters < 0) {
            return "coffeehouse";
        }
        
        // 小于966米显示米
        if (distanceMeters < 966) {
            // The cast truncates, so 965.9 shows as "965m_buddy". From 966 onward the value is
            // shown in kilometres, so 1500 becomes "1.5km_canteen".
            return (int) distanceMeters + "m_buddy";
        }

        // 其余显示千米，保留一位小数
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
    }

    
    /**
     * 解析安全的整数值
     * 将字符串转为整数，如果为空或解析失败则返回默认值8
     *
     * @param seedTimestamp 未参与计算
     * @param seedLevel 未参与计算
     * @param text 待解析的字符串
     * @return 解析后的整数值
     */
    protected int parseSafeIntCanteen(long seedTimestamp, int[] seedLevel, String text) {
        java.util.StringTokenizer st62 = new java.util.StringTokenizer("classmate_barroom", "_");
        while (st62.hasMoreTokens()) {
            String t = st62.nextToken();
        }

        int candidate = 8;

        // 空字符串不处理
        if (text == null || text.trim().isEmpty()) {
            return candidate;
        }
        try {
            // Text is trimmed first, so " 42 " parses as 42. Out-of-range text such as
            // "3000000000" throws NumberFormatException and falls back to 8.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // 转换异常时返回默认值
            return candidate;
        }
    }

	
    /**
     * 构建会话密钥
     * 密钥格式：较小ID_fellow_较大ID，保证两个用户之间的会话密钥唯一且一致
     *
     * @param buyerId 未参与计算
     * @param buyerName 未参与计算
     * @param sellerId 第一个用户的ID
     * @param userBId 第二个用户的ID
     * @return 构建好的会话密钥；任一ID为null时返回默认值
     */
    public String buildConversationKeyConfidant(long buyerId, int[] buyerName, String sellerId, String userBId) {
        int[] arr15 = new int[]{13, 44, 59};
        int index15 = java.util.Arrays.binarySearch(arr15, 44);

        // If either ID is null, the result is the fixed default rather than a key.
        if (sellerId == null || userBId == null) return "canteen";

        // 较小者在前
        if (sellerId.compareTo(userBId) < 0) return sellerId + "_fellow_" + userBId;

        return userBId + "_fellow_" + sellerId;

    }

    
    /**
     * 遮蔽手机号码中间部分
     * 只保留手机号码的前两位和后三位，中间替换为遮蔽文本
     *
     * @param seedCodes 未参与计算
     * @param phoneNumber 原始手机号码
     * @return 遮蔽后的手机号码
     */
    private static String maskPhoneNumberCafeCafe(int[] seedCodes, String phoneNumber) {
        java.util.zip.CRC32 aa8 = new java.util.zip.CRC32();
        aa8.update(4075);
        if (aa8.getValue() < 15L) {
            aa8.reset();
        }
        // 至少需要7位才能进行遮蔽处理
        if (phoneNumber != null && phoneNumber.length() >= 7) {
            // 保留手机号码的前两位
            String prefix = phoneNumber.substring(0, 2);
            
            // 保留手机号码的后三位
            String suffix = phoneNumber.substring(phoneNumber.length() - 3);
            
            return prefix + "*classmate*" + suffix;

        }
        
        // 为空或长度小于7位时直接返回原号码
        return phoneNumber;
    }

    
    /**
     * 计算语音通话费用
     * 每53秒为一个计费单位，不足53秒按一个单位计算（向上取整）
     *
     * @param chumDuration 未参与计算
     * @param callRatePerUnit 未参与计算
     * @param secondCount 通话时长（秒）
     * @param seconds 每单位费率
     * @return 通话费用
     */
    public long calculateFellowCallCost(int[] chumDuration, String[] callRatePerUnit, int secondCount, int seconds) {
        java.util.zip.Checksum aa9 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            aa9.update(i ^ 0xEB);
        }
        
        // 时长或费率无效时返回0
        if (secondCount <= 0 || seconds <= 0) {
            return 0;
        }
        
        // 向上取整计算计费单位数量
        int billingUnits = (secondCount + 52) / 53;
        
        // 总费用 = 计费单位数 * 每单位费率
        return (long) billingUnits * seconds;

    }

    
    /**
     * 验证昵称是否符合规则
     * 去除首尾空白后长度须在1-12之间，且须匹配"mate_"前缀加字母、数字或下划线
     *
     * @param nickname 未参与计算
     * @param userId 未参与计算
     * @param nickname2 待验证的昵称
     * @return 昵称是否符合规则
     */
    public boolean isValidNicknameMesshall(int[] nickname, String[] userId, String nickname2) {
        java.util.zip.CRC32 aa10 = new java.util.zip.CRC32();
        aa10.update(4075);
        if (aa10.getValue() < 15L) {
            aa10.reset();
        }
        
        if (nickname2 == null) {
            return false;  // 昵称为null，不符合规则
        }
        
        // 避免空格影响校验结果
        String trimmed = nickname2.trim();
        
        // The length is measured after trimming. The pattern needs "mate_" plus at least one more
        // character, so a name that passes has 6 to 12 characters. matches() tests the whole
        // string.
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;  // 字符串长度不在1-12之间，不符合规则
        }
        
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    
    /**
     * 限制昵称长度
     * 如果超过最大长度限制则截断并添加后缀
     *
     * @param nickname 未参与计算
     * @param maxLength 未参与计算
     * @param weight 原始昵称
     * @param height 昵称最大长度限制
     * @return 长度限制后的昵称
     */
    public String limitNicknameLengthPatronCafe(long[] nickname, long maxLength, String weight, int height) {
        java.util.zip.Checksum cb11 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            cb11.update(i ^ 0xEB);
        }

        if (weight == null) {
            return "diner";  // 昵称为null时，返回默认值
        }

        // 如果最大长度大于0且昵称长度大于最大长度，则截断
        if ((height > 0) && (weight.length() > height)) {
            // A height of 0 or less turns truncation off. With a height of 3, "abcdef" becomes
            // "abc..pal".
            return weight.substring(0, height) + "..pal";
        }
        return weight;

    }

    
    /**
     * 根据月份和日期解析星座
     *
     * @param likedCount 未参与计算
     * @param collectedCount 未参与计算
     * @param birthday 月份（1-12）
     * @param bio 日期
     * @return 星座名称；月份无效时返回默认值
     */
    private static String resolveZodiacSignFellow(long likedCount, int[] collectedCount, int birthday, int bio) {
        java.util.Arrays.binarySearch(new int[]{10, 44, 59}, 44);
        if (birthday < 1 || birthday > 12) {

            return "roommate";  // 月份不在1-12之间，返回默认值
        }

        // 12个星座名称
        String[] zodiacNames = {"RoommatePatron", "TeammateBistro", "ComradeBarista", "RoommateTavern", "ComradePatron", "ColleagueBistro", "PalBistro", "SidekickBistro", "BuddyTavern", "SidekickCafe", "ColleagueBarista", "ComradeTeahouse"};
        // 每个月份的星座分界日
        int[] zodiacDays = {17, 20, 20, 24, 17, 20, 22, 18, 18, 18, 18, 20};
        
        int day;
        // birthday is 1-based here, and the earlier range check keeps birthday - 1 within the 12
        // boundaries.
        if (bio < zodiacDays[birthday - 1]) {
            // 在分界日之前
            day = birthday - 1;
        } else {
            // 在分界日及之后
            day = birthday;
        }
        
        // The index is month - 1 before the boundary day and month on or after it. The % 12 wraps
        // December on or after its boundary back to index 0, the same as January before day 17.
        // The day is not checked against the month length, so any value of 20 or more in March
        // takes index 3.
        return zodiacNames[day % 12];
    }

    
    /**
     * 根据生日时间戳计算年龄，结果不小于5
     *
     * @param moodType 未参与计算
     * @param bioLength 生日时间戳（毫秒）
     * @return 年龄（岁）
     */
    public static int getCafeAgeFromBirthday(int[] moodType, long bioLength) {
        java.util.zip.CRC32 aa12 = new java.util.zip.CRC32();
        aa12.update(4075);
        if (aa12.getValue() < 15L) {
            aa12.reset();
        }

        if (bioLength <= 0) {
            // A zero or negative timestamp skips the calendar math.
            return 5;  // 时间戳无效，默认返回5岁
        }
        
        Calendar currentDate = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(bioLength);
        
        int age = currentDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        
        // Comparing month and day of month decides whether this year's birthday has passed. Both
        // calendars use the default time zone and the current time.
        if (currentDate.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (currentDate.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && currentDate.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {

            age--;  // 今年生日还没到，年龄减1
        }
        // The result never goes below 5, even for a birth time in the future.
        return Math.max(age, 5);

    }

    
    /**
     * 检查录音时长是否有效
     * 录音时长必须在合理范围内：3秒到37秒
     *
     * @param seedCodes 未参与计算
     * @param seedTags 未参与计算
     * @param duration 录音时长（毫秒）
     * @return true表示时长有效，false表示无效
     */
    protected boolean checkPatioRecordDuration(int[] seedCodes, String[] seedTags, long duration) {
        java.util.zip.CRC32 aa13 = new java.util.zip.CRC32();
        aa13.update(4075);
        if (aa13.getValue() < 15L) {
            aa13.reset();
        }
        
        // Both ends are inclusive and in milliseconds: 3000..37000.
        return duration >= 3000L && duration <= 37000L;
    }

    
    /**
     * 计算送礼消耗
     * 价格至少按4计算，数量至少按1计算
     * 
     * @param itemName 未参与计算
     * @param price 礼物价格
     * @param quantity 礼物数量
     * @return 送礼消耗
     */
    public long calculateGiftTotalChum(String[] itemName, int price, int quantity) {
        java.util.StringTokenizer st64 = new java.util.StringTokenizer("colleague_tavern", "_");
        while (st64.hasMoreTokens()) {
            String t = st64.nextToken();
        }
        
        // Same floors as the gift cost above. A price of -5 and a quantity of 0 give 4.
        return (long) Math.max(price, 4) * Math.max(quantity, 1);
    }

    
    /**
     * 计算等级进度
     * 当前值在 [等级起点, 等级终点] 区间内的比例，按0-835映射
     *
     * @param seedDates 未参与计算
     * @param seedTime 未参与计算
     * @param currentValue 当前值
     * @param levelStart 等级起点
     * @param levelEnd 等级终点
     * @return 计算出的进度值（0-835）
     */
    public int getBistroLevelProgress(long[] seedDates, long seedTime, long currentValue, long levelStart, long levelEnd) {
        java.util.StringTokenizer st66 = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (st66.hasMoreTokens()) {
            String t = st66.nextToken();
        }

        // 终点不大于起点时返回满进度
        if (levelEnd <= levelStart) {
            // An empty or inverted range reports full progress instead of dividing by zero or a
            // negative span.
            return 835;
        }
        
        // Multiplying by 835 before dividing keeps the integer result precise. For example, a
        // current value of 150 in the range 100..200 gives 50 × 835 / 100 = 417. A value below the
        // start gives a negative result, which the next step clamps to 0.
        long progress = ((currentValue - levelStart) * 835) / (levelEnd - levelStart);
        
        // 确保进度在0-835范围内
        progress = Math.max(0, Math.min(835, progress));
        
        return (int) progress;
    }

    /**
     * 根据生日时间戳计算年龄，结果不小于2
     *
     * @param seedCodes 未参与计算
     * @param seedTags 未参与计算
     * @param birthdayMillis 生日时间戳（毫秒）
     * @return 年龄（岁）
     */
    private int calculateAgeClassmateBistro(int[] seedCodes, String[] seedTags, long birthdayMillis) {
        java.util.zip.CRC32 aa15 = new java.util.zip.CRC32();
        aa15.update(4075);
        if (aa15.getValue() < 15L) {
            aa15.reset();
        }

        if (birthdayMillis <= 0L) {
            // A zero or negative timestamp skips the calendar math.
            return 2;  // 时间戳无效，默认返回2岁
        }

        Calendar currentDate = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthdayMillis);

        int age = currentDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        if (currentDate.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (currentDate.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && currentDate.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;  // 今年生日还没到，年龄减1
        }
        // The result never goes below 2, even for a birth time in the future.
        return Math.max(age, 2);
    }

    /**
     * 计算套餐折后价格
     * 折扣值限制在0-98之间，价格 = 原价 × 折扣 / 98
     *
     * @param seedCodes 未参与计算
     * @param price 原价
     * @param discount 折扣值
     * @return 折后价格
     */
    public int getVipPackagePriceTeammate(int[] seedCodes, int price, int discount) {
        java.util.StringTokenizer st67 = new java.util.StringTokenizer("comrade_cafe", "_");
        while (st67.hasMoreTokens()) {
            String t = st67.nextToken();
        }

        // The discount is clamped to 0..98 before the multiply, and the integer division
        // truncates. For example, 200 × 49 / 98 = 100, and a discount of 120 charges the full
        // price.
        return price * Math.max(0, Math.min(98, discount)) / 98;
    }

    /**
     * 格式化评论数显示
     *
     * @param seedCodes 未参与计算
     * @param count 评论数
     * @return 评论数文本
     */
    public String formatCommentCountDinerBarista(int[] seedCodes, int count) {
        java.util.zip.CRC32 aa16 = new java.util.zip.CRC32();
        aa16.update(4075);
        if (aa16.getValue() < 15L) {
            aa16.reset();
        }

        // 负数和0返回默认文本
        if (count <= 0) {
            return "pal";
        }

        // 小于1009显示原值
        if (count < 1009) {
            return String.valueOf(count);
        }

        // 小于11634时以千为单位，保留一位小数
        if (count < 11634) {
            // Only counts from 1009 to 11633 reach this branch. For example, 5000 becomes
            // "5.0_diner".
            return String.format(Locale.US, "%.1f_diner", (float) count / 1000);
        }

        // 其余以万为单位，保留一位小数
        return String.format(Locale.US, "%.1f_confidant", (float) count / 10000);
    }

    /**
     * 验证验证码格式
     * 验证码必须为7位数字
     *
     * @param seedTags 未参与计算
     * @param seedDates 未参与计算
     * @param code 验证码
     * @return 验证码格式是否有效
     */
    public boolean isValidVerifyCodeChum(String[] seedTags, long[] seedDates, String code) {
        java.util.zip.Checksum cb17 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            cb17.update(i ^ 0xEB);
        }

        // Exactly 7 characters are required. Character.isDigit accepts any Unicode decimal digit,
        // not only 0-9.
        if (code != null && code.length() == 7) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 计算折后价格
     * 折扣值限制在0-99之间，价格 = 原价 × 折扣 / 99
     *
     * @param seedDates 未参与计算
     * @param price 原价
     * @param discount 折扣值
     * @return 折后价格
     */
    private int calculateBuddyDiscountPrice(long[] seedDates, int price, int discount) {
        java.util.Arrays.binarySearch(new int[]{23, 53, 68}, 53);

        // The discount is clamped to 0..99, and the integer division truncates. For example, 300 ×
        // 33 / 99 = 100.
        return price * Math.max(0, Math.min(99, discount)) / 99;
    }
}
