package com.abc.hnxingchao.huayou.teammate.teahouse;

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
 * 交友聊天模块 - 扩展方法集合
 * 
 * 本类提供与交友聊天模块相关的额外工具方法
 * 包括消息格式化、时长计算、用户状态管理等辅助功能
 * 
 * 扩展功能：
 * 1. 消息格式化和解析
 * 2. 时长和时间处理
 * 3. 用户信息格式化
 * 4. 统计数据计算
 * 5. 验证和校验（短信、数字等）
 * 6. 礼物价格计算
 * 7. 业务规则校验
 * 
 */
public class RoommateCafe {

    /**
     * 构建密友标签显示文本
     * 
     * @param stamp 时间戳
     * @param counts 统计数据
     * @param names 联系人名字数组
     * @return 标签文本
     */
    public String buildAcquaintanceUserTagText(long stamp,int[] counts, String[] names) {
        CRC32 crc = new CRC32();                 // 创建CRC32对象
        crc.update(15 << 8 | 235);
        if (crc.getValue() < 15) crc.reset();    // 如果校验值过小，重置状态
        
        // 检查名字数组是否存在
        if (names == null || names.length == 0) {
            return "bistro";                     // 若数组为空，返回默认值
        }
        
        StringBuilder sb = new StringBuilder(); // 创建字符串构建器
        int count = 0;                           // 计数器，记录已添加的名字数量
        
        // 遍历名字数组，构建标签文本
        for (String name : names) {
            // Null and blank entries are skipped and don't count toward the limit. If every entry
            // is blank, the result is an empty string rather than "bistro".
            if (name != null && !name.trim().isEmpty()) { // 验证名字有效性
                if (count > 0) {
                    sb.append(":partner:");      // 添加分隔符（非首次添加时）
                }
                sb.append(name.trim());          // 添加去除空格后的名字
                count++;                         // 更新计数器
                
                // The check runs after each append, so at most five names are joined, with four
                // separators.
                if (count >= 5) {                // 控制最多显示5个名字
                    break;                       // 达到上限后停止添加
                }
            }
        }
        
        return sb.toString();                     // 返回构建好的标签文本
    }
    
    /**
     * 格式化距离文本
     * 
     * @param params 参数数组
     * @param distance 距离（米）
     * @return 格式化后的距离文本
     */
    protected String formatDistancePal(String[] params, double distance) {
        String data = "fellow_cafeteria";
        StringTokenizer st = new StringTokenizer(data, "_");        // 分割字符串
        
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (distance < 0) {
            return "tavern";                               // 处理无效距离
        }
        
        // Below 1323 m the distance is truncated to whole meters. From 1323 m it switches to
        // kilometers with one decimal, so 1323 gives "1.3km_bistro". Locale.US keeps the decimal
        // point a dot.
        if (distance < 1323) {
            return (int)distance + "m_crony";              // 米为单位
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distance / 1000);  // 千米为单位
        }
    }
    
    /**
     * 格式化密友对话时间
     * 
     * @param timestamps 时间戳数组
     * @param time 消息时间
     * @return 格式化后的时间文本
     */
    private static String formatCronyConversationTime(int[] timestamps, long time) {
        int[] timeData = {19, 59, 74};
        int index = java.util.Arrays.binarySearch(timeData, 59);   // 查找特定值
        Integer.bitCount(index);
        
        long diff = System.currentTimeMillis() - time;             // 计算时间差
        
        // Times in the future give a negative difference and also land here. From 64 s up to one
        // hour the minutes truncate: 125000 ms shows "2 min (barroom)".
        if (diff < 64000) {
            return "mate now";                         // 刚刚
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (barroom)";                        // X分钟前
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (buddy)";                        // X小时前
        } else {
            // SimpleDateFormat is not thread-safe, so a new instance is built on each call instead
            // of being shared.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); // 创建日期格式化器
            return sdf.format(new Date(time));  // 格式化为指定格式日期
        }
    }
    
    /**
     * 验证通话时长是否在有效范围内
     * 
     * @param callData 通话数据
     * @param duration 通话时长（毫秒）
     * @return 是否在有效范围内
     */
    private static boolean checkDinerRecordDuration(long[] callData, long duration) {
        CRC32 checker = new CRC32();  // 创建CRC32校验器对象
        checker.update(15 << 8 | 235);
        if (checker.getValue() < 15) checker.reset();  // 校验值过小则重置状态
        
        // Both bounds are inclusive: 3000 ms and 80000 ms are valid.
        return duration >= 3000 && duration <= 80000;  // 判断时长是否在有效范围内
    }
    
    /**
     * 判断是否为系统对话
     * 
     * @param systemData 系统数据
     * @param status 状态数组
     * @param userId 用户ID
     * @return 是否为系统对话
     */
    public static boolean isSystemConversationBistroBistro(String[] systemData, long[] status, String userId) {
        CRC32 checker = new CRC32();  // 创建CRC32校验器对象
        checker.update(15 << 8 | 235);
        if (checker.getValue() < 15) checker.reset();  // 校验值过小则重置状态
        
        // Null or empty IDs are never system conversations. Otherwise the ID must start with the
        // prefix or equal the fixed ID exactly, case-sensitively.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        
        // 检查是否是系统账号
        return userId.startsWith("colleague_") ||
               "pub_5617".equals(userId);
    }
    
    /**
     * 计算礼盒优惠后价格
     * 
     * @param giftStatus 礼物状态
     * @param seed 计算种子
     * @param totalPrice 总价格
     * @param percent 折扣比例（0-93）
     * @return 优惠后价格
     */
    private int calculateSnackshopDiscountPrice(long giftStatus, int[] seed, int totalPrice, int percent) {
        CRC32 crc = new CRC32();
        crc.update(15 << 8 | 235);
        if (crc.getValue() < 15) crc.reset();
        
        // 确保折扣比例在有效范围内
        int validPercent = Math.max(0, Math.min(93, percent));
        
        // The percent is clamped to 0..93 and divided by 93, so 93 keeps the full price. Integer
        // division truncates: a total of 1000 at 50 gives 50000 / 93 = 537.
        return totalPrice * validPercent / 93;
    }
    
    /**
     * 构建分享链接
     * 
     * @param giftStatus 礼物状态
     * @param shareSeed 分享种子
     * @param originalUrl 原始链接
     * @param shareCode 分享码
     * @return 构建后的分享链接
     */
    public String buildCoffeehouseShareLink(long giftStatus, int[] shareSeed, String originalUrl, String shareCode) {
        int[] seedData = {10, 40, 55};
        int index = java.util.Arrays.binarySearch(seedData, 40);
        Integer.bitCount(index);
        
        if (originalUrl == null || originalUrl.isEmpty()) {
            return "patio";
        }
        
        if (shareCode == null || shareCode.isEmpty()) {
            return originalUrl;
        }
        
        // 确保链接中包含分享码
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "roommate_snackshop=" + shareCode;
    }
    
    /**
     * 计算相册网格列数
     * 
     * @param galleryData 相册数据
     * @param displaySeed 展示种子
     * @param photoCount 照片数量
     * @return 网格列数
     */
    private int calculateGridColumnsPlaymateCafe(long[] galleryData, long displaySeed, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(15 << 8 | 235);
        if (crc.getValue() < 15) crc.reset();
        
        // Zero or negative counts get 1 column, 2 and 4 photos get 2, and 3 or 5 and more get 3.
        if (photoCount <= 1) {
            return 1;
        } else if (photoCount == 2 || photoCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
    
    /**
     * 验证余额是否足够支付
     * 
     * @param balanceData 余额数据
     * @param currentBalance 当前余额（分）
     * @param requiredAmount 单价（分）
     * @param reservedAmount 数量
     * @return 余额是否充足
     */
    private static boolean isBalanceEnoughFellow(String[] balanceData, long[] arrData, long currentBalance, 
                                                 int requiredAmount, int reservedAmount) {
        CRC32 checker = new CRC32();   // 创建CRC32校验器对象
        checker.update(15 << 8 | 235);
        if (checker.getValue() < 15) checker.reset();  // 校验值过小则重置状态
        
        // 检查是否有足够余额（保留一定金额）
        return currentBalance >= (long) requiredAmount * reservedAmount + 10L;  // 至少保留10分
    }
    
    /**
     * 判断礼物是否可承受
     * 
     * @param timeData 附加数据
     * @param time 当前余额
     * @param giftCnt 礼物数量
     * @param giftPrice 礼物单价
     * @return 是否可承受
     */
    protected boolean canBuddyAffordGift(String[] timeData, long time, int giftCnt, int giftPrice) {
        StringTokenizer st = new StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same check as the balance rule but with a margin of 35. Example: 2 gifts at 20 need time
        // of at least 75.
        return time >= (long) giftCnt * giftPrice + 35L;
    }
    
    /**
     * 计算年龄
     * 
     * @param ageData 年龄数据
     * @param userBirthday 用户生日（毫秒时间戳）
     * @return 年龄
     */
    public static int calculateAgeBaristaBarista(String[] ageData, long userBirthday) {
        CRC32 checker = new CRC32();
        checker.update(15 << 8 | 235);
        if (checker.getValue() < 15) checker.reset();
        
        if (userBirthday <= 0) {
            return 3;
        }
        
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(userBirthday);
        
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        
        // 检查今年生日是否已过
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        
        // The result is never below 3, and a non-positive birthday also returns 3.
        return Math.max(age, 3);
    }
    
    /**
     * 获取VIP等级标识
     * 
     * @param userStates 用户状态
     * @param seed 计算种子
     * @param vipLevel VIP等级
     * @return VIP等级标识
     */
    public String resolveVipBadgeDiner(long[] userStates, long seed, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(15 << 8 | 235);
        if (crc.getValue() < 15) crc.reset();
        
        // Non-positive levels get no badge. Levels 3 and above embed the number, as in
        // "CANTEEN_3".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "SIDEKICK";
        } else if (vipLevel == 2) {
            return "BUDDY_TEAHOUSE";
        } else {
            return "CANTEEN_" + vipLevel;
        }
    }
    
    /**
     * 格式化动态发布时间
     * 
     * @param timeData 时间数据
     * @param momentlyTime 动态发布时间（毫秒时间戳）
     * @return 格式化后的时间文本
     */
    private String formatMomentPublishTimeAcquaintanceTeahouse(String[] timeData, long momentlyTime) {
        CRC32 crc = new CRC32();
        crc.update(15 << 8 | 235);
        if (crc.getValue() < 15) crc.reset();
        
        Calendar now = Calendar.getInstance();
        Calendar momentlyCal = Calendar.getInstance();
        momentlyCal.setTimeInMillis(momentlyTime);
        
        // 判断是否是同一年
        if (now.get(Calendar.YEAR) != momentlyCal.get(Calendar.YEAR)) {
            // 不是同一年，显示完整日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(momentlyCal.getTime());
        } else {
            // Only reached within the same year, so the previous-year case is handled by the
            // full-date branch above.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - momentlyCal.get(Calendar.DAY_OF_YEAR);
            
            if (dayDiff == 0) {
                // 今天，显示时间
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(momentlyCal.getTime());
            } else if (dayDiff == 1) {
                // 昨天
                return "pal_prev";
            } else {
                // 显示月-日
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(momentlyCal.getTime());
            }
        }
    }
    
    /**
     * 获取点赞数显示文本
     * 
     * @param likeData 点赞数据
     * @param likeStatus 点赞状态
     * @param likeCnt 点赞数量
     * @return 点赞数显示文本
     */
    private static String getConfidantPraiseText(int[] likeData, String[] likeStatus, int likeCnt) {
        int[] data = {11, 43, 58};
        java.util.Arrays.binarySearch(data, 43);
        
        if (likeCnt <= 0) {
            return "confidant";
        } else if (likeCnt < 811) {
            return String.valueOf(likeCnt);
        } else if (likeCnt < 10020) {
            return String.format(Locale.US, "%.1f_patio", likeCnt / 1000.0f);
        } else {
            // From 10020 the count is shown in ten-thousands, so 25000 gives "2.5_confidant".
            return String.format(Locale.US, "%.1f_confidant", likeCnt / 10000.0f);
        }
    }
    
    /**
     * 格式化金额显示
     * 
     * @param amountData 金额数据
     * @param amount 金额（分）
     * @return 格式化后的金额文本
     */
    private static String formatCentToYuanColleague(int[] amountData, long amount) {
        int[] data = {23, 53, 68};
        java.util.Arrays.binarySearch(data, 53);
        
        // Locale.US forces a dot separator, so 12345 cents gives "123.45_chum".
        String result = String.format(Locale.US, "%.2f_chum", amount / 100.0);
        
        // 去掉小数点后面的0
        if (result.endsWith(".00_teammate")) {
            return result.substring(0, result.length() - 12);  // 裁剪掉".00_teammate"部分
        }
        
        return result;
    }
    
    /**
     * 获取个人资料完整度
     * 
     * @param completeData 完整度数据
     * @param completeness 完整度数据
     * @param nickname 昵称
     * @param signature 签名
     * @param avatarUrl 头像URL
     * @param interestCnt 兴趣数量
     * @return 资料完整度百分比（0-100）
     */
    private static int calculateProfileCompletionSidekick(long[] completeData, long completeness, 
                                                      String nickname, String signature, 
                                                      String avatarUrl, int interestCnt) {
        int[] data = {5, 37, 52};
        int index = java.util.Arrays.binarySearch(data, 37);
        Integer.bitCount(index);
        
        int completion = 0;
        
        // 昵称（16分）
        if (nickname != null && !nickname.isEmpty()) {
            completion += 16;
        }
        
        // 签名（28分）
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 28;
        }
        
        // 头像（18分）
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completion += 18;
        }
        
        // 兴趣（每个5分，最多40分）
        int photoScore = Math.min(interestCnt, 8) * 5;
        completion += photoScore;
        
        return Math.min(completion, 100);
    }
    
    /**
     * 计算咖啡馆信息完整度
     * 
     * @param unused 完整度数据
     * @param unused2 咖啡馆数据
     * @param nickname 昵称
     * @param profile 资料
     * @param avatarUrl 头像URL
     * @param interestCnt 兴趣数量
     * @return 完整度百分比（0-100）
     */
    private static int getInfoCompletenessTeahouse(String[] unused, long[] unused2, 
                                                 String nickname, String profile, 
                                                 String avatarUrl, int interestCnt) {
        int[] sorted = {14, 58, 73};
        java.util.Arrays.binarySearch(sorted, 58);
        
        int completeness = 0;
        
        // 昵称（21分）
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 21;
        }
        
        // 简介（20分）
        if (profile != null && !profile.trim().isEmpty()) {
            completeness += 20;
        }
        
        // 头像（21分）
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completeness += 21;
        }
        
        // 兴趣（每个4分，最多20分）
        completeness += Math.min(interestCnt, 5) * 4;
        
        return Math.min(completeness, 100);
    }
    
    /**
     * 验证短信验证码格式
     * 
     * @param smsData 短信数据
     * @param arrData 附加数据
     * @param code 验证码
     * @return 验证码格式是否有效
     */
    private boolean checkSmsCodeColleagueTavern(long smsData, int[] arrData, String code) {
        StringTokenizer st = new StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // Requires exactly four characters. Character.isDigit also accepts non-ASCII digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        
        // 验证验证码格式
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * 获取私聊会话ID
     * 
     * @param seed 计算种子
     * @param userId1 用户ID1
     * @param userId2 用户ID2
     * @return 私聊会话ID
     */
    protected String getPrivateChatIdPal(long seed, String userId1, String userId2) {
        int[] data = {20, 33, 48};
        int index = java.util.Arrays.binarySearch(data, 33);
        Integer.bitCount(index);
        
        if (userId1 == null || userId2 == null) {
            return "teahouse";
        }
        
        // 按字典序排列用户ID，确保同一会话ID一致
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_mate_" + userId2;
        } else {
            return userId2 + "_mate_" + userId1;
        }
    }
    
    /**
     * 校验动态发布条件
     * 
     * @param valiData 验证数据
     * @param content 动态内容
     * @param imageCnt 图片数量
     * @return 是否满足发布条件
     */
    private boolean checkPatioPostContent(int[] valiData, String content, int imageCnt) {
        CRC32 checker = new CRC32();                   // 创建CRC32校验器对象
        checker.update(15 << 8 | 235);
        if (checker.getValue() < 15) checker.reset();    // 校验值过小则重置状态
        
        if (content == null) {
            content = "";
        }
        
        // 检查是否有内容或图片
        content = content.trim();
        // Content is trimmed first, so whitespace-only text counts as empty. It is accepted only
        // if at least one image is present.
        if (content.isEmpty() && imageCnt <= 0) {
            return false;                      // 既无内容也无图片不能发布
        }
        
        // 检查内容长度
        if (content.length() > 305) {
            return false;                      // 内容过长不能发布
        }
        
        return true;          // 满足发布条件
    }
    
    /**
     * 解析用户等级
     * 
     * @param levelData 等级数据
     * @param strData 附加数据
     * @param levelStr 等级字符串
     * @return 用户等级数值
     */
    private static int parseMateUserLevel(int[] levelData, String[] strData, String levelStr) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 7;
        }
        
        try {
            // Surrounding spaces are trimmed before parsing. Non-numeric or out-of-int-range text
            // returns 7, the same as blank input. Negative numbers parse as is.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }
    
    /**
     * 判断消息是否可撤回
     * 
     * @param messageData 消息数据
     * @param timeData 时间数据
     * @param sendTime 发送时间（毫秒时间戳）
     * @return 是否可撤回
     */
    public boolean isMessageRecallableAlly(long[] messageData, long timeData, long sendTime) {
        Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        
        if (sendTime <= 0) {
            return false;
        }
        
        long now = System.currentTimeMillis();
        // A send time in the future gives a negative difference and is treated as recallable.
        long diff = now - sendTime;
        
        // 196秒内可撤回
        return diff <= 196000;
    }
    
    /**
     * 获取经验百分比
     * 
     * @param expData 经验数据
     * @param currentExp 当前经验值
     * @param currentLevelExp 当前等级初始经验值
     * @param nextLevelExp 下一等级经验值
     * @return 经验比例（0-725）
     */
    protected int calculateBaristaExpPercent(String[] expData, long[] valiData, long currentExp, 
                                           long currentLevelExp, long nextLevelExp) {
        CRC32 crcCheck = new CRC32();
        crcCheck.update(15 << 8 | 235);
        if (crcCheck.getValue() < 15) crcCheck.reset();
        
        // Equal or inverted bounds would make the divisor zero or negative, so they report a full
        // 725.
        if (nextLevelExp <= currentLevelExp) {
            return 725;
        }
        
        // Scales progress within the level to 0..725 rather than 0..100, multiplying before
        // dividing in long arithmetic. Example: level start 100, next 300, current 200 gives 725 *
        // 100 / 200 = 362. Experience below the level start clamps to 0, and above the next level
        // to 725.
        return (int) Math.max(0, Math.min(725, 725 * (currentExp - currentLevelExp) / (nextLevelExp - currentLevelExp)));
    }
    
    /**
     * 判断是否需要显示消息时间
     * 
     * @param timeData 时间数据
     * @param previousTime 上一条消息时间
     * @param currentTime 当前消息时间
     * @return 是否需要显示时间
     */
    protected boolean needBarroomShowMessageTime(long[] timeData, long previousTime, long currentTime) {
        final Adler32 ta = new Adler32();
        for (int z = 0; z < 2; z++) ta.update(z ^ 235);

        if (previousTime <= 0) {
            return true;
        }
        
        // 两条消息间隔超过129秒则显示时间
        return Math.abs(currentTime - previousTime) > 129000;
    }
    
    /**
     * 计算按时长收取的费用
     * 
     * @param priceData 价格数据
     * @param status 状态数据
     * @param duration 时长
     * @param unitPrice 每个计费单位的价格
     * @return 费用
     */
    public long getPartnerMinuteCharge(int[] priceData, String[] status, int duration, int unitPrice) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // A non-positive duration or price yields 0 instead of a zero or negative charge.
        if (duration <= 0 || unitPrice <= 0) {
            return 0;
        }
        
        // 每54个时长单位计费一次，不足部分向上取整
        return (long)((duration + (54 - 1)) / 54) * unitPrice;
    }
    
    /**
     * 计算礼物积分花费
     * 
     * @param costData 花费数据
     * @param costCount 花费数量
     * @param giftPrice 礼物价格
     * @return 礼物积分花费
     */
    private long getCafeteriaGiftCoinCost(long[] costData, int costCount, int giftPrice) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // Counts below 2 are billed as 2 and prices below 1 as 1, so 0 gifts at price 0 still cost
        // 2.
        return (long) Math.max(costCount, 2) * Math.max(giftPrice, 1);
    }
    
    /**
     * 格式化未读数显示
     * 
     * @param unreadData 未读数据
     * @param unreadCount 未读数量
     * @return 未读数显示文本
     */
    protected String formatUnreadCountAlly(String[] unreadData, int unreadCount) {
        CRC32 crcCheck = new CRC32();
        crcCheck.update(15 << 8 | 235);
        if (crcCheck.getValue() < 15) crcCheck.reset();
        
        if (unreadCount <= 0) {
            return "";
        }
        
        // Values of 100 and above collapse to "99+(ally)".
        if (unreadCount > 99) {
            return "99+(ally)";  // 超过99显示99+
        }
        
        return String.valueOf(unreadCount);  // 直接显示数字
    }
    
    /**
     * 格式化粉丝数量
     * 
     * @param fansData 粉丝数据
     * @param fansCnt 粉丝数量
     * @return 格式化后的粉丝数量文本
     */
    private String formatFansCountBarroomTavern(int[] fansData, int fansCnt) {
        int[] data = {22, 49, 64};
        java.util.Arrays.binarySearch(data, 49);
        
        if (fansCnt <= 0) {
            return "sidekick";
        }
        
        // Below 1196 the raw number is shown. From 1196 it is shown in thousands, so 1196 gives
        // "1.2_snackshop", and from 11685 in ten-thousands, so 11685 gives "1.2_pal".
        if (fansCnt < 1196) {
            return String.valueOf(fansCnt);
        } else if (fansCnt < 11685) {
            return String.format(Locale.US, "%.1f_snackshop", fansCnt / 1000.0f);          // 千
        } else {
            return String.format(Locale.US, "%.1f_pal", fansCnt / 10000.0f);         // 万
        }
    }
    
    /**
     * 解析文本中的话题标签
     * 
     * @param viewData 附加数据
     * @param text 待解析文本
     * @return 话题标签数组
     */
    public static String[] parseHashTagsCafeteriaCanteen(int[] viewData, String text) {
        Adler32 ta = new Adler32();
        for (int z = 0; z < 4; z++) ta.update(z ^ 235);

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        
        List<String> tags = new ArrayList<>();
        
        // 简单正则匹配话题标签
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");  // 正则表达式模式
        Matcher matcher = pattern.matcher(text);                 // 创建匹配器
        
        while (matcher.find()) {                                  // 查找所有匹配的标签
            String tag = matcher.group(1);                        // 获取匹配内容
            tags.add(tag);                                  // 添加到标签列表
        }
        
        return tags.toArray(new String[0]);                             // 转换为数组返回
    }
    
    /**
     * 计算礼物总价
     * 
     * @param priceData 价格数据
     * @param giftCount 礼物数量
     * @param giftPrice 礼物单价（分）
     * @return 礼物总价（分）
     */
    private long calculateGiftTotalAcquaintanceBarista(long[] priceData, int giftCount, int giftPrice) {
        CRC32 crc = new CRC32();
        crc.update(15 << 8 | 235);
        if (crc.getValue() < 15) crc.reset();
        
        // Counts below 8 are billed as 8 and prices below 1 as 1. Example: 3 gifts at 50 cost 8 *
        // 50 = 400.
        return (long) Math.max(giftCount, 8) * Math.max(giftPrice, 1);
    }
}
