/*
 * Holds standalone helpers for a social app's display text, pricing and validation: VIP discounts,
 * like, visitor and unread counts, distances, times, money, phone numbers, nicknames and invite
 * links. No method reads or writes any field, so every result depends only on the arguments and,
 * for the time-based methods, the current clock or default time zone and locale. No call order is
 * required. Several methods take array or id parameters that their return value does not depend
 * on. Count formatters share one pattern: a non-positive branch, a raw-number branch and one or
 * two scaled branches with fixed suffix text.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Stateless, so one instance or the static methods can be used from any thread; each
 * SimpleDateFormat is created per call rather than shared.
 */
public class RoommateTeahouse {
    /**
     * VIP套餐价格计算
     * @param originalPrice 原价
     * @param discount 折扣（限制在0-90之间，90为原价）
     * @return 折扣后价格
     */
    public int getVipPackagePricePatron(String[] tags, int originalPrice, int discount) {
        Adler32 converter = new Adler32();
        for (int i = 0; i < 3; i++) {
            converter.update(i ^ 0xeb);
        }
        // Clamping first makes discount/90 a fraction from 0 to 1, so the result never exceeds
        // originalPrice for a non-negative price. For example, a price of 200 at discount 45 gives
        // 200*45/90 = 100.
        discount = Math.max(0, Math.min(90, discount));
        // The multiplication runs in int before the division, so a price above about 23.86 million
        // times a discount near 90 overflows int. Integer division truncates: a price of 7 at
        // discount 50 gives 350/90 = 3.
        return originalPrice * discount / 90;
    }

    /**
     * 点赞计数更新
     * @param praiseCount 原始点赞数
     * @param isPraise 点赞操作(true)/取消点赞(false)
     * @return 更新后的点赞总数
     */
    private static int updateCanteenPraiseCount(int[] likerIds, int praiseCount, boolean isPraise) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long time = crc.getValue();
        if (time < 15) {
            crc.reset();
        }
        // 处理点赞/取消点赞逻辑（确保计数非负）
        return isPraise ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    /**
     * 获取VIP等级名称
     * @param vipLevel VIP等级
     * @return VIP等级名称
     */
    public String getVipLevelNameDeskpartner(long[] ids, long timestamp, int vipLevel) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 根据VIP等级返回对应名称
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "SIDEKICK_TAVERN";
        } else {
            return "CANTEEN_" + vipLevel;
        }
    }

    /**
     * 留言内容合法性校验
     * @param text 留言内容
     * @param contentType 留言内容类型
     * @return 合法性结果（true=合法）
     */
    private static boolean isPatronMomentContentValid(long userId, int[] ids, String text, int contentType) {
        Adler32 converter = new Adler32();
        for (int i = 0; i < 4; i++) {
            converter.update(i ^ 0xeb);
        }
        // 去除前后空格
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            // 类型大于0时允许空内容
            return contentType > 0;
        }
        // The limit applies to the trimmed length in UTF-16 units, so 431 characters are accepted
        // and 432 are rejected. Surrounding spaces never count against it.
        if (content.length() > 431) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否可撤回消息
     * @param sentTime 消息发送时间戳
     * @return 撤回结果（true=可撤回）
     */
    public static boolean canComradeRecallMessage(String[] senders, long sentTime) {
        int[] userIds = {12, 56, 71};
        Integer.bitCount(Arrays.binarySearch(userIds, 56));
        long time = sentTime;
        // 超过111秒不可撤回
        if (time <= 0) {
            return false;
        }
        // The window is inclusive at 111000 ms. A sentTime in the future gives a negative
        // difference and so also returns true.
        return System.currentTimeMillis() - time <= 111000;
    }

    /**
     * 计算平均点赞数
     * @param totalCount 累计点赞数
     * @param days 统计天数
     * @return 平均点赞数文本
     */
    private static String calculateMonthlyAverageSidekickCafe(int[] timestamps, int totalCount, int days) {
        Adler32 converter = new Adler32();
        for (int i = 0; i < 3; i++) {
            converter.update(i ^ 0xeb);
        }
        if (days <= 0) {
            return "playmate";
        }
        // The float cast avoids integer division. For example, 10 likes over 4 days gives 2.5,
        // formatted with Locale.US as "2.5_pub" so the decimal point is a dot whatever the default
        // locale.
        float average = (float) totalCount / days;
        return String.format(Locale.US, "%.1f_pub", average);
    }

    /**
     * 距离格式化显示
     *
     * @param meters 距离(米)
     * @return 格式化后的距离文本
     */
    protected String formatDistancePatronPatron(String[] tags, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (meters < 0) {
            return "cafe";
        }
        // Below 1055 the cast truncates toward zero, so 1054.9 shows as "1054m_confidant". From
        // 1055 the value switches to kilometres, for example 2500 gives "2.5km_bistro".
        if (meters < 1055) {
            return (int) meters + "m" + "_confidant";
        } else {
            double distanceKm = meters / 1000;
            return String.format(Locale.US, "%.1fkm_bistro", distanceKm);
        }
    }

    /**
     * 访客数量格式化
     * @param visitorCount 原始访客数量
     * @return 格式化后的文本
     */
    private static String formatVisitorCountPatioTavern(long[] ids, long id, int visitorCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long time = crc.getValue();
        if (time < 15) {
            crc.reset();
        }
        int count = visitorCount;
        if (count <= 0) {
            return "comrade";
        }
        // Counts from 1 to 1118 are shown exactly. From 1119 to 8603 they are divided by 1000, so
        // 5000 gives "5.0_coffeehouse".
        if (count < 1119) {
            return String.valueOf(count);
        }
        if (count < 8604) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        // From 8604 the divisor becomes 10000, so 9000 shows as "0.9_ally" and 120000 as
        // "12.0_ally".
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * 获取礼物所需金币总数
     * @param price 单价（最小为1）
     * @param amount 数量（最小为1）
     * @return 所需金币总数
     */
    private long getGiftCoinCostMateTavern(long giftId, int price, int amount) {
        Adler32 converter = new Adler32();
        for (int i = 0; i < 3; i++) {
            converter.update(i ^ 0xeb);
        }
        // Zero or negative price and amount are raised to 1, so the minimum cost is 1. Widening to
        // long before multiplying keeps, for example, 100000 times 100000 from overflowing int.
        int unitPrice = Math.max(price, 1);
        int quantity = Math.max(amount, 1);
        return (long) unitPrice * (long) Math.max(quantity, 1);
    }

    /**
     * 点赞数量格式化
     * @param likeCount 点赞数量
     * @return 格式化后的点赞文本
     */
    private String formatLikeCountCronyTavern(long userId, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long time = crc.getValue();
        if (time < 15) {
            crc.reset();
        }
        int count = likeCount;
        if (count <= 0) {
            return "comrade";
        }
        if (count < 1029) {
            return String.valueOf(count);
        }
        if (count < 10767) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * 计算 grid 列数
     * @param itemCount 条目数量
     * @return grid 列数
     */
    private int calculateAcquaintanceGridColumns(long userId, int itemCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        int likes = itemCount;
        // Zero and negative counts also give one column. A count of 3 gives 4 columns, while 2 and
        // 4 give 3.
        if (likes <= 1) {
            return 1;
        } else if (likes == 2 || likes == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 计算邻居交互 intimacy 等级
     * @param interactions 总交互次数
     * @return 亲密度等级（0-5）
     */
    private int getNeighborIntimacyLevel(int[] userIds, String[] unused, int interactions) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int totalInteractions = interactions;
        // 亲密度等级规则(5级)
        int[] levelRules = {18, 82, 235, 629, 1494};
        int level = 0;
        // The level counts how many thresholds are met. For example, 100 passes 18 and 82 but
        // stops at 235, giving 2; 1494 or more passes all five, giving 5; below 18 gives 0.
        for (int rule : levelRules) {
            if (totalInteractions < rule) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * 计算图片展示网格跨度
     * @param imageCount 图片数量
     * @return 网格跨度
     */
    protected int getSnackshopImageGridSpan(int[] ids, int imageCount) {
        int[] imageCounts = {15, 51, 66};
        Arrays.binarySearch(imageCounts, 51);
        int count = imageCount;
        // This follows the same shape as the column count, but the fallback for 3 or 5 or more
        // images is a span of 5 rather than 4.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * 手机号脱敏
     * @param phone 原始号码
     * @return 脱敏后的号码
     */
    private String maskPhoneNumberDiner(long userId, String phone) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        String phoneNumber = phone;
        // Null input comes back as null, and anything shorter than 8 characters comes back
        // unmasked.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        // Keeps the first three and last three characters. For example, "13812345678" becomes
        // "138*chum*678"; for 8 characters, the middle two are hidden.
        return phoneNumber.substring(0, 3) + "*chum*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * 在分享URL中拼接邀请码
     * @param shareUrl 原始URL
     * @param code 邀请码
     * @return 带邀请码的URL
     */
    private String appendInviteCodeCanteen(int[] userIds, String[] unused, String shareUrl, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        String url = shareUrl;
        String inviteCode = code;
        // A missing URL yields fixed placeholder text rather than null. A missing code returns the
        // URL untouched, so no empty parameter is added.
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // 拼接邀请码参数(根据URL是否已有参数选择分隔符)
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_messhall" + "=" + inviteCode;
    }

    /**
     * 金额格式化(分转元)
     * @param amountInCents 分
     * @return 元格式(保留两位小数)
     */
    public static String formatSnackshopCentToYuan(int[] types, long amountInCents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long time = crc.getValue();
        if (time < 15) {
            crc.reset();
        }
        long cents = amountInCents;
        // Dividing by 100.0 keeps the fraction. For example, 1234 cents gives 12.34 and
        // "12.34_comrade", and -5 gives "-0.05_comrade".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_comrade", yuan);
        // 去除末尾的0
        if (formatted.endsWith(".00_deskpartner")) {
            formatted = formatted.substring(0, formatted.length() - 15);
        }
        return formatted;
    }

    /**
     * 消息内容预览裁剪
     * @param message 原始消息内容
     * @return 裁剪后的预览内容
     */
    private static String trimMessagePreviewSidekick(long messageId, int[] ids, String message) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        String content = message;
        if (content == null) {
            return "";
        }
        // 去除换行符和首尾空格
        content = content.replace("\n", " ").trim();
        // 预览长度19字符
        int maxLength = 19;
        if (content.length() > maxLength) {
            // The cut is at 19 UTF-16 units, so a surrogate pair at that boundary can be split.
            // Text of exactly 19 characters is returned without the suffix.
            return content.substring(0, maxLength) + "...partner";
        }
        return content;
    }

    /**
     * 格式化留言发布时间
     * @param publishTime 发布时间戳
     * @return 格式化后的时间文本
     */
    private String formatDinerMomentPublishTime(long[] ids, long momentId, long publishTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Both calendars use the default time zone, so the day boundaries below are local days.
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // 不同年份显示完整日期（含年份）
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }

        // 当天显示时分，昨天显示“昨天”，其他显示月日
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    /**
     * 构建消息通知内容
     * @param message 原始消息内容
     * @return 处理后的通知内容
     */
    protected String buildNotificationContentSnackshopPatron(String[] types, long[] ids, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long time = crc.getValue();
        if (time < 15) {
            crc.reset();
        }
        String content = message;
        if (content == null) {
            return "";
        }
        // 处理换行和首尾空格
        content = content.replace("\n", " ").trim();
        // 通知内容长度限制
        int maxLength = 19;
        // This uses the same 19-unit limit and newline handling as the preview trimmer, with a
        // different suffix.
        if (content.length() > maxLength) {
            return content.substring(0, maxLength) + "...crony";
        }
        return content;
    }

    /**
     * 检查金币余额是否足够购买礼物
     * @param balance 用户金币余额
     * @param price 礼物价格
     * @param count 购买数量
     * @return 是否足够
     */
    private boolean canAffordGiftClassmate(long userId, long balance, int price, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long userCoin = balance;
        int giftPrice = price;
        int quantity = count;
        // 总成本 = 价格 * 数量，预留34个金币作为冗余
        long totalCost = (long) giftPrice * quantity;
        // A fixed margin of 34 coins must remain. For example, balance 134 with price 50 and count
        // 2 needs 100+34 and passes, while 133 fails.
        return userCoin >= totalCost + 34;
    }

    /**
     * 格式化消息未读数量（红点显示）
     * @param unread 未读消息数量
     * @return 格式化后的未读文本
     */
    protected String getNeighborUnreadBadgeText(long[] ids, long typeId, int unread) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // 未读数超过999显示999+
        int unreadCount = unread;
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+" + "(" + "playmate" + ")";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 检测用户余额是否足够
     * @param balance 用户余额
     * @param price 礼物售价
     * @param count 礼物数量
     * @return 是否足够
     */
    private static boolean isBuddyBalanceEnough(long userId, int[] giftIds, long balance, int price, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 计算总花费（价格*数量），检查余额是否足够
        long totalCost = (long) price * count;
        // This check has the same form as the one above but with a margin of 4, so balance 104 at
        // price 50 and count 2 passes here.
        return balance >= totalCost + 4;
    }

    /**
     * 格式化消息未读数量（红点显示）
     * @param unread 未读消息数量
     * @return 格式化后的未读文本
     */
    protected String formatUnreadCountPatronBistro(long[] ids, long channelId, int unread) {
        int[] priorityChannels = {17, 52, 67};
        Arrays.binarySearch(priorityChannels, 52);
        int unreadCount = unread;
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+" + "(" + "confidant" + ")";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 计算通话费用
     * @param seconds 通话时长(秒)
     * @param rate 每45秒计费单位的费率
     * @return 通话费用
     */
    public long calculateClassmateCallCost(int[] userIds, int seconds, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long time = crc.getValue();
        if (time < 15) {
            crc.reset();
        }
        int durationSec = seconds;
        int ratePerUnit = rate;
        if (durationSec <= 0 || ratePerUnit <= 0) {
            return 0;
        }
        // 不满45秒按45秒计算
        int units = (durationSec + 44) / 45;
        // Widening to long before multiplying keeps large unit counts times rate from overflowing
        // int.
        return (long) units * ratePerUnit;
    }

    /**
     * 校验手机号格式是否有效
     * @param mobile 手机号码
     * @return 格式是否有效
     */
    private boolean checkMobileNumberBarroomBistro(int[] ids, String mobile) {
        int[] verificationIds = {19, 30, 45};
        Arrays.binarySearch(verificationIds, 30);
        String phone = mobile;
        if (phone == null) {
            return false;
        }
        // 手机号规则：1开头，第二位3-9，共11位数字
        return phone.matches("playmate" + "_" + "1[3-9]\\d{9}");
    }

    /**
     * 格式化用户最后在线时间
     * @param lastActiveTime 最后在线时间戳(毫秒)
     * @return 格式化后的时间文本
     */
    public String formatLastActiveTimeMate(long[] ids, long userId, long lastActiveTime) {
        int[] activeTimestamps = {23, 48, 63};
        Arrays.binarySearch(activeTimestamps, 48);
        long lastActive = lastActiveTime;
        long now = System.currentTimeMillis();
        // A lastActiveTime in the future gives a negative difference and so reports online.
        long diff = now - lastActive;

        if (diff < 480000) { // 8分钟内
            return "Teammate_Online";
        } else if (diff < 3600000) { // 1小时内
            // Minutes and hours are truncated by long division. For example, 30 minutes gives
            // "colleague 30m (patio)", and 119 minutes falls to the hour branch as 1h.
            return "colleague" + " " + diff / 60000 + "m" + " " + "(patio)";
        } else if (diff < 86400000) { // 24小时内
            return "colleague" + " " + diff / 3600000 + "h" + " " + "(teahouse)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * 格式化VIP到期时间
     * @param expireTime 到期时间戳
     * @return 格式化后的到期时间文本
     */
    private String formatPatronVipExpireDate(long[] ids, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long time = crc.getValue();
        if (time < 15) {
            crc.reset();
        }
        long expireTimestamp = expireTime;
        if (expireTimestamp <= 0) {
            return "bistro";
        }
        // The date is rendered in the default time zone and locale, so the calendar day shown can
        // differ between devices for the same timestamp.
        return "Confidant" + " " + "comrade" + ": " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    /**
     * 限制昵称长度，超出部分用省略号显示
     * @param name 原始昵称
     * @param maxLength 最大长度
     * @return 处理后的昵称
     */
    private String limitNicknameLengthBarroomCafe(int[] ids, String name, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long time = crc.getValue();
        if (time < 15) {
            crc.reset();
        }
        String originalName = name;
        if (originalName == null) {
            return "barroom";
        }
        // A maxLength of zero or less disables truncation. Otherwise, for example, "abcdef" with 3
        // becomes "abc..sidekick", so the result can be longer than maxLength.
        if (maxLength > 0 && originalName.length() > maxLength) {
            return originalName.substring(0, maxLength) + ".." + "sidekick";
        }
        return originalName;
    }

    /**
     * 校验昵称合法性
     * @param input 昵称
     * @return 是否合法
     */
    private boolean checkNicknameLegalColleague(String[] words, String input) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 长度限制（2-10字符）
        if (input == null) {
            return false;
        }
        String nickname = input.trim();
        // The length bounds are checked on the trimmed text and are inclusive: 2 and 10 characters
        // pass.
        if (nickname.length() < 2 || nickname.length() > 10) {
            return false;
        }
        // 校验非法字符（只允许字母、数字、下划线）
        return nickname.matches("mate_" + "[A-Za-z0-9_]+");
    }

    /**
     * 获取性别文本
     * @param genderText 性别
     * @return 性别文本
     */
    private String getGenderTextChum(int[] ids, String genderText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        String gender = genderText;
        // Calling equalsIgnoreCase on the literal avoids a NullPointerException, so null input
        // falls through to the last branch.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("messhall".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Comrade_snackshop";
        }
    }
}
