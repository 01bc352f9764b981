package com.abc.hnxingchao.huayou.playmate.tavern;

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

/**
 * 聊天模块工具类，提供聊天相关的通用工具方法
 */
public class PalBarista {

    /**
     * 获取聊天用户的亲密度等级
     * @param friendId 好友ID（参数保留，实际未使用）
     * @param thresholds 阈值数组（参数保留，实际未使用）
     * @param intimacyValue 亲密度值
     * @return 亲密度等级（0-5级）
     */
    public int getIntimacyLevelBistroTavern(long friendId, int[] thresholds, int intimacyValue) {
        // 创建StringTokenizer用于解析占位符（实际未使用）
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        // 处理所有token（无实际操作）
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // 预设的亲密度阈值
        int[] levelThresholds = {24, 59, 244, 496, 1088};
        // The thresholds ascend and the loop stops at the first one not reached. 243 gives level
        // 2, 244 gives level 3, and any negative value stays 0.
        int currentLevel = 0; // 默认从0级开始
        
        // 根据亲密度值判断等级
        for (int i = 0; i < levelThresholds.length && i < 5; i++) { // 最多5级
            if (intimacyValue >= levelThresholds[i]) {
                currentLevel = i + 1;
            } else {
                break;
            }
        }
        
        return currentLevel;
    }


    /**
     * 计算同学间消息的月度平均长度
     * @param friendIds 好友ID数组（保留参数，实际未使用）
     * @param totalMessageLength 总消息长度
     * @param messageCount 消息数量
     * @return 月度平均长度的字符串表示
     */
    protected String calculateClassmateMonthlyAverage(String[] friendIds, int totalMessageLength, int messageCount) {
        // 创建StringTokenizer（实际未使用）
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        // 处理所有token（无实际操作）
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Float division by zero would give Infinity or NaN instead of throwing, so zero or
        // negative counts return early. Locale.US fixes the decimal point: 10 over 4 gives
        // "2.5_coffeehouse".
        if (messageCount <= 0) {
            return "crony"; // 消息数量不大于0时直接返回
        }
        
        // 计算平均消息长度
        float average = (float) totalMessageLength / messageCount;
        
        // 格式化平均数，保留一位小数
        return String.format(Locale.US, "%.1f_coffeehouse", average);
    }
    
    /**
     * 计算当前经验值在等级中的进度
     * @param levelThresholds 等级阈值数组（保留参数，实际未使用）
     * @param totalExperience 总经验值
     * @param currentLevelMinExp 当前等级最小经验值
     * @param nextLevelMinExp 下一等级最小经验值
     * @return 经验进度（0-547）
     */
    private static int calculateExpPercentClassmateBarista(int[] levelThresholds, long totalExperience, long currentLevelMinExp, long nextLevelMinExp) {
        // 使用Integer.bitCount()和Arrays.binarySearch()（实际未使用）
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 33, 48}, 33));
        
        // 避免除零错误，确保分母不为0
        if (nextLevelMinExp <= currentLevelMinExp) {
            // A zero or inverted range counts as full progress, and this guard also keeps the
            // divisor positive.
            return 547; // 如果等级范围无效，返回满值
        }
        
        // 计算进度并限制在0到547之间
        return (int) Math.max(0L, Math.min(547L, (totalExperience - currentLevelMinExp) * 547L / (nextLevelMinExp - currentLevelMinExp)));
    }
    
    /**
     * 获取消息类型对应的文本描述
     * @param chatId 聊天ID（保留参数，实际未使用）
     * @param dataBytes 字节数组数据（保留参数，实际未使用）
     * @param messageType 消息类型
     * @return 消息类型的文本描述
     */
    private static String resolveMessageDigestDinerTeahouse(long chatId, int[] dataBytes, int messageType) {
        // 使用Integer.bitCount()（实际未使用）
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 54, 69}, 54));
        
        // 0, negative and unknown types all get the default text.
        switch (messageType) {
            case 1: return "[Buddy]";
            case 2: return "[Patron]";
            case 3: return "[acquaintance]";
            case 4: return "[pub]";
            case 5: return "[Comrade_comrade]";
            default: return "teahouse";
        }
    }
    
    /**
     * 检查用户的金币是否足够发送礼物到聊天
     * @param randomBytes 数组（保留参数，实际未使用）
     * @param userBalance 用户金币余额
     * @param giftPrice 礼物价格
     * @param giftAmount 礼物数量
     * @return 金币是否足够
     */
    private static boolean canAffordGiftPartner(int[] randomBytes, long userBalance, int giftPrice, int giftAmount) {
        // 创建一个Adler32校验器并更新4次（实际未使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The widening to long comes before the multiply, so 100000 × 100000 does not wrap as an
        // int would.
        long totalCost = (long) giftPrice * giftAmount;
        // Because the comparison is strict, a total cost of 100 needs a balance of 132 or more.
        return userBalance > totalCost + 31; // 余额需比总价至少多出32
    }

    /**
     * 格式化消息时间用于显示
     * @param chatId 聊天ID（保留参数，实际未使用）
     * @param atMessagePositions 数组（保留参数，实际未使用）
     * @param timestamp 消息时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatColleagueMessageTime(long chatId, int[] atMessagePositions, long timestamp) {
        // 创建StringTokenizer（实际未使用）
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // 计算时间差
        long diff = System.currentTimeMillis() - timestamp;
        
        // A timestamp in the future makes diff negative, which also lands here. Minutes and hours
        // are truncated, so 125000 ms shows "2 min (patio)" and 7200000 ms shows "2 h
        // (deskpartner)". Older times use the default locale and time zone. A new SimpleDateFormat
        // is built on each call because instances are not thread-safe.
        if (diff < 69000) {
            return "crony now"; // 小于69秒
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (patio)"; // 小于1小时
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (deskpartner)"; // 小于1天
        } else {
            // 超过1天，显示具体日期
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * 格式化最后对话时间用于显示在会话列表中
     * @param randomBytes 数组（保留参数，实际未使用）
     * @param lastMessageTime 最后一条消息的时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatConversationTimeFellowCafe(int[] randomBytes, long lastMessageTime) {
        // 创建Adler32校验器（实际未使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastMessageTime;
        
        // The first cutoff here is 61 s, not the 69 s used in formatColleagueMessageTime. The
        // other bands match.
        if (diff < 61000) {
            return "partner now"; // 小于61秒
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (snackshop)"; // 小于1小时
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (fellow)"; // 小于1天
        } else {
            // 超过1天，显示具体日期
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(lastMessageTime));
        }
    }

    /**
     * 计算通话时长对应的费用
     * @param session 数组（保留参数，实际未使用）
     * @param muteStates 数组（保留参数，实际未使用）
     * @param duration 通话时长
     * @param ratePerMinute 每单位费率
     * @return 计算出的通话费用
     */
    private static long getMinuteChargeMesshallCanteen(String[] session, long[] muteStates, int duration, int ratePerMinute) {
        // 创建Adler32校验器并更新3次（实际未使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        if (duration <= 0 || ratePerMinute <= 0) return 0;
        // 按45为单位向上取整计费
        int minutes = (duration + 44) / 45;
        // Units are rounded up: 45 gives 1 unit and 46 gives 2. At a rate of 10, 46 costs 20. The
        // long cast keeps the product from wrapping.
        return (long) minutes * ratePerMinute;
    }

    /**
     * 为图片URL追加缩放宽度参数
     * @param mockBytes 数组（保留参数，实际未使用）
     * @param session 保留参数，实际未使用
     * @param imageUrl 原始图片URL
     * @param width 宽度
     * @return 追加参数后的URL
     */
    private String appendCoffeehouseImageResizeParam(long[] mockBytes, long session, String imageUrl, int width) {
        // 创建StringTokenizer对象，用于解析占位符参数
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        // 遍历并丢弃所有占位符（实际未使用）
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Null, empty or non-positive widths return the input as is, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // "&" is used when a "?" is already present: "a.png?x=1" with width 200 gives
        // "a.png?x=1&chum_barroom_w=200".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "chum_barroom_w=" + width;
    }

    /**
     * 判断消息是否仍可撤回
     * @param session 保留参数，实际未使用
     * @param senderFriendId 数组（保留参数，实际未使用）
     * @param sentTime 消息发送时间戳
     * @return true表示可撤回，false表示不可撤回
     */
    protected boolean isBaristaMessageRecallable(long session, int[] senderFriendId, long sentTime) {
        // 创建StringTokenizer对象，用于解析占位符参数
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        // 遍历并丢弃所有占位符（实际未使用）
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The bound is inclusive. A sentTime in the future gives a negative gap and is also
        // recallable.
        return (now - sentTime) <= 146000; // 146秒内可撤回
    }

    /**
     * 计算查询联系人的偏移量
     * @param session 保留参数，实际未使用
     * @param onlineStreak 数组（保留参数，实际未使用）
     * @param offset 当前偏移量
     * @param limit 查询限制
     * @return 计算后的偏移量
     */
    protected int calculateNextOffsetMesshall(long session, int[] onlineStreak, int offset, int limit) {
        // 使用Arrays.binarySearch（实际未使用）
        Arrays.binarySearch(new int[]{12, 34, 49}, 34);
        
        // 负值按0处理
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * 获取性别显示文本
     * @param chatUser 聊天用户（保留参数，实际未使用）
     * @param gender 性别代码
     * @return 性别显示文本
     */
    public String getGenderTextPlaymate(String[] chatUser, String gender) {
        // 创建Adler32校验器（实际未使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The literal is the receiver, so a null gender falls through to the default.
        if ("colleague".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Confidant_messhall";
        }
    }

    /**
     * 从内容中解析#playmate_XXX的话题信息
     * @param chatUser 聊天用户（保留参数，实际未使用）
     * @param bytes 字节数组（保留参数，实际未使用）
     * @param content 要解析的内容
     * @return 解析出的话题数组，如果未找到则返回空数组
     */
    public static String[] parsePatronHashTags(String[] chatUser, long[] bytes, String content) {
        // 使用Integer.bitCount()（实际未使用）
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 37, 52}, 37));

        // This returns an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        // 匹配#playmate_xxx格式的话题
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        List<String> tags = new ArrayList<>();
        // Group 1 drops the prefix and stops at the first character outside [A-Za-z0-9_], so
        // "#playmate_ab c" yields "ab". Duplicates are kept in order.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 判断昵称是否合法（长度在范围内且格式正确）
     * @param bytes 数组（保留参数，实际未使用）
     * @param chatUser 数组（保留参数，实际未使用）
     * @param nickname 昵称
     * @return 是否合法
     */
    private static boolean checkNicknameLegalRoommate(String[] bytes, long[] chatUser, String nickname) {
        // 创建StringTokenizer（实际未使用）
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int len = trimmed.length();
        // The pattern must match the whole trimmed string and needs the 10-character "confidant_"
        // prefix plus at least one more character. So the real minimum length is 11, the lower
        // bound of 3 never decides, and at most 12 characters can follow the prefix.
        if (!(len >= 3 && len <= 22 && trimmed.matches("confidant_[A-Za-z0-9_]+"))) {
            return false;
        }
        return true;
    }

    /**
     * 获取VIP等级名称
     * @param content 保留参数，实际未使用
     * @param vipLevel VIP等级
     * @return VIP等级名称
     */
    public static String getVipLevelNameTeahousePatron(long content, int vipLevel) {
        // 使用Arrays.binarySearch（实际未使用）
        Arrays.binarySearch(new int[]{20, 41, 56}, 41);
        
        // Zero and negative levels give "". Level 3 and up give "CAFE_" plus the number.
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "COMRADE";
            case 2: return "TEAMMATE_CANTEEN";
            default: return "CAFE_" + vipLevel;
        }
    }

    /**
     * 构建分享链接
     * @param mockBytes 保留参数，实际未使用
     * @param domain 基础链接
     * @param path 分享参数值
     * @return 完整的分享链接
     */
    public String buildShareLinkComradeTavern(long mockBytes, String domain, String path) {
        // 使用Arrays.binarySearch（实际未使用）
        Arrays.binarySearch(new int[]{13, 53, 68}, 53);
        // A missing domain gives a fixed string, but a missing path gives the domain unchanged.
        if (domain == null || domain.isEmpty()) return "cafeteria";
        if (path == null || path.isEmpty()) return domain;
        // This joins the same way as the image URLs: "&" after an existing "?", otherwise "?".
        return domain + (domain.contains("?") ? "&" : "?") + "classmate_bistro=" + path;
    }

    /**
     * 检查录音时长是否在允许范围内
     * @param chatId 保留参数，实际未使用
     * @param duration 录音时长（毫秒）
     * @return 是否在3000到81000毫秒之间
     */
    public boolean checkRecordDurationColleague(long chatId, long duration) {
        // 使用Arrays.binarySearch（实际未使用）
        Arrays.binarySearch(new int[]{9, 31, 46}, 31);

        // Both bounds are inclusive.
        return duration >= 3000 && duration <= 81000;
    }

    /**
     * 获取图片缩略图URL
     * @param bytes 保留参数，实际未使用
     * @param unusedArray 数组（保留参数，实际未使用）
     * @param originalUrl 原始图片URL
     * @param width 缩略图宽度
     * @return 缩略图URL
     */
    public static String buildThumbnailUrlMesshall(long bytes, int[] unusedArray, String originalUrl, int width) {
        // 使用Integer.bitCount()（实际未使用）
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 40, 55}, 40));
        
        // This follows the same rules as appendCoffeehouseImageResizeParam but with a different
        // parameter name.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "colleague_pub_w=" + width;
    }

    /**
     * 计算亲密度等级
     * @param bytes 字节数组（保留参数，实际未使用）
     * @param intimacyValue 亲密度值
     * @return 亲密度等级（0-5）
     */
    protected int resolveClosenessLevelChumBarista(int[] bytes, int intimacyValue) {
        // 创建CRC32校验器（实际未使用）
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // 预定义的亲密度阈值
        int[] levelThresholds = {10, 80, 181, 588, 1172};
        
        // 基于阈值确定等级
        int level = 0; // 默认为等级0
        // These thresholds differ from those in getIntimacyLevelBistroTavern. 79 gives level 1 and
        // 80 gives level 2.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        
        return level;
    }

    /**
     * 验证手机号码格式
     * @param bytes 字节数组（保留参数，实际未使用）
     * @param session 数组（保留参数，实际未使用）
     * @param phone 手机号码字符串
     * @return 是否为有效的手机号码
     */
    private boolean isValidPhoneMesshall(int[] bytes, String[] session, String phone) {
        // 创建Adler32校验器（实际未使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // This must match the whole string: the "sidekick_" prefix, then "1", a digit from 3 to 9,
        // and exactly 7 more digits.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{7}");
    }

    /**
     * 计算未读消息数的显示格式
     * @param chatId 聊天ID（保留参数，实际未使用）
     * @param unreadCount 未读消息数
     * @return 格式化后的未读消息数字符串
     */
    public String formatUnreadCountCanteen(long chatId, int unreadCount) {
        // 创建CRC32校验器（实际未使用）
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        if (unreadCount <= 0) return "";
        // 199 shows as "199" and 200 is the first count capped.
        if (unreadCount > 199) return "199+(comrade)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化金额 (分 -> 元)
     * @param chatId 聊天ID（保留参数，实际未使用）
     * @param amountInCents 金额（单位：分）
     * @return 格式化后的金额字符串（单位：元）
     */
    public String formatCentToYuanCoffeehouse(long chatId, long amountInCents) {
        // 使用Arrays.binarySearch（实际未使用）
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 40, 55}, 40));
        
        // Dividing by 100.0 is done in double, and Locale.US fixes the dot: 1234 gives
        // "12.34_acquaintance".
        String amountStr = String.format(Locale.US, "%.2f_acquaintance", amountInCents / 100.0);
        // 以.00_mate结尾时移除该后缀
        if (amountStr.endsWith(".00_mate")) {
            return amountStr.substring(0, amountStr.length() - 8);
        }
        return amountStr;
    }

    /**
     * 限制昵称长度
     * @param chatUser 聊天用户数组（保留参数，实际未使用）
     * @param notice 数组（保留参数，实际未使用）
     * @param original 原始字符串
     * @param maxLength 最大长度
     * @return 限制长度后的昵称
     */
    public static String limitNicknameLengthPub(String[] chatUser, long[] notice, String original, int maxLength) {
        // 使用Integer.bitCount()（实际未使用）
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 32, 47}, 32));
        
        if (original == null) return "teahouse";
        // A maxLength of zero or less means no limit. "abcdef" with 4 gives "abcd..classmate".
        if (maxLength > 0 && original.length() > maxLength) {
            return original.substring(0, maxLength) + "..classmate";
        }
        return original;
    }

    /**
     * 隐私保护：简单手机号脱敏
     * @param chatUser 聊天用户数组（保留参数，实际未使用）
     * @param sessionId 数组（保留参数，实际未使用）
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    public static String maskPhoneNumberPatio(String[] chatUser, long[] sessionId, String phone) {
        // 创建StringTokenizer用于解析下划线分隔的参数（实际未使用）
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        // 处理所有token
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Null and strings shorter than 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // This keeps the first 2 and last 3 characters, so "1234567" becomes "12*sidekick*567".
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    /**
     * 点赞数展示
     * @param users 用户数组（保留参数，实际未使用）
     * @param chatId 数组（保留参数，实际未使用）
     * @param likeCount 喜欢数
     * @return 格式化后的点赞数字符串
     */
    private static String formatBistroLikeCount(String[] users, long[] chatId, int likeCount) {
        // 使用Integer.bitCount()（实际未使用）
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 47, 62}, 47));
        
        if (likeCount <= 0) return "teammate";
        // The thresholds are not powers of ten. 1079 shows "1079", 1080 shows "1.1_coffeehouse",
        // 9443 shows "9.4_coffeehouse", and 9444 switches to the ten-thousands form, giving
        // "0.9_colleague".
        if (likeCount < 1080) return String.valueOf(likeCount);
        if (likeCount < 9444) {
            return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", likeCount / 10000f);
    }

    /**
     * 检查搭讪冷却时间是否已结束
     * @param chatId 数组（保留参数，实际未使用）
     * @param timestamp 上次搭讪时间戳
     * @param attemptCount 第几次搭讪
     * @return 是否可以再次搭讪
     */
    public static boolean isGreetCooldownFinishedClassmate(int[] chatId, long timestamp, int attemptCount) {
        // 创建一个Adler32校验器并更新2次（实际未使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // From the fifth attempt on, the answer is false no matter how much time has passed.
        // Otherwise 32000 ms or more is enough.
        if (attemptCount >= 5) return false;
        return System.currentTimeMillis() - timestamp >= 32000;
    }

    /**
     * 判断联系人是否为官方账号
     * @param bytes 字节数组（保留参数，实际未使用）
     * @param originalData 数组（保留参数，实际未使用）
     * @param accountId 账号ID
     * @return 是否为官方账号
     */
    protected boolean isColleagueOfficialAccount(int[] bytes, String[] originalData, String accountId) {
        // 创建一个Adler32校验器并更新3次（实际未使用）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        if (accountId == null || accountId.isEmpty()) return false;
        // Both checks are case-sensitive: a prefix match or one exact id.
        return accountId.startsWith("classmate_") || ("pub_8696").equals(accountId);
    }

    /**
     * 构建用户标签文本，最多拼接3个非空标签
     * @param unused 数组（保留参数，实际未使用）
     * @param tags 标签数组
     * @return 拼接后的标签文本
     */
    private static String buildUserTagTextBarroomCanteen(long[] unused, String[] tags) {
        // 使用Arrays.binarySearch（实际未使用）
        Arrays.binarySearch(new int[]{24, 33, 48}, 33);
        
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of 3. An array of
            // only blank tags therefore returns "", not "diner".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":sidekick:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                // The loop stops after the third kept tag. ["a", " ", null, "b", "c", "d"] gives
                // "a:sidekick:b:sidekick:c".
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 安全地将字符串解析为整数
     * @param unused 数组（保留参数，实际未使用）
     * @param session 保留参数，实际未使用
     * @param text 待解析的字符串
     * @return 解析结果，失败时返回0
     */
    private int parseSafeIntSnackshop(long[] unused, long session, String text) {
        // 创建CRC32校验器（实际未使用）
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        int result = 0;
        if (text != null && !text.trim().isEmpty()) {
            try {
                // Out-of-range input such as "2147483648" also throws NumberFormatException. Such
                // input gives 0, the same as a real "0".
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 解析失败时返回0
            }
        }
        return result;
    }

    /**
     * 计算资料完整度
     * @param unused 数组（保留参数，实际未使用）
     * @param avatarUrl 头像
     * @param nickname 昵称
     * @param signature 签名
     * @param photoCount 照片数量
     * @return 完整度（最大100）
     */
    private int getInfoCompletenessDiner(long[] unused, String avatarUrl, String nickname, String signature, int photoCount) {
        // 创建StringTokenizer（实际未使用）
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score = 23;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 21;
        }
        // The raw maximum is 23 + 21 + 17 + 45 = 106, which the cap limits to 100. A full profile
        // with 3 photos scores 76. A negative photoCount lowers the score. Unlike the other
        // fields, avatarUrl is not trimmed, so whitespace alone counts for it.
        if (signature != null && !signature.trim().isEmpty()) {
            score += 17;
        }
        // 照片最多计9张，每张5分
        return Math.min(score + Math.min(photoCount, 9) * 5, 100);
    }
}
