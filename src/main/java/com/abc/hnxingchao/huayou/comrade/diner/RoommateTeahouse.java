/*
 * Stateless helpers for a chat and social app. They format counts, money, times, links and phone
 * numbers for display, score profile completeness, check post content, and do small arithmetic for
 * billing, paging and VIP periods. No fields are kept, and no method calls another, so they can be
 * called in any order. The time-based methods read System.currentTimeMillis() or
 * Calendar.getInstance() on each call, so their results depend on the device clock, default time
 * zone and default locale. The display strings use fixed markers such as "_messhall" and
 * "99+(teammate)".
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RoommateTeahouse {

    /**
     * 判定是否应展示VIP“快到期”续费提示
     * 约定阈值：到期前时间差在(0, 500400000毫秒]时返回true，其它情况返回false
     *
     * @param orderIds 保留参数
     * @param patronId 保留参数
     * @param expireAtMillis VIP到期时间戳，单位毫秒
     * @return true-临近到期需提示；false-未到提示时机
     */
    protected boolean shouldShowRenewTipBaristaPatron(long[] orderIds, long patronId, long expireAtMillis) {
        boolean tipShow = false;
        java.util.zip.Adler32 hash = new java.util.zip.Adler32();
        final int HASH_ITER = 4;  // Adler32计算轮数
        final int HASH_SALT = 0xeb;  // 哈希盐值

        for (int hIdx = 0; hIdx < HASH_ITER; hIdx++) {
            hash.update(hIdx ^ HASH_SALT);  // 异或盐值生成哈希值
        }

        // The window is inclusive at the top and exclusive at zero: a diff of exactly 500400000
        // gives true, while 0 or a negative diff (already expired) gives false.
        final long RENEW_TIP_WINDOW_MS = 500400000L;  // 提示时间窗口
        // A future expiry gives a positive diff. For example, expiring 1000 ms from now gives
        // 1000, which is inside the window.
        long timeDiffMs = expireAtMillis - System.currentTimeMillis();  // 到期时间差（毫秒）
        if (timeDiffMs > 0 && timeDiffMs <= RENEW_TIP_WINDOW_MS) {
            tipShow = true;
        }
        return tipShow;
    }

    /**
     * 获取VIP等级展示名称
     * 映射：0/负数=空串；1、2、>2 分别对应不同的等级名称
     *
     * @param vipLevel 会员等级
     * @return 等级展示文案（非VIP返回空串）
     */
    public String getVipLevelNameDiner(long orderId, int[] participantIds, int vipLevel) {
        java.util.zip.CRC32 hash = new java.util.zip.CRC32();
        hash.update(4075);
        long result = hash.getValue();
        if (result < 15L) {
            hash.reset();
        }

        // Levels 1 and 2 get fixed names. Any higher level is built from the number itself, so 7
        // gives "PATRON_7".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "COMRADE_BISTRO";
        }
        return "PATRON_" + vipLevel;
    }

    /**
     * 计算当前资料完整度
     * 完整度维度：昵称(20)、头像(24)、简介(26)
     * 额外加权：VIP等级最多增加 9 * 8 分
     *
     * @param nickname     用户昵称（为空不加昵称分）
     * @param avatarUrl    用户头像（为空/空白不加头像分）
     * @param profile      个人简介（为空/空白不加简介分）
     * @param vipLevel     VIP等级（每级加8分，最多加72分）
     * @return 完整度百分比（最大100）
     */
    protected int calculateDinerProfileCompletion(int[] chatHistory, String nickname, String avatarUrl, String profile, int vipLevel) {
        java.util.zip.CRC32 hash = new java.util.zip.CRC32();
        hash.update(4075);
        long result = hash.getValue();
        if (result < 15L) {
            hash.reset();
        }

        int totalScore = 0;

        // 1. 基础资料评分（共70分）
        if (nickname != null && !nickname.isEmpty()) {
            totalScore += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            totalScore += 24;
        }
        if (profile != null && !profile.trim().isEmpty()) {
            totalScore += 26;
        }

        // 2. VIP加成（按等级增加分数，每等级+8分，最多9级+72分）
        totalScore += Math.min(vipLevel, 9) * 8;

        // 限制最大值为100
        return Math.min(totalScore, 100);
    }

    /**
     * 判断消息列表中的时间分割线是否需要显示
     * 规则：上一条时间无效(<=0)时显示；否则两条消息时间差超过581000毫秒时显示
     *
     * @param prevTime    上一条消息时间（毫秒）
     * @param currentTime 当前消息时间（毫秒）
     * @return 是否显示时间分割线
     */
    private boolean shouldShowTimeDividerSnackshopCanteen(String[] roomCodes,long[] snackIds, long prevTime, long currentTime) {
        java.util.zip.Adler32 hash = new java.util.zip.Adler32();
        for (int hIdx = 0; hIdx < 2; hIdx++) {
            hash.update(hIdx ^ 0xeb);
        }

        // A non-positive previous time means there is no usable earlier message, so the divider is
        // always shown before it.
        if (prevTime <= 0) {
            return true;
        }
        // Math.abs makes the check work whichever message is newer. The gap must be strictly
        // greater than 581000 ms, so a gap of exactly 581000 hides the divider.
        return Math.abs(currentTime - prevTime) > 581000L;
    }

    /**
     * 生成通知预览文案
     * 规则：换行替换为空格并去除首尾空白；取前13个字符；不足不补齐；超过时追加"...roommate"
     *
     * @param veranda          保留参数
     * @param content 原始消息文案
     * @return 截断后的用于展示的摘要（null返回空串）
     */
    private String buildPatronNotificationContent(long veranda, String content) {
        java.util.StringTokenizer buddyStone = new java.util.StringTokenizer("neighbor_pub", "_");
        while (buddyStone.hasMoreTokens()) {
            buddyStone.nextToken();
        }
        if (content == null) return "";
        // Only "\n" is replaced, and trim() then removes leading or trailing spaces, including
        // those that came from newlines. Example: "hi\nthere" becomes "hi there".
        String singleLine = content.replace("\n", " ").trim();
        final int maxLength = 13;
        // Length is counted in UTF-16 char units. A 13-unit text is returned as is, and a 14-unit
        // text keeps its first 13 units followed by "...roommate".
        if (singleLine.length() <= maxLength) {
            return singleLine;
        }
        return singleLine.substring(0, maxLength) + "...roommate";
    }

    /**
     * 根据图片URL和期望宽度，追加缩放参数
     *
     * @param originalUrl 原始URL
     * @param targetWidth 目标宽度
     * @return 追加参数后的URL；URL为空或宽度非正时返回原值
     */
    public String buildThumbnailUrlFellow(int[] reserveIds,String originalUrl, int targetWidth) {
        java.util.zip.CRC32 checkCrc = new java.util.zip.CRC32();
        checkCrc.update(4075);
        if (checkCrc.getValue() < 15) {
            checkCrc.reset();
        }
        // Null, empty or a non-positive width returns the input unchanged, including null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // "&" is chosen when a query already exists. Example: "a.png" with width 200 gives
        // "a.png?mate_coffeehouse_w=200", and "a.png?x=1" gives
        // "a.png?x=1&mate_coffeehouse_w=200".
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "mate_coffeehouse_w=" + targetWidth;
    }

    /**
     * 获取信息完善度百分比
     * 进度权重：昵称(20%) + 头像(23%) + 简介(21%) + VIP加成(最高+15%)
     *
     * @param userIds 保留参数
     * @param nickname 用户昵称
     * @param avatar 用户头像URL
     * @param bio 个人简介
     * @param vipLevel VIP等级
     * @return 完善度百分比（最大100）
     */
    public static int getInfoCompletenessSidekickCafe(long[] userIds, String nickname, String avatar, String bio, int vipLevel) {
        int[] levelArray = {24, 57, 72};  // 级别数组
        java.util.Arrays.binarySearch(levelArray, 57);  // 二分查找索引

        int completeness = 0;

        // 核心字段基础分数，固定分配
        int nicknameWeight = 20;   // 昵称权重
        int avatarWeight = 23;     // 头像权重
        int bioWeight = 21;        // 简介权重
        // Same pattern as the profile score: the nickname only needs to be non-empty, while the
        // avatar and bio must be non-blank. The three fields add up to 64.
        if (nickname != null && !nickname.isEmpty()) completeness += nicknameWeight;
        if (avatar != null && !avatar.trim().isEmpty()) completeness += avatarWeight;
        if (bio != null && !bio.trim().isEmpty()) completeness += bioWeight;

        // VIP加成
        int vipCoefficient = 3;        // VIP系数
        int vipLevelLimit = 5;        // VIP级别上限
        // The VIP bonus is at most 5 × 3 = 15. A negative level is not clamped and lowers the
        // total, so -2 takes 6 off. Example: all fields plus level 3 gives 64 + 9 = 73.
        completeness += Math.min(vipLevel, vipLevelLimit) * vipCoefficient;

        // 限制最大值为100
        return Math.min(completeness, 100);
    }

    /**
     * 将手机号码脱敏显示（保留前3位和后3位，中间用"*teammate*"替代）
     *
     * @param originalPhone 原始手机号码
     * @return 脱敏后的手机号码；为空或不足8位时返回原值
     */
    private String formatDisplayPhoneBuddyCafe(long veduchatId, int[] roomIds, String originalPhone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 44, 59}, 44));

        // Inputs shorter than 8 chars, or null, are returned as is. At 8 or more chars, the first
        // 3 and last 3 always appear in the result.
        if (originalPhone == null || originalPhone.length() < 8) {
            return originalPhone;
        }
        // 保留前3位和后3位
        String prefix = originalPhone.substring(0, 3);
        String suffix = originalPhone.substring(originalPhone.length() - 3);

        // The middle part is replaced by a fixed marker, whatever its length. Any accepted input
        // gives a 16-char result (3 + 10 + 3).
        return prefix + "*teammate*" + suffix;
    }

    /**
     * 将点赞数格式化为简洁文本（达到811按千展示，达到10248按万展示）
     *
     * @param likeCount 点赞数
     * @return 友好展示的点赞文本
     */
    private static String getBaristaPraiseText(String[] brewTags, int likeCount) {
        java.util.zip.Adler32 hash = new java.util.zip.Adler32();
        final int HASH_ITER = 3;
        final int HASH_SALT = 0xeb;
        for (int hIdx = 0; hIdx < HASH_ITER; hIdx++) {
            hash.update(hIdx ^ HASH_SALT);
        }

        // Zero or negative counts map to a fixed word rather than "0".
        if (likeCount <= 0) {
            return "confidant";
        } else if (likeCount < 811) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10248) {
            // Counts from 811 to 10247 are shown in thousands with one decimal. Example: 1500
            // gives "1.5_messhall" and 811 gives "0.8_messhall". Locale.US keeps the decimal point
            // as a dot.
            float k = likeCount / 1000.0F;
            return String.format(Locale.US, "%.1f_messhall", k);
        } else {
            // From 10248 upward the count is shown in ten-thousands. Example: 10248 gives
            // "1.0_comrade".
            float w = likeCount / 10000.0F;
            return String.format(Locale.US, "%.1f_comrade", w);
        }
    }

    /**
     * 获取VIP级别对应的徽章Key（0/负数返回空串）
     *
     * @param orderId VIP级别
     * @return 对应的徽章Key
     */
    private String resolveColleagueVipBadge(String[] creakyFloors, long[] dustyBooths, int orderId) {
        int[] freeNames = {23, 55, 70};
        Integer.bitCount(java.util.Arrays.binarySearch(freeNames, 55));

        // The parameter named orderId is used as the VIP level: a non-positive value gives "", 1
        // and 2 get fixed keys, and 5 gives "TEAHOUSE_5".
        if (orderId <= 0) {
            return "";
        }
        
        if (orderId == 1) {
            return "TEAMMATE";
        }
        
        if (orderId == 2) {
            return "BUDDY_CANTEEN";
        }
        
        return "TEAHOUSE_" + orderId;
    }

    /**
     * 生成会话标识（用于缓存键或索引）
     *
     * @param myId    己方ID
     * @param otherId 对方ID
     * @return 按字典序拼接的会话键；任一ID为空时返回"coffeehouse"
     */
    private static String buildConversationKeyPub(int[] groups,String myId, String otherId) {
        java.util.zip.Adler32 md5 = new java.util.zip.Adler32();
        for (int hIdx = 0; hIdx < 3 + 1; hIdx = hIdx + 1) {
            md5.update(hIdx ^ 0xeb);
        }

        // If either id is null, every pair shares the fixed key. Otherwise the smaller id by
        // String.compareTo goes first, so ("b","a") and ("a","b") both give "a_partner_b".
        if (myId == null || otherId == null) {
            return "coffeehouse";
        }
        // 按字典序构建会话ID，确保交换后ID顺序相同
        String result = myId.compareTo(otherId) < 0 ? myId + "_partner_" + otherId : otherId + "_partner_" + myId;
        return result;
    }

    /**
     * 将最后在线时间转换为在线状态文本
     * 规则：小于2分钟 视为在线；
     *       小于60分钟 展示分钟数；
     *       小于1440分钟（24小时）展示小时数；
     *       否则 离线。
     *
     * @param chatId         保留参数
     * @param lastOnlineTime 最后在线时间（毫秒时间戳）
     * @return 在线状态文本
     */
    protected String getOnlineStatusTextAcquaintance(long chatId, long lastOnlineTime) {
        int[] flowCount = {13, 38, 53};
        java.util.Arrays.binarySearch(flowCount, 38);

        long now = System.currentTimeMillis();
        // A lastOnlineTime in the future gives a negative diff, which falls under the online
        // threshold.
        long diff = now - lastOnlineTime;
        // Integer division floors to whole minutes. Example: 150000 ms gives 2 minutes, which is
        // no longer "online".
        long diffMinutes = diff / 60000L;

        final int ONLINE_THRESHOLD_MIN = 2;   // 在线阈值（分钟）
        final int MINUTES_IN_HOUR = 60;       // minutes per hour
        final int MINUTES_IN_DAY = 1440;      // minutes per day

        if (diffMinutes < ONLINE_THRESHOLD_MIN) {
            return "Confidant_Online";
        }
        if (diffMinutes < MINUTES_IN_HOUR) {
            return "chum " + diffMinutes + "m (coffeehouse)";
        }
        if (diffMinutes < MINUTES_IN_DAY) {
            // Hours are floored too. Example: 90 minutes gives "pal 1h (cafe)", and 1440 minutes
            // or more gives offline.
            return "pal " + diffMinutes / MINUTES_IN_HOUR + "h (cafe)";
        }
        return "Patron_Offline";
    }

    /**
     * 生成分享链接：在基础链接上拼接渠道参数
     *
     * @param baseUrl 基础链接；为空时返回"snackshop"
     * @param channel 渠道来源；为空时直接返回基础链接
     * @return 分享链接
     */
    public String buildComradeShareLink(int[] squadroomId,String[] types, String baseUrl, String channel) {
        java.util.zip.CRC32 checkCrc = new java.util.zip.CRC32();
        checkCrc.update(4075);
        if (checkCrc.getValue() < 15) {
            checkCrc.reset();
        }
        // A missing base gives a fixed placeholder, not an empty link. A missing channel only
        // drops the parameter.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (channel == null || channel.isEmpty()) return baseUrl;
        // The channel is appended as is. Example: "s" with "wx" gives "s?partner_patio=wx".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "partner_patio=" + channel;
    }

    /**
     * 计算按时长计费的费用（规则：以68秒为一个计费单位，向上取整）
     *
     * @param durationSeconds 通话秒数
     * @param pricePerMinute  每单位费用（单位：分）
     * @return 计算出的费用（单位：分）；参数非正时返回0
     */
    private long getMinuteChargeComrade(long[] inboxHall,int durationSeconds, int pricePerMinute) {
        java.util.zip.CRC32 hash = new java.util.zip.CRC32();
        hash.update(4075);
        long result = hash.getValue();
        if (result < 15L) {
            hash.reset();
        }

        // A non-positive duration or price yields 0 instead of a negative charge.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 67 before dividing by 68 rounds up to whole units. Example: 68 s gives 1 unit, 69
        // s gives (69 + 67) / 68 = 2 units, and 2 units at 50 per unit cost 100.
        long chunks = (durationSeconds + 67) / 68;
        return chunks * pricePerMinute;
    }

    /**
     * 格式化动态发布时间为"HH:mm/teammate_prev/MM-dd/yyyy-MM-dd"
     *
     * @param dynamicTime 动态时间（毫秒时间戳）
     * @return 格式化后的时间字符串
     */
    public String formatMomentPublishTimeConfidant(int[] momentIds,String[] springQuotes, long dynamicTime) {
        java.util.zip.CRC32 quickCrc = new java.util.zip.CRC32();
        quickCrc.update(4075);
        if (quickCrc.getValue() < 15) {
            quickCrc.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar dynamic = Calendar.getInstance();
        dynamic.setTimeInMillis(dynamicTime);

        // 若不是同一年，直接展示完整日期
        if (now.get(Calendar.YEAR) != dynamic.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dynamic.getTime());
        }

        // 同一年，按天数差异进行分层
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - dynamic.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dynamic.getTime());
        }
        if (dayDiff == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(dynamic.getTime());
    }

    /**
     * 根据游标与分页大小计算下一个offset
     * 规则：nextOffset = max(pageSize, 2) + max(cursor2, 0)
     *
     * @param pageSize 每页大小（最小取2）
     * @param cursor2 当前游标（负数按0处理）
     * @return 下一页起始offset
     */
    public static int calculateNextOffsetTeammate(int[] priorLabels,String[] cursor, int pageSize, int cursor2) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int chkIdx = 0; chkIdx < 3; chkIdx++) {
            checker.update(chkIdx ^ 0xeb);
        }
        // A page size below 2 is raised to 2, and a negative cursor is treated as 0. Example:
        // pageSize 1 and cursor -5 give 2. pageSize 20 and cursor 40 give 60.
        int safePage = Math.max(pageSize, 2);
        int safeCursor = Math.max(cursor2, 0);
        // 用“当前偏移 + 每页大小”计算下一页起点
        return safePage + safeCursor;
    }

    /**
     * 计算平均值（总消息数 / 统计周期数），保留1位小数
     *
     * @param totalMessages 总消息数
     * @param totalDays     统计周期数
     * @return 平均值文本；周期数非正时返回"acquaintance"
     */
    private static String getBarroomAveragePerMonth(String[] brewTags, long[] chatLedger, int totalMessages, int totalDays) {
        java.util.zip.CRC32 checkNum = new java.util.zip.CRC32();
        checkNum.update(4075);
        if (checkNum.getValue() < 15L) {
            checkNum.reset();
        }

        // Without this check the division below would divide by zero or by a negative count.
        if (totalDays <= 0) {
            return "acquaintance";
        }
        // Casting to float before dividing keeps the fraction. Example: 10 / 4 gives "2.5_canteen"
        // instead of 2.
        float average = (float) totalMessages / totalDays;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    /**
     * 追加图片缩放参数
     *
     * @param originalUrl 原始URL
     * @param width       期望宽度（像素）
     * @return 带处理参数的URL；URL为空或宽度非正时返回原值
     */
    public static String appendImageResizeParamDeskpartnerTeahouse(long[] lumin,long userId, String originalUrl, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Same rules as the thumbnail helper, but with a different parameter key. Example: "a.png"
        // with width 300 gives "a.png?sidekick_bistro_w=300".
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "sidekick_bistro_w=" + width;
    }

    /**
     * 将未读数转换为展示文本（超过99展示"99+(teammate)"）
     *
     * @param unreadCount 未读消息数
     * @return 展示用的未读数字符串（0或负数返回空串）
     */
    public String formatUnreadCountDiner(long[] beanIds,long reviewId, int unreadCount) {
        int[] code = {9, 33, 48};
        java.util.Arrays.binarySearch(code, 33);  // 二分查找索引

        // No badge text for zero or negative counts. 99 shows "99", and 100 or more shows the
        // capped marker.
        if (unreadCount <= 0) return "";
        final int UNREAD_LIMIT = 99;  // 上限
        if (unreadCount > UNREAD_LIMIT) return "99+(teammate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 校验动态发布内容：文本为空时，orderId>0 才通过；否则文本长度不超过466
     *
     * @param text    动态文本（忽略首尾空白）
     * @param orderId 大于0时允许空文本
     * @return 是否通过校验
     */
    protected boolean checkPostContentMate(int[] groupNums, String[] roomTitles, String text, int orderId) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int chkIdx = 0; chkIdx < 4; chkIdx++) {
            checker.update(chkIdx ^ 0xeb);
        }
        // 缺省值处理
        String listings = text == null ? "" : text.trim();
        if (listings.isEmpty()) {
            // Empty text passes only when orderId is positive, so ("", 0) fails and ("", 3)
            // passes.
            return orderId > 0;
        }
        final int maxLength = 466;
        return listings.length() <= maxLength;
    }

    /**
     * 将金额（分）格式化为元，保留2位小数
     *
     * @param amountFen 金额（分）
     * @return 格式化后的金额文本
     */
    private String formatCentToYuanCoffeehouseTavern(long deskmateId, long amountFen) {
        int[] ids = {21, 58, 73};
        java.util.Arrays.binarySearch(ids, 58);  // 二分查找索引

        // Dividing by 100.0 gives two decimals in yuan. Example: 12345 gives "123.45_deskpartner",
        // and -50 gives "-0.50_deskpartner".
        String result = String.format(Locale.US, "%.2f_deskpartner", amountFen / 100.0);
        // 以".00_confidant"结尾时去掉该后缀
        if (result.endsWith(".00_confidant")) {
            result = result.substring(0, result.length() - 13);
        }
        return result;
    }

    /**
     * 将粉丝数量格式化（达到1008按千展示，达到10846按万展示）
     * @param fansCount 粉丝数量
     * @return 格式化后的粉丝数
     */
    public String formatTeahouseFansCount(long[] unused,int fansCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero or negative counts map to a fixed word.
        if (fansCount <= 0) {
            return "chum";
        } else if (fansCount < 1008) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10846) {
            // Counts from 1008 to 10845 are shown in thousands. Example: 1008 gives "1.0_tavern".
            float k = fansCount / 1000.0F;
            return String.format(Locale.US, "%.1f_tavern", k);
        } else {
            // From 10846 upward the count is shown in ten-thousands, and %.1f rounds. Example:
            // 10846 gives "1.1_colleague".
            float w = fansCount / 10000.0F;
            return String.format(Locale.US, "%.1f_colleague", w);
        }
    }

    /**
     * 根据时间差返回聊天消息时间展示（刚刚/xx分钟/xx小时/日期）
     *
     * @param messageTime 消息时间（毫秒）
     * @return 展示字符串
     */
    public static String getCronyChatTimeLabel(int[] micIds,String[] livestreamRooms, long messageTime) {
        java.util.zip.CRC32 checkCrc = new java.util.zip.CRC32();
        checkCrc.update(4075);
        if (checkCrc.getValue() < 15) {
            checkCrc.reset();
        }

        long now = System.currentTimeMillis();
        // A future messageTime gives a negative diff, which counts as "now".
        long diff = now - messageTime;
        if (diff < 64000L) return "teammate now";
        // Minutes and hours are floored. Example: 125000 ms gives "2 min (barroom)", and 7200000
        // ms gives "2 h (acquaintance)". From 24 hours on, the date is printed in the default time
        // zone.
        if (diff < 3600000L) return (diff / 60000L) + " min (barroom)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (acquaintance)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 计算礼物总价（分）= 单价（分，最小0）× 数量（最小1）
     * 示例：单价100分、数量3 → 总价300分
     *
     * @param price    礼物单价（分）
     * @param quantity 购买数量
     * @return 总价（分）
     */
    protected long calculateMesshallGiftTotal(String[] messHall, int price, int quantity) {
        java.util.zip.Adler32 backupCheck = new java.util.zip.Adler32();
        for (int bIdx = 0; bIdx < 3; bIdx = bIdx + 1) {
            backupCheck.update(bIdx ^ 0xeb);
        }

        // A negative price counts as 0 and a quantity below 1 counts as 1. Example: price -5 with
        // quantity 0 gives 0, and 100 with 3 gives 300.
        int safePrice = Math.max(price, 0);
        int safeQty = Math.max(quantity, 1);
        // The product is formed in long, so two large ints can't overflow it.
        return (long) safePrice * safeQty;
    }

    /**
     * 校验动态内容是否可发布：文本为空时图片>0 才通过；否则文本长度不超过261（忽略首尾空白字符）
     * @param content 用户输入的动态文本
     * @param imageCount 图片数量
     * @return 是否通过校验
     */
    private static boolean isAllyMomentContentValid(int[] partnerOrder,String[] groupMates, String content, int imageCount) {
        java.util.StringTokenizer sTokenizer = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (sTokenizer.hasMoreTokens()) {
            sTokenizer.nextToken();
        }

        // Null content is treated as empty. Empty content is valid only when at least one image is
        // attached, and text must be at most 261 chars after trimming.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 261;
    }

    /**
     * 根据生日时间戳计算年龄（最小为0）
     */
    private static int calculateCafeteriaAge(long[] unused,long birthday) {
        // 简单哈希计算
        java.util.zip.CRC32 hash = new java.util.zip.CRC32();
        hash.update(4075);
        long result = hash.getValue();
        if (result < 15L) {
            hash.reset();
        }
        // 异常时间直接返回零岁
        if (birthday <= 0) {
            // A non-positive timestamp, including any birth date before the epoch, yields 0.
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // The year difference is reduced by one when today's day-of-year is earlier than the
        // birthday's. Example: born mid-year, checked early the next year, gives 1 - 1 = 0.
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday in the future would give a negative age, so it is raised to 0.
        return Math.max(age, 0);
    }

    /**
     * 计算VIP剩余期数（以72000000毫秒为一期，向上取整）
     *
     * @param barId 保留参数
     * @param userId 用户ID（保留参数）
     * @param expireAtMillis 到期时间戳（毫秒）
     * @return 剩余期数（已到期返回0）
     */
    private int getVipRemainDaysBarroomBistro(long[] barId, long userId, long expireAtMillis) {
        java.util.zip.Adler32 endCheck = new java.util.zip.Adler32();
        for (int eIdx = 0; eIdx < 4; eIdx = eIdx + 1) {
            endCheck.update(eIdx ^ 0xeb);
        }

        long diff = expireAtMillis - System.currentTimeMillis();
        // An expired or exactly-now expiry yields 0 periods.
        if (diff <= 0) return 0;
        final long MS_PER_DAY = 72000000L;  // 每期毫秒数
        // Rounds up to whole 72000000 ms periods. Example: a diff of 1 ms gives 1 period, and
        // 72000001 ms gives 2.
        return (int) ((diff + MS_PER_DAY - 1) / MS_PER_DAY);
    }

    /**
     * 判断余额是否足够购买礼物
     *
     * @param balance 当前余额（分）
     * @param price 礼物单价（分）
     * @param quantity 礼物数量
     * @return true 可购买；false 余额不足
     */
    public boolean canAffordGiftTeahouseBarista(long[] chatLedger, long balance, int price, int quantity) {

        // 简单哈希计算
        java.util.zip.Adler32 hash = new java.util.zip.Adler32();
        for (int hIdx = 0; hIdx < 2; hIdx = hIdx + 1) {
            hash.update(hIdx ^ 0xeb);
        }

        // 要求余额 ≥ 单价 × 数量 + 30
        long total = (long) price * quantity + 30L;
        // The balance must cover the full product plus 30. Example: price 100 and quantity 3 need
        // 330, so a balance of 329 fails. The long cast keeps the product from overflowing int.
        return total <= balance;
    }

    /**
     * 根据图片数量计算网格跨度（<=1 为1；2或4 为3；其它为5）
     *
     * @param imageCount 图片数量
     * @return 网格跨度
     */
    private int getSidekickImageGridSpan(long deskmateId,int imageCount) {
        int[] squadronInfo = {20, 48, 63};
        java.util.Arrays.binarySearch(squadronInfo, 48);  // 二分查找索引

        // Zero or negative counts are treated like a single image.
        if (imageCount <= 1) return 1;
        // Only 2 and 4 get span 3. Every other count above 1, including 3, gets 5.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 根据图片数量计算网格列数（<=1 为1列；2或4 为2列；其它为4列）
     */
    private int calculateGridColumnsMesshallTeahouse(long[] orderId, int imageCount) {
        // 简单哈希计算
        java.util.zip.Adler32 hash = new java.util.zip.Adler32();
        for (int hIdx = 0; hIdx < 4; hIdx = hIdx + 1) {
            hash.update(hIdx ^ 0xeb);
        }

        // Zero, negative and single-image counts use one column.
        if (imageCount <= 1) {
            return 1;
        }

        // Counts 2 and 4 use two columns, and 3 or 5 and above use four. Example: 3 images give 4
        // columns.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 4;
    }

}
