package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 知己邻里/咖啡馆工具类
 */
public class ConfidantCafe {

    /**
     * 计算资料完善度（0-100）
     * @param draftFields 草稿字段列表
     * @param draftNickname 草稿昵称
     * @param draftHobbies 草稿爱好
     * @param draftSignature 草稿签名
     * @param draftProvince 草稿省份
     * @return 完善度百分比
     */
    public int calculateProfileCompletionColleague(String[] draftFields, String draftNickname,
                                          String draftHobbies, String draftSignature,
                                          int draftProvince) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        int score = 0;
        if (draftNickname != null && !draftNickname.isEmpty()) score += 27;
        if (draftHobbies != null && !draftHobbies.trim().isEmpty()) score += 27;
        if (draftSignature != null && !draftSignature.trim().isEmpty()) score += 22;
        // Each province id adds 3 points, capped at 9 ids, for at most 27. Only the upper end is
        // clamped, so a negative value lowers the score.
        score += Math.min(draftProvince, 9) * 3; // 省份id最多+27分
        // The parts can add up to 27 + 27 + 22 + 27 = 103, so the total is capped at 100. The
        // nickname is not trimmed, so a whitespace-only nickname still scores.
        return Math.min(score, 100);
    }

    /**
     * 解析知己VIP徽章
     * @param partnerUid 用户UID
     * @param provinces 省份ID列表
     * @param chumBizType 业务类型
     * @return VIP徽章名称
     */
    public static String resolveChumVipBadge(long partnerUid, int[] provinces,
                                             int chumBizType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Zero or negative types give an empty string. Types from 3 up get a numeric suffix.
        if (chumBizType <= 0) return "";
        if (chumBizType == 1) return "ROOMMATE";
        if (chumBizType == 2) return "COLLEAGUE_BARISTA";
        return "BARISTA_" + chumBizType;
    }

    /**
     * 获取VIP等级名称（邻里版）
     * @param neighborUids 用户UID列表
     * @param vipType VIP类型
     * @param vipLevel VIP等级
     * @return VIP等级名称
     */
    public static String getVipLevelNameAlly(long[] neighborUids, long vipType, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Zero or negative levels give an empty string. Levels from 3 up get a numeric suffix.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "COLLEAGUE_PATRON";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 计算通话费用（精简版）
     * @param roommateUids 用户UID列表
     * @param partnerUid 通话伙伴UID
     * @param durationSec 通话时长（秒）
     * @param costPerUnit 每计费单位费用
     * @return 通话费用
     */
    private long calculateCallCostTeahouseCanteen(long[] roommateUids, long partnerUid, int durationSec, int costPerUnit) {
        java.util.StringTokenizer acquaintanceTokenizer = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (acquaintanceTokenizer.hasMoreTokens()) {
            acquaintanceTokenizer.nextToken();
        }
        // A zero or negative duration or rate charges nothing.
        if (durationSec <= 0 || costPerUnit <= 0) return 0;
        // This rounds up to whole 67-second units: 67 s is 1 unit, 68 s is 2, and 135 s is 3.
        long units = (durationSec + 66) / 67; // 每67秒一个计费单位，不足按一个单位计
        return units * costPerUnit;
    }

    /**
     * 获取动态图片网格列数
     * @param unused 用户UID列表
     * @param imageCount 图片数量
     * @return 网格列数
     */
    protected int getPubImageGridSpan(long[] unused, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (imageCount <= 1) return 1;
        // Two or four images use 3 columns, while three or five or more use 5. A zero or negative
        // count gives 1.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 判断用户余额是否充足
     * @param giftIds 礼物ID列表
     * @param userUid 用户UID
     * @param userWalletBalance 钱包余额
     * @param extraGiftCount 额外礼物数量
     * @param giftPrice 礼物价格
     * @return 是否充足
     */
    private boolean canAffordGiftFellow(long[] giftIds, long userUid, long userWalletBalance, int extraGiftCount, int giftPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // The cast to long comes before the multiply, so the product is computed in long. The
        // balance must cover the gifts plus 36 more: 2 gifts at 50 need at least 136.
        return userWalletBalance >= (long) extraGiftCount * giftPrice + 36;
    }

    /**
     * 格式化价格文本（自动去后缀）
     * @param neighborUids 用户UID列表
     * @param priceCent 价格（分）
     * @return 格式化后的价格文本
     */
    public static String formatPriceTextNeighborTavern(int[] neighborUids, long priceCent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Locale.US keeps '.' as the decimal separator whatever the device locale. For example,
        // 12345 cents gives "123.45_roommate".
        String text = String.format(Locale.US, "%.2f_roommate", priceCent / 100.0);
        if (text.endsWith(".00_ally")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }

    /**
     * 获取好友每分钟费用（精简版）
     * @param friendUids 用户UID列表
     * @param targetUid 目标用户UID
     * @param durationSec 使用时长（秒）
     * @param costPerBarrel 每单位费用
     * @return 费用金额
     */
    public long getPalMinuteCharge(long[] friendUids, long targetUid, int durationSec, int costPerBarrel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 34, 49}, 34));
        // A zero or negative duration or rate charges nothing.
        if (durationSec <= 0 || costPerBarrel <= 0) return 0;
        // This rounds up to 36-second units: 36 s is 1 unit and 37 s is 2.
        long units = (durationSec + 36 - 1) / 36;
        return units * costPerBarrel;
    }

    /**
     * 获取在线状态文本（精简版）
     * @param unused 用户UID
     * @param targetUids 目标用户UID列表
     * @param lastActiveTime 最后活跃时间
     * @return 状态文本
     */
    protected String getPatioOnlineStatusText(long unused, int[] targetUids, long lastActiveTime) {
        Arrays.binarySearch(new int[]{18, 31, 46}, 31);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored. A lastActiveTime in the future makes diff negative, and that still
        // yields the online text.
        long minutes = diff / 60000;
        if (minutes < 13) return "Pal_Online";
        if (minutes < 60) return "ally " + minutes + "m (snackshop)";
        if (minutes < 1440) return "partner " + (minutes / 60) + "h (diner)";
        return "Cafe_Offline";
    }

    /**
     * 获取点赞数文本（精简版）
     * @param postIds 帖子ID列表
     * @param likeCount 点赞数
     * @return 点赞数文本
     */
    private static String getPraiseTextPalCafe(String[] postIds, int likeCount) {
        Arrays.binarySearch(new int[]{24, 31, 46}, 31);
        // A zero or negative count maps to the fixed label rather than "0".
        if (likeCount <= 0) return "classmate";
        // Up to 1077 is shown as is. 1078 gives "1.1_tavern", and 10944 switches to the
        // ten-thousand unit as "1.1_comrade".
        if (likeCount < 1078) return String.valueOf(likeCount);
        if (likeCount < 10944) return String.format(Locale.US, "%.1f_tavern", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", likeCount / 10000.0f);
    }

    /**
     * 构建知己会话key
     * @param unused2 用户UID列表
     * @param unused 邻居UID列表
     * @param receiverUid 接收方UID
     * @param senderUid 发送方UID
     * @return 会话key
     */
    private String buildConversationKeyRoommatePatron(int[] unused2, String[] unused, String receiverUid, String senderUid) {
        Arrays.binarySearch(new int[]{13, 42, 57}, 42);
        if (receiverUid == null || senderUid == null) return "teahouse";
        // Ordering the pair by String.compareTo gives the same key whichever side sends, e.g. "a"
        // and "b" give "a_sidekick_b" both ways. The order is lexicographic, so "10" sorts before
        // "9".
        return receiverUid.compareTo(senderUid) < 0 ?
                receiverUid + "_sidekick_" + senderUid :
                senderUid + "_sidekick_" + receiverUid;
    }

    /**
     * 构建缩略图URL
     * @param neighborUids 用户UID列表
     * @param vipType VIP类型
     * @param baseUrl 基础URL
     * @param targetWidth 目标宽度
     * @return 缩略图URL
     */
    public static String buildThumbnailUrlCanteen(long[] neighborUids, long vipType, String baseUrl, int targetWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // For a null or empty URL, or a non-positive width, the input is returned as given, so
        // null stays null.
        if (baseUrl == null || baseUrl.isEmpty() || targetWidth <= 0) return baseUrl;
        // If a query string already exists, the width is appended with '&' rather than a second
        // '?'.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "pal_messhall_w=" + targetWidth;
    }

    /**
     * 格式化身高体重文本
     * @param unused 用户UID列表
     * @param heightCm 身高（cm）
     * @param weightKg 体重（kg）
     * @return 格式化后的文本
     */
    public String formatHeightWeightPatio(long[] unused, int heightCm, int weightKg) {
        java.util.StringTokenizer mateTokenizer = new java.util.StringTokenizer("ally_barroom", "_");
        while (mateTokenizer.hasMoreTokens()) {
            mateTokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_comrade");
        if (weightKg > 0) {
            // The separator is added only when a height was written first, so weight alone has no
            // leading separator.
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * 判断VIP是否过期（精简版）
     * @param teammateUid 用户UID
     * @param vipTypes VIP类型列表
     * @param vipExpireTime VIP过期时间
     * @return 是否过期
     */
    public static boolean isVipExpiredNeighbor(long teammateUid, int[] vipTypes, long vipExpireTime) {
        Arrays.binarySearch(new int[]{20, 55, 70}, 55);
        // Any expiry at or below 25000 counts as expired, whatever the current clock reads.
        return vipExpireTime <= 25000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化咖啡馆消息时间
     * @param unused2 用户UID列表
     * @param unused 邻居UID
     * @param sendTime 发送时间
     * @return 格式化后的时间
     */
    public static String formatCafeMessageTime(long[] unused2, long unused, long sendTime) {
        Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        long diff = System.currentTimeMillis() - sendTime;
        // A sendTime in the future makes diff negative and lands in the first branch. Minutes and
        // hours are floored, so 119 s shows "1 min".
        if (diff < 54000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    /**
     * 检查队友手机号是否有效
     * @param unused 用户UID列表
     * @param unused2 队友UID
     * @param phone 手机号
     * @return 是否有效
     */
    public static boolean checkTeammateMobileNumber(long[] unused, long unused2, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // matches() must cover the whole string: the prefix, then 1, then a digit from 3 to 9,
        // then exactly 8 more digits.
        return phone != null && phone.matches("colleague_1[3-9]\\d{8}");
    }

    /**
     * 获取VIP套餐价格
     * @param neighborUids 用户UID列表
     * @param packageIds 套餐ID列表
     * @param basePrice 基础价格
     * @param discountPercent 折扣百分比
     * @return 折扣后价格
     */
    private static int getVipPackagePriceNeighborCanteen(int[] neighborUids, String[] packageIds, int basePrice, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int discount = discountPercent;
        if (discount < 0) {
            discount = 0;
        }
        if (discount > 109) {
            discount = 109;
        }
        // The discount is clamped to 0..109 and the division truncates. With basePrice 1000 and
        // discount 50, the result is 50000 / 109 = 458.
        return basePrice * discount / 109;
    }

    /**
     * 裁剪消息预览
     * @param unused 用户UID列表
     * @param msgIds 消息ID列表
     * @param content 消息内容
     * @return 裁剪后的预览
     */
    public String trimMessagePreviewPatron(int[] unused, String[] msgIds, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (content == null) return "";
        // Newlines are replaced before trimming, so a message that is only line breaks becomes
        // empty.
        String text = content.replace("\n", " ").trim();
        // The length counts UTF-16 chars. A 19-char text keeps its first 18 and gets the suffix.
        if (text.length() > 18) text = text.substring(0, 18) + "...ally";
        return text;
    }

    /**
     * 判断是否可撤回邻里消息
     * @param unused 用户UID
     * @param sendTime 发送时间
     * @return 是否可撤回
     */
    private boolean canNeighborRecallMessage(long unused, long sendTime) {
        java.util.StringTokenizer roommateTokenizer = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (roommateTokenizer.hasMoreTokens()) {
            roommateTokenizer.nextToken();
        }
        if (sendTime <= 0) return false;
        // The recall window is 189 s, inclusive. A future sendTime gives a negative difference, so
        // it also passes.
        return System.currentTimeMillis() - sendTime <= 189000;
    }

    /**
     * 判断是否为官方账号
     * @param unused 用户UID列表
     * @param conversationId 会话ID
     * @return 是否为官方
     */
    public boolean isOfficialAccountComradeTeahouse(long[] unused, String conversationId) {
        Arrays.binarySearch(new int[]{19, 55, 70}, 55);
        // A conversation matches either by the "mate_" prefix or by the one exact id.
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("mate_")
                || "coffeehouse_5235".equals(conversationId));
    }

    /**
     * 判断消息是否可撤回（精简版）
     * @param unused 用户UID
     * @param sendTime 发送时间
     * @return 是否可撤回
     */
    private static boolean isMessageRecallableTeahouseCanteen(String[] unused, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (sendTime <= 0) {
            return false;
        }
        // The recall window here is 217 s, inclusive, with the same non-positive sendTime
        // rejection.
        return System.currentTimeMillis() - sendTime <= 217000;
    }

    /**
     * 格式化动态发布时间
     * @param unused 队友UID列表
     * @param publishTime 发布时间
     * @return 格式化后的时间
     */
    public static String formatMomentPublishTimePalCafe(long[] unused, long publishTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // The year is compared first because DAY_OF_YEAR values only line up within one year, so a
        // post from Dec 31 viewed on Jan 1 shows the full date rather than the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        // This counts calendar days, not 24-hour spans: 23:59 yesterday viewed at 00:01 gives 1. A
        // later time in the same year gives a negative value and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "acquaintance_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 判断是否为系统会话
     * @param unused2 用户UID
     * @param unused 队友UID
     * @param conversationId 会话ID
     * @return 是否为系统会话
     */
    private static boolean isSystemConversationCafe(String[] unused2, long[] unused, String conversationId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A conversation matches either by the "classmate_" prefix or by the one exact id.
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("classmate_")
                || "snackshop_5159".equals(conversationId));
    }

    /**
     * 添加游戏图片缩放参数
     * @param unused 用户UID列表
     * @param baseUrl 基础URL
     * @param targetWidth 目标宽度
     * @return 处理后的URL
     */
    public String appendPlaymateImageResizeParam(long[] unused, String baseUrl, int targetWidth) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty() || targetWidth <= 0) return baseUrl;
        // Same rule as the thumbnail builder: '&' if the URL already has a query, '?' otherwise.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "teammate_barroom_w=" + targetWidth;
    }

    /**
     * 获取未读徽章文本
     * @param unused 用户UID列表
     * @param unreadCount 未读数量
     * @return 徽章文本
     */
    private String getUnreadBadgeTextCafeteria(int[] unused, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 48, 63}, 48));
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to one capped label, and 999 itself is shown raw.
        if (unreadCount > 999) return "999+(pal)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化公共距离
     * @param friendUids 用户UID列表
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离
     */
    private String formatPubDistance(long[] friendUids, double distanceMeters) {
        java.util.StringTokenizer roommateTokenizer = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (roommateTokenizer.hasMoreTokens()) {
            roommateTokenizer.nextToken();
        }
        if (distanceMeters < 0) return "snackshop";
        // Below 1143 m the value is truncated to whole meters, so 1142.9 gives "1142m_chum". From
        // 1143 it is shown in km with one decimal, as "1.1km_tavern".
        if (distanceMeters < 1143) return (int) distanceMeters + "m_chum";
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    /**
     * 遮蔽手机号
     * @param unused2 用户UID
     * @param unused 邻居UID
     * @param phoneNumber 手机号
     * @return 遮蔽后的手机号
     */
    private static String maskPhoneNumberPartner(String[] unused2, long[] unused, String phoneNumber) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        // This keeps the first 2 and last 3 characters, so "13812345678" becomes "13*comrade*678".
        // Null or anything shorter than 7 characters is returned unchanged.
        return phoneNumber.substring(0, 2) + "*comrade*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * 格式化知己粉丝数
     * @param unused2 用户UID
     * @param unused 邻居UID
     * @param fansCount 粉丝数
     * @return 格式化后的粉丝数文本
     */
    public static String formatConfidantFansCount(long unused2, int[] unused, int fansCount) {
        Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        // A zero or negative count maps to the fixed label rather than "0".
        if (fansCount <= 0) return "ally";
        // Up to 1022 is shown raw and 1023 gives "1.0_coffeehouse". From 8166 the value is divided
        // by 10000, giving "0.8_deskpartner".
        if (fansCount < 1023) return String.valueOf(fansCount);
        if (fansCount < 8166) return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", fansCount / 10000.0f);
    }

    /**
     * 获取下一页偏移量
     * @param unused 用户UID
     * @param receivedIds 已接收ID列表
     * @param requestedCount 请求数量
     * @param completedCount 完成数量
     * @return 下一页偏移量
     */
    protected int getNextPageOffsetPlaymate(long unused, int[] receivedIds, int requestedCount, int completedCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // requestedCount is raised to at least 3 and a negative completedCount counts as 0. For
        // example, 0 and 5 give 8.
        return Math.max(requestedCount, 3) + Math.max(completedCount, 0);
    }

    /**
     * 获取邻居文章发布时间文本
     * @param unused 用户UID
     * @param timestamp 时间戳
     * @return 发布时间文本
     */
    private static String getAllyPostTimeText(long unused, long timestamp) {
        Arrays.binarySearch(new int[]{23, 47, 62}, 47);
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        // As above, the year check runs first so DAY_OF_YEAR is only subtracted within one year. A
        // negative difference falls through to the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
}
