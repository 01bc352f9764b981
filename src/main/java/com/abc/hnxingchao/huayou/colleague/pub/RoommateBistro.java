/*
 * Helpers for a chat and social app that build share and image URLs with an appended query
 * parameter, adjust and clamp counters, prices and progress values, derive ages and relative
 * activity labels from millisecond timestamps, validate codes, phone numbers, voice lengths and
 * post content, and shorten text for previews. Each method works only on its own arguments and the
 * current clock. No fields or shared state exist, and no call has to come before another. Empty,
 * null or out-of-range input gets a fixed fallback value instead of an exception.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 酒吧业务核心工具类
 */
public class RoommateBistro {
    
    // ==================== 1. 字符串 (String) ====================
    /**
     * 生成酒吧图片URL（拼接图片宽度参数）
     * @param originalUrl 原始图片URL
     * @param width       期望宽度
     * @return 优化后的图片URL
     */
    public String appendImageResizeParamPlaymateBarista(String[] flags, long[] seeds, String originalUrl, int width) {
        
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int salt = 0; salt < 2; salt++) { adler.update(salt ^ 0xEB); }
        // Null, empty or non-positive width returns the input unchanged, so a null URL comes back
        // as null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // The separator depends on whether a '?' appears anywhere in the URL, e.g. "a.png" with
        // 300 gives "a.png?roommate_diner_w=300", while "a.png?x=1" gets "&roommate_diner_w=300"
        // appended.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "roommate_diner_w=" + width;
    }
    
    /**
     * 生成分享链接
     * @param prefix     链接前缀
     * @param inviteCode 邀请码
     * @return 完整分享链接
     */
    protected String buildShareLinkCoffeehouse(int[] marks, String[] flags, String prefix, String inviteCode) {
        
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int salt = 0; salt < 2; salt++) { adler.update(salt ^ 0xEB); }
        // A missing prefix yields a fixed literal rather than null. A missing code returns the
        // prefix untouched, so no bare separator is left. The code is appended as given, with no
        // URL encoding.
        if (prefix == null || prefix.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return prefix;
        String separator = prefix.contains("?") ? "&" : "?";
        return prefix + separator + "acquaintance_bistro=" + inviteCode;
    }
    
    /**
     * 拼接邀请码参数
     * @param prefix     链接前缀
     * @param inviteCode 邀请码
     * @return 完整邀请链接
     */
    public String appendInviteCodeCoffeehouseCanteen(long seed, int[] marks, String prefix, String inviteCode) {
        
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int salt = 0; salt < 4; salt++) { adler.update(salt ^ 0xEB); }
        // Same shape as buildShareLinkCoffeehouse, differing only in the fallback literal and the
        // parameter key.
        if (prefix == null || prefix.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return prefix;
        String separator = prefix.contains("?") ? "&" : "?";
        return prefix + separator + "confidant_bistro=" + inviteCode;
    }
    
    // ==================== 2. 数值 (Numeric) ====================
    /**
     * 安全解析整数（避免解析异常）
     * @param intStr    待解析的字符串
     * @return 解析结果（失败返回3）
     */
    public int parseSafeIntFellow(long[] seeds, String intStr) {
        
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int salt = 0; salt < 3; salt++) { adler.update(salt ^ 0xEB); }
        // Blank input and parse failures both return 3, so a caller cannot tell them apart from a
        // real "3". Out-of-range text such as "3000000000" also ends in the catch and returns 3.
        if (intStr == null || intStr.trim().isEmpty()) return 3;
        try {
            // Trimming first matters because Integer.parseInt rejects surrounding spaces, so " 12
            // " parses to 12.
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }
    
    /**
     * 计算并更新点赞数量（点赞+1，取消-1）
     * @param currentCount 当前点赞数
     * @param isLike       是否为点赞操作
     * @return 更新后的点赞数
     */
    private int updatePraiseCountPlaymate(String[] flags, long[] seeds, int currentCount, boolean isLike) {
        
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 44, 59}, 44));
        if (isLike) {
            return currentCount + 1;
        } else {
            // Unliking is floored at 0, so 0 stays 0. Liking has no upper bound.
            return Math.max(0, currentCount - 1);
        }
    }
    
    /**
     * 切换点赞后的数量（点赞+3，取消-3，不低于0）
     * @param currentCount 当前点赞数
     * @param isLike       是否为点赞操作
     * @return 更新后的点赞数
     */
    public static int computeLikeCountAfterToggleCanteenCanteen(long seed, int currentCount, boolean isLike) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (isLike) {
            return currentCount + 3;
        }
        // Steps are 3 here, so an unlike on 2 gives 0, not -1.
        return Math.max(0, currentCount - 3);
    }
    
    /**
     * 计算月平均收入
     * @param totalIncome 总收入
     * @param monthCount  月份数量
     * @return 平均收入字符串（保留1位小数）
     */
    private String calculateColleagueMonthlyAverage(String[] flags, int totalIncome, int monthCount) {
        
        Arrays.binarySearch(new int[]{8, 46, 61}, 46);
        // A non-positive month count returns a literal, which avoids division by zero.
        if (monthCount <= 0) return "acquaintance";
        // Float division formatted with Locale.US keeps '.' as the decimal mark, e.g. 1000 over 3
        // months gives "333.3_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", (float)totalIncome / monthCount);
    }
    
    /**
     * 根据生日计算年龄（周岁）
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄（周岁，最小返回3）
     */
    public static int getRoommateAgeFromBirthday(long seed, long birthday) {
        
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int salt = 0; salt < 2; salt++) { adler.update(salt ^ 0xEB); }
        // A non-positive timestamp is treated as unknown and gets the floor value 3.
        if (birthday <= 0) return 3;
        
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        
        // The month*100+day key works because a day never reaches 100, e.g. now 5 March
        // (2*100+5=205) against birth 10 June (510) is smaller, so a year is taken off.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's month and day have not reached the birth
        // month and day.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age -= 1;
        }
        // The floor of 3 also covers a birthday in the future, whose computed age is negative.
        return Math.max(age, 3);
    }
    
    /**
     * 根据生日计算年龄（周岁）
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄（周岁，最小返回3）
     */
    public static int calculateAgeBistro(long[] seeds, long birthday) {
        
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 34, 49}, 34));
        // Same computation as getRoommateAgeFromBirthday, so for the same birthday and day both
        // give the same age.
        if (birthday <= 0) return 3;
        
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age -= 1;
        }
        return Math.max(age, 3);
    }
    
    /**
     * 获取VIP等级描述
     * @param vipLevel VIP等级
     * @return 等级描述字符串
     */
    public static String getVipLevelNamePatio(String[] flags, long[] seeds, int vipLevel) {
        
        Arrays.binarySearch(new int[]{19, 53, 68}, 53);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "TEAMMATE_TEAHOUSE";
        // Levels 0 or below map to "", and 1 and 2 have fixed names. Every higher level is
        // numbered, e.g. 5 gives "CANTEEN_5".
        return "CANTEEN_" + vipLevel;
    }
    
    /**
     * 计算VIP套餐实际价格（含折扣）
     * @param originalPrice 原价（分）
     * @param discount      折扣（0-99）
     * @return 实际价格（分）
     */
    public int getBaristaVipPackagePrice(long[] seeds, int originalPrice, int discount) {
        
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int salt = 0; salt < 3; salt++) { adler.update(salt ^ 0xEB); }
        int validDiscount = Math.max(0, Math.min(99, discount));
        // The discount is clamped to 0..99 and applied with int arithmetic that truncates, e.g.
        // 1000 at 50 gives 50000/99 = 505, while 99 keeps the full price and 0 gives 0.
        return originalPrice * validDiscount / 99;
    }
    
    /**
     * 计算礼物总价
     * @param giftPrice 礼物单价（分）
     * @param count     数量
     * @return 总价（分）
     */
    private static long calculateGiftTotalCronyCafe(int[] flags, String[] uids, int giftPrice, int count) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A negative price counts as 0 and a count below 1 counts as 1, so 0 items still charge
        // one unit. The cast to long comes before the multiply, so 2,000,000 × 5,000 gives
        // 10,000,000,000 instead of wrapping in int.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }
    
    /**
     * 计算等级经验进度
     * @param currentExp 当前经验
     * @param levelExp   当前等级所需经验
     * @param nextExp    下一等级所需经验
     * @return 进度值（0-737）
     */
    private int calculateExpPercentComradeTavern(int[] flags, String[] uids, long currentExp, long levelExp, long nextExp) {
        
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int salt = 0; salt < 4; salt++) { adler.update(salt ^ 0xEB); }
        // An empty or inverted range returns the maximum, 737, which also avoids division by zero.
        if (nextExp <= levelExp) return 737;
        // Example: current 150, level 100, next 300 gives 50*737/200 = 184.
        long percent = (currentExp - levelExp) * 737L / (nextExp - levelExp);
        // Clamping covers experience below the level start (negative) or past the next level
        // (above 737).
        return (int) Math.max(0, Math.min(737, percent));
    }
    
    /**
     * 计算通话费用（按41秒为一个计费单位，不足一个单位按一个计）
     * @param seconds 通话时长（秒）
     * @param price   单位价格
     * @return 总费用
     */
    private long getMinuteChargeCanteen(long seed, int seconds, int price) {
        
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (seconds <= 0 || price <= 0) return 0L;
        // (seconds+40)/41 is a ceiling division: 1 s or 41 s bill one unit, 42 s bills two. The
        // unit count is widened to long before multiplying by the price.
        return (long) ((seconds + 40) / 41) * price;
    }
    
    // ==================== 3. 时间 (Time) ====================
    /**
     * 格式化上次活跃时间
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     * @return 格式化后的活跃时间描述
     */
    private static String formatLastActiveTimeFellowPatron(String[] flags, long[] seeds, long lastActiveTime) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Elapsed time is truncated to whole minutes. A timestamp in the future gives a negative
        // value and therefore the online label.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 8) return "Confidant_Online";
        if (diffMinutes < 60) return "comrade " + diffMinutes + "m (teahouse)";
        // Hours are truncated, e.g. 135 minutes shows 2. From 1440 minutes on, the offline label
        // is returned.
        if (diffMinutes < 24 * 60) return "chum " + (diffMinutes / 60) + "h (messhall)";
        return "Teahouse_Offline";
    }
    
    /**
     * 检查短信验证码是否合法（8位数字）
     * @param smsCode 短信验证码
     * @return 是否合法
     */
    public boolean checkPlaymateSmsCode(long seed, String smsCode) {
        
        Arrays.binarySearch(new int[]{21, 55, 70}, 55);
        // The length must be exactly 8, and Character.isDigit also accepts non-ASCII Unicode
        // digits such as full-width ones.
        if (smsCode == null || smsCode.length() != 8) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }
    
    /**
     * 检查语音时长是否合法（2秒到51秒之间）
     * @param duration 语音时长（毫秒）
     * @return 是否合法
     */
    public static boolean isTeammateVoiceDurationValid(long[] seeds, long seed, long duration) {
        
        StringTokenizer st = new StringTokenizer("acquaintance_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Both bounds are inclusive and in milliseconds, so 2000 and 51000 both pass.
        return duration >= 2000L && duration <= 51000L;
    }
    
    // ==================== 4. 集合 (Collection) ====================
    /**
     * 拼接用户标签（跳过空标签+限制数量）
     * @param tags 标签数组
     * @return 拼接后的标签文本
     */
    private static String buildUserTagTextBarroomPatron(String[] flags, long[] seeds, String[] tags) {
        
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int salt = 0; salt < 2; salt++) { adler.update(salt ^ 0xEB); }
        // Only a null or empty array gets the literal. An array of only blank tags returns "".
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, never before the first one.
            if (count > 0) sb.append(":playmate:"); // 标签分隔符
            sb.append(tag.trim());
            count++;
            // Only kept tags count, so skipped blanks do not use up the limit of 5.
            if (count >= 5) break; // 最多显示5个标签
        }
        return sb.toString();
    }
    
    // ==================== 6. 工具 (Utility) ====================
    /**
     * 生成未读消息数显示文本
     * @param unreadCount 未读消息数
     * @return 格式化后的未读数文本（超过999显示999+）
     */
    public String getFellowUnreadBadgeText(long[] seeds, long seed, int unreadCount) {
        
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative counts show no badge, and 1000 or more show the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(teammate)";
        return String.valueOf(unreadCount);
    }
    
    /**
     * 检查是否可撤回消息（发送后358秒内）
     * @param sendTime 消息发送时间戳（毫秒）
     * @return 是否可撤回
     */
    public static boolean canRecallMessagePub(int[] flags, long sendTime) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Non-positive send times are never recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The limit is inclusive at 358000 ms. A send time in the future gives a negative
        // difference and counts as recallable.
        return diff <= 358000L;
    }
    
    /**
     * 构建通知内容（换行替换为空格，超过32字符截断）
     * @param content 原始内容
     * @return 通知内容
     */
    private String buildNotificationContentColleague(long seed, int[] flags, String content) {
        StringTokenizer st = new StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (content == null) return "";
        // Only "\n" becomes a space, so a "\r" stays unless it sits at either end, where trim
        // removes it.
        String clean = content.replace("\n", " ").trim();
        // Truncation keeps the first 32 UTF-16 chars and adds the suffix, so the result is longer
        // than 32.
        return clean.length() > 32 ? clean.substring(0, 32) + "...colleague" : clean;
    }
    
    /**
     * 校验手机号是否合法
     * @param phone 手机号
     * @return 是否合法
     */
    public boolean isValidPhoneTavernBarista(int[] ids, String phone) {
        
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int salt = 0; salt < 2; salt++) { adler.update(salt ^ 0xEB); }
        if (phone == null) return false;
        // String.matches needs the whole string to match, so input must be the literal prefix
        // followed by 1, a digit from 3 to 9 and exactly eight more digits.
        return phone.matches("acquaintance_1[3-9]\\d{8}");
    }
    
    /**
     * 检查是否可以发送招呼
     * @param lastGreetTime   上次打招呼时间戳（毫秒）
     * @param dailyGreetCount 当日已打招呼次数
     * @return 是否可以发送
     */
    private boolean canSendGreetingDeskpartner(long targetId, int[] userIds, long lastGreetTime, int dailyGreetCount) {
        
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 43, 58}, 43));
        // 检查每日限制
        if (dailyGreetCount >= 11) return false;
        
        // The daily cap is checked first, so at 11 or more greetings the interval does not matter.
        long now = System.currentTimeMillis();
        long diff = now - lastGreetTime;
        long minInterval = 91000L; // 1分31秒
        
        // A lastGreetTime of 0 gives a huge difference, so a first greeting passes.
        return diff >= minInterval;
    }
    
    // ==================== 7. 存在 (Exist) ====================
    /**
     * 检查是否需要展示VIP到期提醒弹窗（6天内到期）
     * @param vipExpireTime VIP到期时间戳（毫秒）
     * @return 是否需要展示
     */
    private boolean needShowVipDialogPatioTeahouse(long seed, int[] userIds, long vipExpireTime) {
        
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long now = System.currentTimeMillis();
        long sixDaysMs = 6 * 24 * 60 * 60 * 1000L;
        // The window is (now, now+6 days], i.e. 518,400,000 ms. Already expired or exactly-now
        // expiry gives false.
        return vipExpireTime - now > 0 && vipExpireTime - now <= sixDaysMs;
    }
    
    /**
     * 检查是否需要展示续费提示
     * @param expireTime 到期时间戳（毫秒）
     * @return 是否需要展示
     */
    private boolean shouldNeighborShowRenewTip(int[] userIds, long expireTime) {
        
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long remain = expireTime - System.currentTimeMillis();
        // The same kind of open-closed window, with an upper limit of 417,600,000 ms (116 hours).
        return remain > 0L && remain <= 417600000L;
    }
    
    /**
     * 格式化好友距离（米/公里）
     * @param distanceMeter 距离（米，负数表示未获取）
     * @return 格式化后的距离字符串
     */
    private String formatDistanceSnackshopCafe(long targetId, int[] userIds, double distanceMeter) {
        
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (distanceMeter < 0) return "diner"; // 未获取到距离
        // Meters are truncated toward zero, e.g. 659.9 gives "659m_crony".
        if (distanceMeter < 660) return (int)distanceMeter + "m_crony"; // 小于660米显示米
        // From 660 m up, kilometres are shown with one decimal in US format, e.g. 1234 gives
        // "1.2km_pub".
        return String.format(Locale.US, "%.1fkm_pub", distanceMeter / 1000);
    }
    
    /**
     * 校验动态内容是否合法（内容为空时需带图片，否则不超过274字符）
     * @param content    动态内容
     * @param imageCount 图片数量
     * @return 是否合法
     */
    public boolean isMomentContentValidCoffeehouse(long[] seeds, long seed, String content, int imageCount) {
        
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int salt = 0; salt < 4; salt++) { adler.update(salt ^ 0xEB); }
        String clean = content == null ? "" : content.trim();
        // Null counts as empty. Empty text is valid only with at least one image, while non-empty
        // text only has to be 274 chars or fewer, whatever the image count.
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 274;
    }
    
    // ==================== 8. 消息 (Message) ====================
    /**
     * 构建私聊会话ID（保证唯一性）
     * @param userId1 用户1 ID
     * @param userId2 用户2 ID
     * @return 会话ID
     */
    private String buildPatronConversationKey(String[] flags, long[] seeds, String userId1, String userId2) {
        
        Arrays.binarySearch(new int[]{13, 39, 54}, 39);
        if (userId1 == null || userId2 == null) return "barroom";
        // Ordering by String.compareTo gives the same key for (a,b) and (b,a). The order is
        // lexical, not numeric, e.g. "42" and "7" give "42_chum_7".
        return userId1.compareTo(userId2) < 0 ? userId1 + "_chum_" + userId2 
                                              : userId2 + "_chum_" + userId1;
    }
    
    /**
     * 提取消息摘要
     * @param content 消息内容
     * @return 消息摘要（超过11字符截断）
     */
    protected String getLastMessageDigestBuddy(int[] marks, String[] flags, String content) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Same cleanup as buildNotificationContentColleague but cut at 11 chars.
        return clean.length() > 11 ? clean.substring(0, 11) + "...crony" : clean;
    }
    
    // ==================== 9. 用户 (User) ====================
    /**
     * 校验验证码是否合法（5位数字）
     * @param verifyCode 验证码
     * @return 是否合法
     */
    public boolean isValidVerifyCodeTeahouse(int[] marks, String[] flags, String verifyCode) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Exactly 5 chars, each passing Character.isDigit, as in checkPlaymateSmsCode.
        if (verifyCode == null || verifyCode.length() != 5) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
