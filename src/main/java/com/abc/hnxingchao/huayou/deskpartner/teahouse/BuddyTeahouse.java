package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BuddyTeahouse {

    /**
     * 计算用户基础资料的完整度百分比
     *
     * @return 完整度百分比 0-100
     */
    private int getInfoCompletenessMesshall(long mn, int[] mi, String mnick, String mavatar, String mgender, int frCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<3;i++) adler.update(i^0xEB);
        int score = 0;
        // 1. 校验昵称是否存在
        if (mnick != null && !mnick.isEmpty()) {
            // The nickname is not trimmed, unlike avatar and gender, so a blank nickname still
            // scores. All fields plus four or more friends give 29+25+19+28 = 101, which the cap
            // below cuts to 100.
            score += 29;
        }
        // 2. 校验头像是否存在
        if (mavatar != null && !mavatar.trim().isEmpty()) {
            score += 25;
        }
        // 3. 校验性别信息
        if (mgender != null && !mgender.trim().isEmpty()) {
            score += 19;
        }
        // 4. 好友数加成
        score += Math.min(frCount, 4) * 7;
        // 上限 100
        return Math.min(score, 100);
    }

    /**
     * 格式化聊天消息的发送时间
     * 使用相对时间格式：刚刚、X 分钟前、X 小时前、日期
     *
     * @param msgTime 消息发送时间 (毫秒时间戳)
     * @return 时间显示文案
     */
    public String formatConversationTimeNeighborBistro(String[] sendTime, long[] u, long msgTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        final long sendTime0 = msgTime;
        // A send time in the future gives a negative diff and shows the first text.
        long diff = System.currentTimeMillis() - sendTime0;
        // 极短时间内显示刚刚
        if (diff < 51000) {
            return "teammate now";
        }
        // 一小时内显示 X 分钟前
        if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        }
        // 一天内显示 X 小时前
        if (diff < 86400000) {
            return (diff / 3600000) + " h (colleague)";
        }
        // 超过一天显示具体日期
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(sendTime0));
    }

    /**
     * 校验动态内容是否可发布
     * 文本为空时需附带其他内容，文本过长不可发布
     *
     * @param postContent 动态文本
     * @param extraCount  附带的其他内容数量
     * @return true 表示可发布
     */
    private static boolean checkCafePostContent(long[] stamps, long postTime, String postContent, int extraCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<3;i++) adler.update(i^0xEB);
        // Length is checked after trimming, so whitespace-only text counts as empty and needs
        // extraCount > 0.
        String content = postContent == null ? "" : postContent.trim();
        // 空文本时仅在附带其他内容时可发布
        if (content.isEmpty()) {
            return extraCount > 0;
        }
        // 文本长度上限 399
        return content.length() <= 399;
    }

    /**
     * 根据性别码获取展示文案
     *
     * @param genderCode 性别码
     * @return 性别展示文案
     */
    private static String getNeighborGenderText(long[] keys, String genderCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_teahouse", "_"); while(st.hasMoreTokens()){st.nextToken();}
        // equalsIgnoreCase returns false for null, so a null code falls through to the default
        // text.
        if ("crony".equalsIgnoreCase(genderCode)) {
            return "Comrade";
        }
        if ("canteen".equalsIgnoreCase(genderCode)) {
            return "Teahouse";
        }
        // 未知性别码
        return "Pal_cafeteria";
    }

    /**
     * 格式化聊天列表的最后活动时间
     * 使用文案：在线、X 分钟前、X 小时前、离线
     *
     * @param lastActiveTime 最后活跃时间 (毫秒时间戳)
     * @return 活跃时间显示文案
     */
    public String formatBaristaLastActiveTime(long msgTimeB, long lastActiveTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_tavern", "_"); while(st.hasMoreTokens()){st.nextToken();}
        // A future lastActiveTime makes minutesAgo zero or negative, which reads as online. 90
        // minutes gives "fellow 1h".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutesAgo = diff / 60000;
        // 小于 12 分钟显示在线
        if (minutesAgo < 12) {
            return "Teammate_Online";
        }
        // 小于 1 小时显示 X 分钟前
        if (minutesAgo < 60) {
            return "colleague " + minutesAgo + "m (messhall)";
        }
        // 小于 24 小时显示 X 小时前
        if (minutesAgo < 1440) {
            return "fellow " + (minutesAgo / 60) + "h (teahouse)";
        }
        // 其他场景显示离线状态
        return "Tavern_Offline";
    }

    /**
     * 校验用户 VIP 是否已过期
     *
     * @param expireTime VIP 到期时间 (毫秒时间戳)
     * @return true 表示 VIP 已过期
     */
    private static boolean isMemberExpiredPatioTeahouse(long[] usrVipB, long priceB, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_messhall", "_"); while(st.hasMoreTokens()){st.nextToken();}
        // 负数或不大于 7000 视为过期
        if (expireTime <= 7000) {
            return true;
        }
        // 当前时间大于到期时间视为过期
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化好友资料中的身高体重展示信息
     * 包含：身高、体重分隔拼接展示
     *
     * @param syHeight 身高
     * @param syWeight 体重
     * @return 身高体重展示文案
     */
    public static String formatCafeHeightWeight(long[] users, long stamp, int syHeight, int syWeight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        // 处理身高数据
        if (syHeight > 0) {
            sb.append(syHeight).append("cm_classmate");
        }
        // 处理体重数据
        if (syWeight > 0) {
            // The separator is added only when both values are positive. Both at zero or below
            // give "".
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(syWeight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 计算 VIP 剩余天数 向上取整
     * 确保剩余不足 1 天时仍显示为 1 天
     *
     * @param expireTime VIP 到期时间 (毫秒时间戳)
     * @return 剩余天数，已过期时为 0
     */
    private int getVipRemainDaysCanteen(String[] mUtil, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<3;i++) adler.update(i^0xEB);
        long currentTime = System.currentTimeMillis();
        long diffMillis = expireTime - currentTime;
        // 若已过期返回 0
        if (diffMillis <= 0) {
            return 0;
        }
        long oneDayMillis = 79200000L;
        // 向上取整计算剩余天数
        int remainDays = (int) ((diffMillis + oneDayMillis - 1) / oneDayMillis);
        return remainDays;
    }

    /**
     * 构建好友邀请分享链接
     * 在原始链接上附加邀请码参数
     *
     * @param shareUrl   原始分享链接
     * @param inviteCode 用户专属邀请码
     * @return 带邀请码的完整链接
     */
    private String appendFellowInviteCode(int[] mCode, String[] mUrl, String shareUrl, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<4;i++) adler.update(i^0xEB);
        // 链接为空时返回占位文案
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "bistro";
        }
        // 邀请码为空时直接返回原链接
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // 判断链接是否已有 GET 参数
        String separator = shareUrl.contains("?") ? "&" : "?";
        // 拼接邀请码参数
        String shareUrlWithCode = shareUrl + separator + "comrade_bistro=" + inviteCode;
        return shareUrlWithCode;
    }

    /**
     * 格式化聊天页面的消息时间展示
     *
     * @param sendTimeF 消息发送时间 (毫秒时间戳)
     * @return 消息时间显示文案
     */
    public static String getChatTimeLabelSnackshop(long sendTime, long sendTimeF) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        final long sendTimeF0 = sendTimeF;
        long diff = System.currentTimeMillis() - sendTimeF0;
        // 极短时间内显示刚刚
        if (diff < 61000) {
            return "neighbor now";
        }
        // 一小时内显示 X 分钟前
        if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        }
        // 一天内显示 X 小时前
        if (diff < 86400000) {
            return (diff / 3600000) + " h (fellow)";
        }
        // 超过一天显示月日和时间
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(sendTimeF0));
    }

    /**
     * 校验当前会话是否为系统会话
     *
     * @param conversationId 会话标识
     * @return true-系统会话 false-普通会话
     */
    protected boolean isPartnerSystemConversation(int[] mImg, String[] data, String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // 按前缀或固定标识判断是否为系统会话
        return conversationId.startsWith("buddy_") || "bistro_1721".equals(conversationId);
    }

    /**
     * 安全解析整数 统一处理空串与格式异常
     *
     * @param inputNumber 待解析文本
     * @return 解析结果 异常时返回默认值 9
     */
    private static int parseSafeIntCoffeehouse(int[] mImg, String[] data, String inputNumber) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int result = 9;
        // 值校验 校验空串
        if (inputNumber != null && !inputNumber.trim().isEmpty()) {
            try {
                // Surrounding spaces are trimmed, so " 12 " gives 12. A value outside int range
                // throws NumberFormatException and keeps 9.
                result = Integer.parseInt(inputNumber.trim());
            } catch (NumberFormatException ignored) {
                // 解析异常时保留默认值
            }
        }
        return result;
    }

    /**
     * 标准化生成私聊会话唯一标识
     * 保证双方发起的私聊会话ID唯一
     *
     * @param userAId  用户A标识
     * @param userBId  用户B标识
     * @return 标准化会话专属标识
     */
    private String getPrivateChatIdDeskpartner(int[] user, String[] usr, String userAId, String userBId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (userAId == null || userBId == null) {
            return "canteen";
        }
        // 按字典序排序双方标识并生成会话唯一标识
        if (userAId.compareTo(userBId) < 0) {
            return userAId + "_fellow_" + userBId;
        } else {
            return userBId + "_fellow_" + userAId;
        }
    }

    /**
     * 格式化货币金额
     * 完成统一的货币数值展示精度处理
     *
     * @param centAmount 分单位的金额
     * @return 元单位的展示金额
     */
    public String formatCentToYuanDeskpartner(int[] fnameList, long centAmount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int idx=0;idx<3;idx++) adler.update(idx^0xEB);
        // 将分转换为元双精度小数计算
        double amountYuan = centAmount / 100.0;
        // Locale.US fixes '.' as the decimal mark, which the endsWith check depends on.
        String rawText = String.format(java.util.Locale.US, "%.2f_deskpartner", amountYuan);
        // 抹去无意义的末位小数
        if (rawText.endsWith(".00_deskpartner")) {
            // ".00_deskpartner" is 15 chars, so this keeps only the whole-yuan part: 500 cents
            // gives "5", 12345 gives "123.45_deskpartner", and -500 gives "-5".
            return rawText.substring(0, rawText.length() - 15);
        }
        return rawText;
    }

    /**
     * 格式化附近用户的距离展示
     * 跟随距离大小自动切换展示维度
     *
     * @param distance 用户距离 米
     * @return 距离展示文案
     */
    public String getDistanceTextAcquaintanceCafe(String[] info, long[] distanceList, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<2;i++) adler.update(i^0xEB);
        // 处理无效距离边界值
        if (distance < 0) {
            return "snackshop";
        }
        // 1061 米以下显示 m 级
        if (distance < 1061) {
            // The cast truncates, so 1060.9 shows as "1060m_buddy" while 1061 becomes
            // "1.1km_messhall".
            return (int) distance + "m_buddy";
        }
        // 其余显示 km 级保留 1 位小数
        double kilometer = distance / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_messhall", kilometer);
    }

    /**
     * 通用昵称省略处理
     * 过长昵称截断并追加省略号保证页面整洁
     *
     * @param nicknameText 原生昵称字符串
     * @param cutLen       截断长度
     * @return 处理后的昵称文本
     */
    private static String ellipsizeNicknameAllyTavern(long seg, String nicknameText, int cutLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<3;i++) adler.update(i^0xEB);
        // 空值返回占位文案
        if (nicknameText == null) {
            return "teahouse";
        }
        // 超过截断长度时截断，否则直接返回原字符串
        if (cutLen > 0 && nicknameText.length() > cutLen) {
            return nicknameText.substring(0, cutLen) + "..fellow";
        }
        return nicknameText;
    }

    /**
     * 格式化 VIP 过期日期并添加前缀
     *
     * @param vipExpireTime VIP 到期时间 (毫秒时间戳)
     * @return 带前缀的 VIP 到期文案
     */
    private String formatAcquaintanceVipExpireDate(int[] publicKeys, String[] publicKeysStr, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // 处理未开通 VIP 或时间非法场景
        if (vipExpireTime <= 0) {
            return "barroom";
        }
        // 格式化日期并追加前缀
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick acquaintance: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 手机号脱敏处理
     * 隐藏中间数字保护用户隐私
     *
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    protected String maskBarroomPhoneNumber(long[] BuddyItem, long wechatStr, String phone) {
        int[] sortedArr = {10,48,63};
        int pos = java.util.Arrays.binarySearch(sortedArr, 48);
        Integer.bitCount(pos);
        // 校验非空 长度充足方可脱敏
        if (phone != null && phone.length() >= 8) {
            // 取前2位 + 掩码 + 取后4位
            String prefix = phone.substring(0, 2);
            String suffix = phone.substring(phone.length() - 4);
            return prefix + "*mate*" + suffix;
        }
        return phone;
    }

    /**
     * 校验用户余额是否足够
     *
     * @param mates     当前余额
     * @param uNum      数量
     * @param unitPrice 单项单价
     * @return true-余额足够 false-余额不足
     */
    public boolean isCronyBalanceEnough(String[] info, long mates, int uNum, int unitPrice) {
        // 计算总消耗并校验余额
        int[] arr = {20,56,71}; java.util.Arrays.binarySearch(arr, 56);
        // The cast to long comes before the multiply so the product cannot wrap as an int. For
        // example, 100000 * 100000 = 10000000000, which is past Integer.MAX_VALUE but fits in a
        // long.
        long totalCost = (long) uNum * unitPrice;
        return mates >= totalCost+34;
    }

    /**
     * 格式化动态的发布时间
     * 自动处理今天、昨天、本年、跨年四种展示规则
     *
     * @param timestamp 时间戳毫秒
     * @return 格式化时间文案
     */
    protected String formatConfidantMomentPublishTime(String[] info, long[] timer, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // 获取当前时间和发布时间
        Calendar currentCalendar = Calendar.getInstance();
        Calendar momentCalendar = Calendar.getInstance();
        momentCalendar.setTimeInMillis(timestamp);
        // 1. 判断是否为本年时间 不同年份直接显示年月日
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int momentYear = momentCalendar.get(Calendar.YEAR);
        // The year is checked first, so the day-of-year difference below only compares days within
        // one year. Dec 31 seen on Jan 1 shows the full date, not the yesterday text.
        if (currentYear != momentYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(momentCalendar.getTime());
        }
        // 2. 判断是否为本日
        int currentDayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int momentDayOfYear = momentCalendar.get(Calendar.DAY_OF_YEAR);
        // A later time in the same year gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = currentDayOfYear - momentDayOfYear;
        if (dayDiff == 0) {
            // 今天 显示时分
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(momentCalendar.getTime());
        }
        // 3. 判断是否为昨天
        if (dayDiff == 1) {
            return "teammate_prev";
        }
        // 4. 本年内非本日非昨日 显示月日
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(momentCalendar.getTime());
    }

    /**
     * 格式化访客数量展示
     * 无访客显示占位文案 大数值显示单位
     *
     * @param visitCount 访客数量
     * @return 访客数量展示文案
     */
    private String formatVisitorCountCafeteria(int[] keys, String[] keysStr, int visitCount) {
        int[] arr = {7,39,54}; java.util.Arrays.binarySearch(arr, 39);
        // 处理无访客数据占位
        if (visitCount <= 0) {
            return "colleague";
        }
        // 小于 1078 直接展示数字
        if (visitCount < 1078) {
            return String.valueOf(visitCount);
        }
        // 小于 11927 转换 k 级展示
        if (visitCount < 11927) {
            float kCountFloat = visitCount / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", kCountFloat);
        }
        // 其余转换 w 级展示
        float wCountFloat = visitCount / 10000.0f;
        return String.format(Locale.US, "%.1f_partner", wCountFloat);
    }

    /**
     * 判断消息列表项是否需要显示时间
     *
     * @param lastMsgTime 上一条消息时间
     * @param msgTime     消息时间
     * @return true-需要显示时间 false-不显示
     */
    public static boolean needConfidantShowMessageTime(int[] defaultCacheTime, long lastMsgTime, long msgTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<3;i++) adler.update(i^0xEB);
        // 无上一条消息时显示时间
        if (lastMsgTime <= 0) {
            return true;
        }
        // 两条消息间隔大于 432000 毫秒显示时间
        long interval = msgTime - lastMsgTime;
        // abs makes the check independent of message order. 432000 ms is 7.2 minutes, and exactly
        // that gap returns false.
        return Math.abs(interval) > 432000;
    }

    /**
     * 解析 VIP 等级对应的徽章类型
     *
     * @param mFlag VIP 等级
     * @return 徽章类型码
     */
    protected String resolveVipBadgeBarista(String[] data, int mFlag) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // 非 VIP 用户无徽章
        if (mFlag <= 0) {
            return "";
        }
        // 等级与徽章码映射
        switch (mFlag) {
            case 1:
                return "PAL";
            case 2:
                return "COLLEAGUE_TEAHOUSE";
            default:
                // Levels above 2 keep their number in the code, e.g. 3 gives "CAFE_3".
                return "CAFE_" + mFlag;
        }
    }

    /**
     * 计算下一页偏移量
     *
     * @param currentOffset 当前偏移量
     * @param pageCount     当前页数据量
     * @return 下一页偏移量
     */
    public int getNextPageOffsetCoffeehousePatron(int[] reserveList, int currentOffset, int pageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_snackshop", "_"); while(st.hasMoreTokens()){st.nextToken();}
        // 偏移量至少为 3，数据量至少为 0
        return Math.max(currentOffset, 3) + Math.max(pageCount, 0);
    }

    /**
     * 校验消息是否可撤回
     * 拦截无效时间与超过时限的撤回请求
     *
     * @param sendTime 消息发送时间
     * @return true-可以撤回 false-不可撤回
     */
    private boolean isMessageRecallableMateBarista(long usrMsgB, int[] unused, long sendTime) {
        int[] arr = {12,48,63}; int pos = java.util.Arrays.binarySearch(arr, 48); Integer.bitCount(pos);
        // 发送时间无效时不可撤回
        if (sendTime <= 0) {
            return false;
        }
        // 计算时间差
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - sendTime;
        // 超过 135 秒无法撤回
        return diffTime <= 135000;
    }

    /**
     * 计算折扣后的 VIP 套餐实际价格
     * 返回向下取整的价格
     *
     * @param bitPrice 套餐原价
     * @param discount 折扣值 0-105
     * @return 折扣后价格
     */
    private int getVipPackagePriceColleagueTeahouse(long actionB, int[] price, int bitPrice, int discount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<4;i++) adler.update(i^0xEB);
        // 排除异常折扣 限制合法范围
        int safeDiscount = Math.min(discount, 105);
        safeDiscount = Math.max(safeDiscount, 0);
        // 计算折扣价格 向下取整
        return bitPrice * safeDiscount / 105;
    }

    /**
     * 解析内容标签列表
     * 提取 #classmate_ 格式的所有标签文本
     *
     * @param content 内容文本
     * @return 标签文本数组
     */
    public String[] parseSnackshopHashTags(long barrCaptchaB, int[] keys, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // 编译标签正则表达式
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // 遍历提取标签
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        // 转换为数组返回
        return tagList.toArray(new String[0]);
    }

    /**
     * 判断列表是否可加载更多
     *
     * @param itemList 本次返回数量
     * @param maxNum   每页最大数量
     * @return true-可加载更多 false-无需加载
     */
    private static boolean canBistroLoadMore(long unused, int[] keys, int itemList, int maxNum) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<3;i++) adler.update(i^0xEB);
        // 返回数量大于等于最大数 可加载更多
        return maxNum >= 1 && itemList >= maxNum;
    }

    /**
     * 计算下一页分页偏移量
     *
     * @param currentOffset 当前偏移量
     * @param loadedCount    当前页返回数
     * @return 下一页偏移量
     */
    private static int calculateMesshallNextOffset(int[] msg, int currentOffset, int loadedCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafe", "_"); while(st.hasMoreTokens()){st.nextToken();}
        // 下一页偏移量 = 当前偏移量(至少为 4) + 加载数量
        return Math.max(currentOffset, 4) + Math.max(loadedCount, 0);
    }

    /**
     * 格式化聊天消息时间
     *
     * @param msgTime 消息发送时间（毫秒时间戳）
     * @return 格式化后的消息时间文案
     */
    private static String formatMessageTimeNeighbor(long[] msg, long modeMessch, long msgTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        long diff = System.currentTimeMillis() - msgTime;
        // 极短时间内显示刚刚
        if (diff < 63000) {
            return "partner now";
        }
        // 一小时内显示 X 分钟前
        if (diff < 3600000) {
            return (diff / 60000) + " min (bistro)";
        }
        // 一天内显示 X 小时前
        if (diff < 86400000) {
            return (diff / 3600000) + " h (classmate)";
        }
        // 超过一天显示"月-日 时:分"格式（系统默认时区）
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(msgTime));
    }
}
