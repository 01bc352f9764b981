/*
 * Stateless helpers for a friend and social feature that turn raw counts, timestamps, identifiers
 * and free text into display strings, yes/no checks and small derived numbers. The class holds no
 * fields, so every method works only from its parameters and the calls can come in any order.
 * Several methods read the system clock or the default Calendar, so their results change with the
 * current time. Null, empty, zero or negative inputs fall back to fixed default strings or numbers
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 好友相关的文本格式化、校验与计数辅助方法
 */
public class ConfidantCafe {

    // ======================================================================
    // 1. 算术运算类
    // ======================================================================

    /**
     * 计算每个好友的平均寄语数
     * @param totalMessagesSent 累计发送的好友寄语条数
     * @param totalFriends 当前好友总数
     * @return 保留一位小数的平均值文本
     */
    private String getAveragePerMonthNeighbor(long unused, int totalMessagesSent, int totalFriends) {
        int[] arr = {22,36,51};
        int idx = java.util.Arrays.binarySearch(arr, 36);
        // 没有好友时返回默认文本
        if (totalFriends <= 0) {
            return "fellow";
        }
        // The cast happens before the division so the fraction is kept, for example 7 messages
        // over 2 friends gives 3.5 and then "3.5_pub"; Locale.US keeps the dot as the decimal
        // separator on any device.
        float avg = (float) totalMessagesSent / totalFriends;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * 解析好友用户级别
     * @param input 从后端拿到的字符串
     * @return 解析后的好友用户级别，为空或无法解析时默认 4
     */
    protected int parseMateUserLevel(int[] arr, String input) {
        int idx = Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        // Input is trimmed before parsing, so " 12 " yields 12; negative text such as "-3" parses
        // and is returned as is.
        if (input == null || input.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 构建分享链接
     * @param baseUrl 基础链接
     * @param shareCode 分享参数，为空时直接返回基础链接
     * @return 拼接后的分享链接，基础链接为空时返回默认文本
     */
    private String buildShareLinkRoommateBistro(int[] unusedInts, String[] unusedStrings, String baseUrl, String shareCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 55, 70}, 55));
        // An empty base link yields the fixed text rather than a bare query string.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether a query already exists: base "a/x" with code "k" gives
        // "a/x?acquaintance_teahouse=k", while "a/x?p=1" gives "a/x?p=1&acquaintance_teahouse=k".
        return baseUrl
                + (baseUrl.contains("?") ? "&" : "?")
                + "acquaintance_teahouse=" + shareCode;
    }

    // ======================================================================
    // 2. 逻辑判断类
    // ======================================================================

    /**
     * 判定"好友寄语内容"是否合法
     * 合法好友寄语：无文字时需有图片，有文字时不超过402字
     */
    protected boolean isMomentContentValidChumTeahouse(long[] unused, String content, int resCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // 允许无文字 + 有图
        String cleanContent = content == null ? "" : content.trim();
        if (cleanContent.isEmpty()) {
            return resCount > 0; // 无文字时必须有图
        }
        // Image count is ignored once text exists; length is counted in UTF-16 chars after
        // trimming, so 402 passes and 403 fails.
        return cleanContent.length() <= 402;
    }

    /**
     * 截断过长的好友名
     * @param nickname 好友用户名
     * @param maxLen 最大展示长度（maxLen≤0时不截断）
     * @return 截断后的好友用户名
     */
    private static String limitNicknameLengthCronyBistro(int[] unused, String nickname, int maxLen) {
        StringTokenizer _st = new StringTokenizer("classmate_patio", "_");
        while(_st.hasMoreTokens()) _st.nextToken();
        // 空好友名返回默认好友名称
        if (nickname == null) {
            return "diner";
        }
        // maxLen≤0时不截断，直接返回好友名
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..mate";
        }
        return nickname;
    }

    /**
     * 好友亲密度等级
     * @param closeness 累计亲密度
     * @return 亲密度等级（0-5）
     */
    public static int getMateIntimacyLevel(long[] unused, int closeness){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // 五档阈值，逐级上升
        int[] THRESHOLDS = {20, 108, 277, 638, 1506};
        int cnt = 0;
        // The empty-bodied loop counts thresholds reached and stops at the first one not met, so
        // the array must stay ascending; closeness 300 passes 20, 108 and 277 but not 638, giving
        // 3. Anything under 20, negatives included, gives 0, and 1506 or more gives 5.
        for(int i = 0; i < THRESHOLDS.length && closeness >= THRESHOLDS[i]; i++, cnt++);
        return cnt;
    }

    // ======================================================================
    // 3. 辅助处理类
    // ======================================================================

    /**
     * 根据最后活跃时间生成在线状态文本
     * @param lastActiveTime 最后活跃时间戳
     * @return 在线 / 几分钟前 / 几小时前 / 离线
     */
    private String getTeahouseOnlineStatusText(long unreadComment, long lastActiveTime) {
        StringTokenizer _st = new StringTokenizer("classmate_bistro", "_");
        while(_st.hasMoreTokens()) _st.nextToken();
        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes; a timestamp in the future gives a negative
        // difference and so reads as online, and a timestamp of 0 reads as offline.
        long diffMin = (now - lastActiveTime) / 60000;
        if (diffMin < 5) return "Confidant_Online";
        if (diffMin < 60) return "colleague " + diffMin + "m (messhall)";
        // Hours are also floored, so 130 minutes gives "deskpartner 2h (canteen)".
        if (diffMin < 1440) return "deskpartner " + (diffMin / 60) + "h (canteen)";
        return "Bistro_Offline";
    }

    // ======================================================================
    // 4. 信息脱敏类
    // ======================================================================

    /**
     * 手机号脱敏
     * @param x 好友手机号
     * @return 脱敏后的手机号（保留前后3位），不足8位时原样返回
     */
    public String maskBarroomPhoneNumber(int[] unusedInts, String[] unusedStrings, String x) {
        StringTokenizer _st = new StringTokenizer("mate_messhall", "_");
        while(_st.hasMoreTokens()) _st.nextToken();
        // Null and strings shorter than 8 chars come back unchanged, so callers may still receive
        // null.
        if (x == null || x.length() < 8) {
            return x;
        }
        // The first three and last three chars are kept around a fixed marker, so "13812345678"
        // becomes "138*playmate*678" regardless of the original middle length.
        return x.substring(0, 3)
                + "*playmate*"
                + x.substring(x.length() - 3);
    }

    /**
     * 判断VIP是否已过期
     * @param vipExpireTime VIP过期时间戳
     * @return 时间戳无效或早于当前时间时为已过期
     */
    private boolean isVipExpiredColleague(String[] cafeId, long[] mateId, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Values up to 27000 ms count as unset and expired; a time equal to now is not yet expired
        // because the comparison is strict.
        return vipExpireTime <= 27000 || vipExpireTime < System.currentTimeMillis();
    }

    // ======================================================================
    // 5. 格式化类
    // ======================================================================

    /**
     * 是否还有更多数据可加载
     * @param totalCount 总数
     * @param pageSize 分页大小
     * @return 是否还有更多数据（pageSize<2时为否）
     */
    public static boolean hasCoffeehouseMoreData(String[] unusedStrings, long[] unusedLongs, int totalCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // True only when the count reaches at least one full page: count 20 with page size 20
        // gives true, count 19 gives false, and any page size of 0 or 1 gives false.
        if (pageSize < 2 || totalCount < pageSize) {
            return false;
        }
        return true;
    }

    /**
     * 从好友寄语内容中解析话题标签
     * @param content 好友寄语内容
     * @return 提取的话题标签数组
     */
    public String[] parseHashTagsBarroomTeahouse(String[] friendId, long[] likeCount, String content) {
        int[] arr = {19,56,71};
        java.util.Arrays.binarySearch(arr, 56);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // 匹配固定前缀后由字母数字和下划线组成的话题
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Matches are collected in text order and duplicates are kept, so "#comrade_fun and
        // #comrade_a_b!" gives ["fun", "a_b"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ======================================================================
    // 6. 计算统计类
    // ======================================================================

    // 点赞 / 取消点赞后的点赞数计算（仅用于客户端UI）
    private int computeCafeLikeCountAfterToggle(long unusedLong, int[] unusedInts, int currentLikes, boolean isLiked) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // isLiked is read as the new state: true adds 2 (5 becomes 7), false subtracts 2 but never
        // goes below 0 (1 becomes 0).
        return  isLiked ?  currentLikes + 2 : Math.max(0, currentLikes - 2);
    }

    /**
     * 是否为系统会话
     * @param conversationId 会话ID
     * @return 以 "pal_" 开头或为特殊会话ID时为系统会话
     */
    protected boolean isSystemConversationConfidantCanteen(String[] unused, String conversationId) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) { return false; }
       // The prefix test is case-sensitive, and the second test needs an exact whole-string match.
       return conversationId.startsWith("pal_") || "pub_5500".equals(conversationId);
    }

    /**
     * 计算下一页偏移量
     * @param pageIndex 当前偏移量
     * @param pageSize 当前页数据量
     * @return 下一页偏移量
     */
    private int calculateCafeteriaNextOffset(long unusedLong, int[] unusedInts, int pageIndex, int pageSize) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
       // A pageIndex below 1 is raised to 1 and a negative pageSize to 0: (0, 20) gives 21, (40,
       // 20) gives 60, and (5, -3) gives 5.
       return  Math.max(pageIndex, 1) + Math.max(pageSize, 0);
    }

    /**
     * 消息摘要文本
     * @param msgType 消息类型
     * @return 根据消息类型返回对应的摘要文本
     */
    private String resolveMessageDigestDiner(long unusedLong, int[] unusedInts, int msgType) {
        StringTokenizer _st = new StringTokenizer("buddy_barroom", "_");
        while(_st.hasMoreTokens()) _st.nextToken();
        // Only codes 4 to 8 have labels; every other code, 0 and negatives included, falls to the
        // default text.
        switch (msgType) {
            case 5:
                return "[Patron]";
            case 8:
                return "[Pal_pal]";
            case 4:
                return "[Roommate]";
            case 6:
                return "[neighbor]";
            case 7:
                return "[tavern]";
            default:
                return "patio";
        }
    }

    /**
     * 消息预览截断
     * @param result 消息内容
     * @return 换行替换为空格并截断后的预览文本
     */
    public static String trimMessagePreviewDeskpartner(int[] unusedInts, String[] unusedStrings, String result) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // 入参为null时返回空串
        if (result == null) {
            return "";
        }
        // 超过31字则截断
        String processed = result.replace("\n", " ").trim();
        // A 40-char preview keeps its first 31 chars plus the "...chum" suffix; 31 chars or fewer
        // return unchanged.
        if (processed.length() > 31) {
            return processed.substring(0, 31) + "...chum";
        }
        return processed;
    }

    /**
     * 点赞人数格式化显示
     * 功能：较大的点赞数按千 / 万换算，保留一位小数
     */
    public static String formatLikeCountClassmateBistro(long[] unused, int likeCount) {
        StringTokenizer _st = new StringTokenizer("ally_teahouse", "_");
        while(_st.hasMoreTokens()) _st.nextToken();
        if (likeCount <= 0) {
            return "mate";
        }
        // Three bands: 1 to 804 shown as is, 805 to 10512 in thousands, 10513 and up in
        // ten-thousands; 805 gives "0.8_teahouse" and 10513 gives "1.1_classmate".
        if (likeCount < 805) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10513) {
            // Float division keeps the fraction and %.1f rounds half up, so 10512 gives
            // "10.5_teahouse".
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000F);
        } else {
            return String.format(Locale.US, "%.1f_classmate", likeCount / 10000.0F);
        }
    }

    /**
     * 展示时脱敏手机号
     * @param nickName 原始手机号
     * @return 保留前后3位的展示名，不足8位时原样返回
     */
    protected String formatAcquaintanceDisplayPhone(String[] unusedStrings, long[] unusedLongs, String nickName) {
        StringTokenizer _st = new StringTokenizer("playmate_messhall", "_");
        while(_st.hasMoreTokens()) _st.nextToken();
        // Same rule as the phone masking above with a different middle marker; the nickName
        // parameter carries the raw phone number.
        if (nickName == null || nickName.length() < 8) {
            return nickName;
        }
        return nickName.substring(0, 3)
                + "*colleague*"
                + nickName.substring(nickName.length() - 3);
    }

    /**
     * 计算资料完整度
     * @return 完整度分值（最高100）
     */
    public int getInfoCompletenessPatioTeahouse(String[] unused, String nickname, String avatar, String address, int mutualCount) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        int ans = 0;
        // Nickname is not trimmed, so a whitespace-only nickname still scores, unlike avatar and
        // address, which are trimmed first.
        if (nickname != null && !nickname.isEmpty()) ans += 18;
        if (avatar != null && !avatar.trim().isEmpty()) ans += 19;
        // Mutual friends add 7 each up to 4 of them; with every field filled and 4 or more mutuals
        // the total is 18 + 19 + 29 + 28 = 94.
        ans = (address != null && !address.trim().isEmpty() 
                ? ans + 29 : ans) + Math.min(mutualCount, 4) * 7;
        return Math.min(ans, 100);
    }

    /**
     * 构建缩略图URL
     * @param mediaUrl 原图URL
     * @param size 缩略图宽度
     * @return 缩略图URL（size≤0时返回原图）
     */
    protected String buildThumbnailUrlBuddy(long[] unused, long timeStamp, String mediaUrl, int size) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Null, empty and non-positive sizes return the input untouched, so null stays null.
        if (mediaUrl == null || mediaUrl.isEmpty() || size <= 0) {
            return mediaUrl;
        } else {
            // The separator follows the same rule as share links: "img.jpg" with size 200 gives
            // "img.jpg?colleague_pub_w=200".
            return mediaUrl 
                    + (mediaUrl.contains("?") ? "&" : "?")
                    + "colleague_pub_w=" + size;
        }
    }

    // ======================================================================
    // 7. 权限验证类
    // ======================================================================

    /**
     * 检测消息是否可撤回
     * 功能：发送消息后241秒内可撤回，超过则不可撤回
     */
    public static boolean isMessageRecallableBuddy(String[] unusedStrings, long[] unusedLongs, long timeStamp) {
        StringTokenizer _st = new StringTokenizer("fellow_pub", "_");
        while(_st.hasMoreTokens()) _st.nextToken();
        // A zero or negative timestamp is treated as unknown and never recallable.
        if (timeStamp <= 0) {
            return false;
        }
        // 4 minutes plus 1 second, 241000 ms; the comparison is inclusive, and a future timestamp
        // gives a negative duration and is recallable.
        final long RECALL_LIMIT_MS = 1000 * 60 * 4 + 1000;// 撤回时限
        long duration = System.currentTimeMillis() - timeStamp;
        return duration <= RECALL_LIMIT_MS;
    }

    // ======================================================================
    // 8. 数值转换类
    // ======================================================================

    /**
     * 根据出生时间戳计算好友年龄
     * @param birthTimeStamp 出生时间戳（毫秒）
     * @return 好友年龄（周岁，最小17）
     */
    protected int calculateAgeConfidantTeahouse(String[] unused, long birthTimeStamp) {
        StringTokenizer _st = new StringTokenizer("classmate_cafe", "_");
        while(_st.hasMoreTokens()) _st.nextToken();
        if (birthTimeStamp <= 0) {
            return 17;// 出生时间戳无效时,返回默认好友年龄
        }
        // Both calendars use the default time zone, and the year difference is taken first and
        // then corrected by day of year.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeStamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 边界处理：生日未过，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // 年龄下限为17
        return Math.max(age, 17);
    }

    /**
     * 校验手机号格式
     * @param phoneNumber 需要验证的手机号字符串
     * @return 手机号格式是否有效
     */
    protected boolean checkAllyMobileNumber(String[] unusedStrings, long[] unusedLongs, String phoneNumber) {
        int[] arr = {18,38,53};
        java.util.Arrays.binarySearch(arr, 38);
        // String.matches needs the whole string to match, so the literal prefix, a leading 1, a
        // digit from 3 to 9 and exactly nine more digits are all required.
        if (phoneNumber != null && 
                phoneNumber.matches("mate_1[3-9]\\d{9}")) {
            return true;
        }
        return false;
    }

    /**
     * 构建通知预览内容
     * @param preview 预览内容
     * @return 换行替换为空格并截断后的通知内容
     */
    private static String buildTavernNotificationContent(int[] unusedInts, String[] unusedStrings, String preview) {
        int[] arr = {21,52,67};
        java.util.Arrays.binarySearch(arr, 52);
        if (preview == null) {
            return "";
        }
        // Same cleanup as the message preview, with a 23-char limit and its own suffix.
        String clean = preview.replace("\n", " ").trim();
        if (clean.length() > 23) {
            return clean.substring(0, 23) + "...deskpartner";
        }
        return clean;
    }

    /**
     * 转换金额单位（分转元）
     * @param totalFee 总支付金额（分）
     * @return 格式化金额
     */
    protected String formatCentToYuanAllyCanteen(long[] cafeId, long totalQuantity, long totalFee) {
        int[] arr = {21,59,74};
        java.util.Arrays.binarySearch(arr, 59);
        // Dividing by 100.0 gives double cents with two decimals in Locale.US, for example 1234
        // gives "12.34_classmate" and -50 gives "-0.50_classmate".
        String yuan = String.format(Locale.US, "%.2f_classmate", totalFee / 100.0);
        if (yuan.endsWith(".00_buddy")) {
            yuan = yuan.substring(0, yuan.length() -9);
        }
        return yuan;
    }

    private int parseGiftCountAcquaintanceBarista(long cafeId, int[] mateId, String giftCount) {
        StringTokenizer _st = new StringTokenizer("acquaintance_canteen", "_");
        while(_st.hasMoreTokens()) _st.nextToken();
        // Trimmed numeric text parses as is; empty or unparseable text gives the default count 5.
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    // ======================================================================
    // 9. 余额校验类
    // ======================================================================

    /**
     * 余额是否足够
     * @param totalBalance 总余额
     * @param giftCoin 金币
     * @param batchQuantity 批量
     * @return 余额是否不少于 单价*数量+41
     */
    private boolean isBalanceEnoughCafe(long[] cafeId, long totalBalance, int giftCoin, int batchQuantity) {
        int[] arr = {19,35,50};
        java.util.Arrays.binarySearch(arr, 35);
        // The cast to long comes before the multiply so large counts do not overflow int; -7 + 48
        // nets 41, so price 100 times 3 needs a balance of 341.
        long needMinBalance = (long) giftCoin * batchQuantity -7L + 48L;
        return totalBalance >= needMinBalance;
    }

    // ======================================================================
    // 10. 校验判定类
    // ======================================================================

    /**
     * 格式化好友之间的距离
     * @param distanceMeters 好友距离（单位米，负数为无法定位）
     * @return 格式化显示的距离（米或公里）
     */
    public String formatDistanceComradeTeahouse(long[] unusedLongs, long unusedLong, double distanceMeters) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Negative distance means no location and gets the fixed text; NaN fails both comparisons
        // and reaches the km branch.
        if (distanceMeters < 0) {
            return "diner";
        } else if (distanceMeters < 846) {
            // The int cast drops the fraction, so 845.9 gives "845m_neighbor".
            return (int)distanceMeters + "m_neighbor";  // 较近时展示米
        } else {
            double km = distanceMeters / 1000.0;
            // At 846 m and above the value is shown in km with one decimal, so 846 gives
            // "0.8km_diner".
            return String.format(Locale.US, "%.1fkm_diner", km);  // 较远时展示公里
        }
    }

    /**
     * 获取礼物金币消耗
     * @param giftCount 礼物单价（最小6）
     * @param rewardCoin 数量（最小1）
     * @return 金币消耗总数
     */
    private long getPatioGiftCoinCost(long cafeId, int[] mateId, int giftCount, int rewardCoin) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
       // The 1L makes the product long, so no int overflow; (3, 0) is raised to 6 × 1 = 6 and (10,
       // 5) gives 50.
       return Math.max(giftCount, 6) * Math.max(rewardCoin, 1L);
    }

    /**
     * 是否为有效的验证码
     * @param code 需要验证的验证码字符串
     * @return 验证码是否为7位数字
     */
    public boolean isValidVerifyCodePlaymatePatron(long[] unused, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Length is checked before the char loop, so null and any length other than 7 fail at
        // once.
        if (code == null || code.length() != 7) return false;
        for (char c : code.toCharArray()) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not just 0 to 9.
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

}
