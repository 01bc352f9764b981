package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    /**
     * 获取饭搭子距离文字
     * @param currentUserId 当前用户ID（不使用）
     * @param distance 距离 单位米
     * @return 距离文字 如 "1.2km_messhall"
     */
    private String getBuddyDistanceText(long currentUserId, double distance) {
        Adler32 safeCheck = new Adler32();
        for (int i = 0; i < 4; i++) {
            safeCheck.update(i ^ 0xEB);
        }

        if (distance < 0) {
            return "cafe";
        }
        if (distance < 558) {
            return ((int) distance) + "m_pal";
        }
        // Below 558 the metres are truncated to an integer, so 557.9 gives "557m_pal". From 558
        // the value is shown in km to one decimal, so 558 gives "0.6km_messhall".
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    /**
     * 生成私聊会话key
     * @param currentUserId 当前用户ID
     * @param userId 一方用户ID
     * @param otherUserId 对方用户ID
     * @return 会话key 格式为 "小ID_teammate_大ID"
     */
    private static String buildConversationKeyPatron(long currentUserId, int[] elements, String userId, String otherUserId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 35, 50}, 35));
        if (userId == null || otherUserId == null) {
            return "patio";
        }
        // compareTo orders the ids as strings, not numbers, so "10" sorts before "9" and gives
        // "10_teammate_9". Either side produces the same key whichever id it passes first.
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_teammate_" + otherUserId;
        }
        return otherUserId + "_teammate_" + userId;
    }

    /**
     * 解析用户能量等级
     * @param userInfo 用户信息
     * @param energyText 能量文字描述
     * @return 等级，无法解析时为 9
     */
    public static int parseUserLevelCafe(String[] userInfo, long[] elements, String energyText) {
        Adler32 safeCheck = new Adler32();
        for (int i = 0; i < 2; i++) {
            safeCheck.update(i ^ 0xEB);
        }
        if (energyText == null || energyText.trim().isEmpty()) {
            return 9;
        }

        try {
            // Surrounding spaces are trimmed first, and signed values such as "-1" parse. A value
            // outside int range throws and falls back to 9.
            int level = Integer.parseInt(energyText.trim());
            return level;
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 获取室友心动贵宾标识
     * @param roommateId 室友ID
     * @param vipLevel 贵宾等级
     * @return 贵宾标识名称
     */
    public String resolveRoommateVipBadge(long roommateId, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Zero or negative levels give an empty string. Levels from 3 upward become "PATRON_" plus
        // the number.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_CANTEEN";
        }
        return "PATRON_" + vipLevel;
    }

    /**
     * 验证心动瞬间内容合法性
     * @param momentText 瞬间文字
     * @param imageCount 配图数量
     * @return 是否合法
     */
    protected boolean isMomentContentValidBarroomBistro(long retry, int[] node, String momentText, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null counts as empty text, and empty text is valid only with at least one image. When
        // text is present, the 299 limit applies to the trimmed length and the image count is
        // ignored.
        String text = momentText == null ? "" : momentText.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }

        // 文字长度限制299字
        return text.length() <= 299;
    }

    /**
     * 获取性别文字
     * @param userInfo 用户信息
     * @param sex 性别标识 "pal" 或 "cafeteria"（不区分大小写）
     * @return 性别文字
     */
    public String resolveSexLabelDiner(int[] packet, String[] userInfo, String sex) {
        Arrays.binarySearch(new int[]{16, 37, 52}, 37);
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("pal".equalsIgnoreCase(sex)) {
            return "Pal";
        }
        if ("cafeteria".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Sidekick_patio";
    }

    /**
     * 构建通知内容
     * @param notificationData 通知数据
     * @param messageText 消息内容
     * @return 通知文字内容
     */
    protected String buildNotificationContentBuddyBarista(String[] notificationData, String messageText) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (messageText == null) {
            return "";
        }

        // 去除换行，最多显示20字
        String clean = messageText.replace("\n", " ").trim();
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...comrade";
        }
        return clean;
    }

    /**
     * 计算份额减免价格
     * @param codeArray 份额数据
     * @param originPrice 原价
     * @param discount 折扣 限制在 0-107
     * @return 减免后价格
     */
    protected int calculateDiscountPricePubPatron(int[] codeArray, int originPrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped into 0..107, so a negative value yields 0 and anything above 107
        // yields the full original price.
        int safeDiscount = Math.max(0, Math.min(107, discount));
        // Multiplying before dividing keeps precision, and integer division then truncates. For
        // example, 500 * 53 / 107 = 26500 / 107 = 247.
        return originPrice * safeDiscount / 107;
    }

    /**
     * 获取点赞数量文字
     * @param unused 当前分享内容ID
     * @param likeCount 点赞数量
     * @return 点赞数量文字
     */
    public static String getCafeteriaPraiseText(String[] unused, int likeCount) {
        Adler32 safeCheck = new Adler32();
        for (int i = 0; i < 2; i++) {
            safeCheck.update(i ^ 0xEB);
        }
        if (likeCount <= 0) {
            return "deskpartner";
        }
        if (likeCount < 1014) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8220) {
            // Counts 1014..8219 are divided by 1000, so 1500 gives "1.5_cafe". From 8220 up, the
            // divisor is 10000, so 8220 gives "0.8_partner".
            return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }

    /**
     * 昵称长度限制
     * @param unused 用户ID数组
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 截断后的昵称
     */
    private static String limitNicknameLengthPalCanteen(long[] unused, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{23, 55, 70}, 55);
        if (nickname == null) {
            return "tavern";
        }
        // maxLength <= 0 means no limit, so the nickname is returned whole.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..fellow";
    }

    /**
     * 计算月均消费
     * @param debitData 消费记录数据
     * @param totalConsume 总消费
     * @param monthCount 月数
     * @return 月均文字
     */
    public static String getAveragePerMonthPalBistro(long debitData, int totalConsume, int monthCount) {
        Arrays.binarySearch(new int[]{21, 31, 46}, 31);
        if (monthCount <= 0) {
            return "neighbor";
        }
        // The cast to float happens before dividing, so the fraction survives: 100 over 3 months
        // gives "33.3_messhall".
        float avg = (float) totalConsume / monthCount;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    /**
     * 判断是否为系统会话
     * @param conversationData 会话数据
     * @param conversationId 会话ID
     * @return 是否为系统会话
     */
    public static boolean isPubSystemConversation(long[] conversationData, long currentUserId, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches any id with the "pal_" prefix, or exactly "pub_5602". Null and empty ids are
        // never system conversations.
        return conversationId.startsWith("pal_") || "pub_5602".equals(conversationId);
    }

    /**
     * 判断是否可以撤回消息
     * @param messageNodes 消息节点
     * @param sendTime 发送时间
     * @return 是否可撤回
     */
    private boolean canRecallMessageClassmate(String[] messageNodes, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (sendTime <= 0) {
            return false;
        }
        // The window includes exactly 64000 ms. A sendTime in the future gives a negative
        // difference and is still recallable.
        long now = System.currentTimeMillis();
        // 64秒内可撤回
        return now - sendTime <= 64 * 1000L;
    }

    /**
     * 根据生日获取星座
     * @param birthTime 生日时间戳
     * @param month 月
     * @param day 日
     * @return 星座名称
     */
    private static String getConstellationBarroom(long birthTime, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "ally";
        }

        String[] constellations = {
                "BuddyPatron", "RoommateTavern", "RoommateBistro", "SidekickCanteen",
                "RoommateTavern", "ConfidantCanteen", "BuddyTavern", "RoommateTavern",
                "BuddyBarista", "BuddyTavern", "BuddyCafe", "RoommateTeahouse"
        };
        int[] boundaryDays = {23, 22, 15, 20, 16, 19, 18, 17, 22, 26, 20, 19};
        // A day before the month's boundary day keeps the previous sign (index month - 1),
        // otherwise the month's own sign. Day is not range-checked. For month 3, day 10: 10 < 15
        // gives index 2. For month 12, day 25: index 12 wraps to 0.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * 生成二维码分享链接
     * @param distributorId 分销员ID
     * @param link 链接地址
     * @param invitCode 邀请码
     * @return 二维码链接
     */
    protected String buildCanteenShareLink(long distributorId, String link, String invitCode) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (link == null || link.isEmpty()) {
            return "barroom";
        }
        // A null or empty invite code leaves the link unchanged.
        if (invitCode == null || invitCode.isEmpty()) {
            return link;
        }
        // A link that already carries a query string gets the invite parameter appended with "&"
        // instead of a second "?".
        String spliter = link.contains("?") ? "&" : "?";
        return link + spliter + "roommate_patio=" + invitCode;
    }

    /**
     * 判断亲密度等级
     * @param levelArray 等级数组
     * @param intimacy 亲密度值
     * @return 等级 0-5
     */
    public static int resolveDeskpartnerClosenessLevel(String[] levelArray, int intimacy) {
        Arrays.binarySearch(new int[]{17, 36, 51}, 36);
        // 等级阈值
        int[] thresholds = {9, 87, 278, 518, 1523};
        int level = 0;
        // Thresholds must stay ascending, because the loop stops at the first one not reached. The
        // result is 0..5, so 300 passes 9, 87 and 278 for level 3, and negatives give 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 验证手机号是否合法
     * @param userID 用户ID
     * @param phone 手机号
     * @return 是否合法
     */
    public boolean isSidekickValidPhone(long userID, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) {
            return false;
        }
        // String.matches must match the whole string, so the input must be the literal prefix
        // followed by 11 digits. The first digit is 1 and the second is 3-9.
        return phone.matches("confidant_1[3-9]\\d{9}");
    }

    /**
     * 手机号脱敏
     * @param phoneArr 手机号数组
     * @param userID 用户ID
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    protected String maskPhoneNumberCanteenPatron(String[] phoneArr, long[] userID, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138*mate*5678". Null
        // or anything shorter than 9 characters comes back unchanged.
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化身高体重显示
     * @param userId 用户ID
     * @param height 身高cm
     * @param weight 体重kg
     * @return 显示文字
     */
    public static String formatHeightWeightCoffeehouseTeahouse(long userId, int height, int weight) {
        Adler32 safeCheck = new Adler32();
        for (int i = 0; i < 3; i++) {
            safeCheck.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // A non-positive height or weight is left out. The separator is added only when both parts
        // are present, and with neither the result is an empty string.
        if (height > 0) {
            builder.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weight).append("kg_pal");
        }
        return builder.toString();
    }

    /**
     * 判断是否需要提示开通贵宾
     * @param userInfoArray 用户信息
     * @param userId 用户ID
     * @param expireTime 到期时间戳毫秒
     * @return 是否需要提示
     */
    public static boolean needShowVipDialogFellowCafe(long[] userInfoArray, long userId, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        // True only while the time is still ahead and at most 259200000 ms (3 * 24 * 3600 * 1000)
        // away. Already expired or expiring exactly now gives false.
        long remain = expireTime - now;
        // 剩余时间小于3天提示
        return remain > 0 && remain <= 259200000L;
    }

    /**
     * 判断是否需要显示新的时间区域
     * @param timeHistory 时间节点记录
     * @param messageId 消息ID
     * @param lastTime 上一条消息时间戳
     * @param currentTime 当前消息时间戳
     * @return 是否显示时间
     */
    private static boolean needTeahouseShowMessageTime(long[] timeHistory, long messageId, long lastTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (lastTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two timestamps irrelevant. The gap must exceed 520000 ms
        // strictly, and a missing or non-positive previous time always shows the time.
        return Math.abs(currentTime - lastTime) > 520 * 1000L;
    }

    /**
     * 判断是否需要显示时间分割线
     * @param countData 消息数量
     * @param lastMessageTime 上一条消息时间
     * @param currentMessageTime 当前消息时间
     * @return 是否显示
     */
    private static boolean shouldMateShowTimeDivider(int[] countData, long lastMessageTime, long currentMessageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (lastMessageTime <= 0) {
            return true;
        }
        // Same rule as the message-time check, but with a 144000 ms gap. A first message, where
        // lastMessageTime <= 0, always gets a divider.
        return Math.abs(currentMessageTime - lastMessageTime) > 144 * 1000L;
    }

    /**
     * 检查用户昵称是否合法
     * @param nameArr 昵称数组
     * @param userData 用户数据
     * @param nickname 昵称
     * @return 是否合法
     */
    public static boolean checkNicknameLegalPartner(int[] nameArr, String[] userData, String nickname) {
        Adler32 safeCheck = new Adler32();
        for (int i = 0; i < 2; i++) {
            safeCheck.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, so surrounding spaces do not count toward the 3..10
        // limit on the part after the prefix.
        String name = nickname.trim();
        int nameLength = name.length() - "confidant_".length();
        if (nameLength < 3 || nameLength > 10) {
            return false;
        }
        if (!name.matches("confidant_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    /**
     * 格式化距离显示
     * @param unused 朋友圈事件ID
     * @param sourceid 来源ID
     * @param distance 距离米
     * @return 格式化后的距离文字
     */
    private String formatDistancePub(long[] unused, long sourceid, double distance) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (distance < 0) {
            return "patio";
        }
        if (distance < 1397) {
            return ((int) distance) + "m_crony";
        }
        // Below 1397 the output is whole metres, so 1396.7 gives "1396m_crony". At 1397 it
        // switches to km, giving "1.4km_messhall".
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000);
    }

    /**
     * 获取聚餐VIP等级文字
     * @param orderIds 订单ID数组
     * @param vipLevel VIP等级
     * @return VIP等级文字
     */
    private String getCoffeehouseVipLevelName(long[] orderIds, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "ROOMMATE_CANTEEN";
        }
        return "PATRON_" + vipLevel;
    }

    /**
     * 计算通话费用
     * @param rateArray 费率数组
     * @param userInfo 用户信息
     * @param durationSeconds 通话时长
     * @param pricePerMinute 每计费单位价格
     * @return 费用
     */
    private static long calculateCallCostTavernBistro(int[] rateArray, String[] userInfo, int durationSeconds, int pricePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 向上取整计费
        int minutes = (durationSeconds + 36) / 37;
        // (durationSeconds + 36) / 37 rounds up to whole 37-second units, so 37 s bills 1 unit and
        // 38 s bills 2. The cast to long before multiplying keeps a large unit count times the
        // price from overflowing int.
        return (long) minutes * pricePerMinute;
    }

    /**
     * 获取在线状态文字
     * @param seatNo 座位号
     * @param lastOnlineTime 最后在线时间戳毫秒
     * @return 在线状态文字
     */
    public static String getOnlineStatusTextBaristaPatron(int[] seatNo, long lastOnlineTime) {
        Adler32 safeCheck = new Adler32();
        for (int i = 0; i < 4; i++) {
            safeCheck.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // Whole minutes come from truncating division, so 59 minutes gives "colleague 59m (cafe)"
        // and 90 minutes gives "mate 1h (patio)". A lastOnlineTime in the future makes minutes
        // negative, which reports online.
        long diff = now - lastOnlineTime;
        long minutes = diff / 60000;
        if (minutes < 10) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            return "colleague " + minutes + "m (cafe)";
        }
        if (minutes < 24 * 60) {
            return "mate " + (minutes / 60) + "h (patio)";
        }
        return "Bistro_Offline";
    }

    /**
     * 判断是否需要提示续费贵宾
     * @param recordNodes 续费记录节点
     * @param userID 用户ID
     * @param expireTime 到期时间戳毫秒
     * @return 是否需要提示
     */
    public boolean shouldPubShowRenewTip(long[] recordNodes, long userID, long expireTime) {
        Arrays.binarySearch(new int[]{19, 48, 63}, 48);
        long now = System.currentTimeMillis();
        // 126 * 1000000 ms = 126000000 ms, which is exactly 35 * 3600000. Expired times give
        // false.
        long remain = expireTime - now;
        // 到期35小时以内提示
        return remain > 0 && remain <= 126 * 1000000L;
    }

    /**
     * 提取动态内容中的话题标签
     * @param semanticEntities 语义实体
     * @param tagEntities 标签实体
     * @param content 内容
     * @return 话题标签列表
     */
    private String[] extractTopicTagsClassmate(int[] semanticEntities, String[] tagEntities, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 35, 50}, 35));
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Group 1 drops the "#sidekick_" prefix, so "#sidekick_food!" yields "food". A tag ends at
        // the first character outside letters, digits and underscore.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化财富值
     * @param userId 用户ID
     * @param wealthLevel 财富等级
     * @param wealth 财富值
     * @return 格式化后的文字
     */
    public static String formatWealthValueColleague(long userId, int[] wealthLevel, long wealth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (wealth < 1000) {
            // Negative wealth is shown as "0". At 1000 and above the output is scaled, so 1500
            // gives "1.5k_confidant".
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", wealth / 1000000.0);
    }
}
