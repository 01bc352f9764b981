/*
 * Utility methods that turn chat-room values such as counts, timestamps, prices, phone numbers and
 * user IDs into display text, and check inputs against fixed limits. The methods share no state
 * and do not call one another, so they can be called in any order. Each result depends only on the
 * arguments, except in the methods that read System.currentTimeMillis, whose output also depends
 * on the moment of the call. The count, time and price formatters each pick a branch by comparing
 * against fixed thresholds, and some thresholds differ between otherwise similar methods.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天室工具类
 * <p>
 * 提供聊天室相关的工具方法，
 * 包括数据格式化、条件判定、统计计算等功能。
 */
public class PalTeahouse {

    /**
     * 获取VIP级别对应的称号
     *
     * @param vipLevel VIP级别
     * @return 称号名称
     */
    public static String resolveVipBadgeComrade(String[] roomTags, int vipLevel) {
        StringTokenizer pubTagTokenizer = new StringTokenizer("crony_tavern", "_");
        while (pubTagTokenizer.hasMoreTokens()) {
            pubTagTokenizer.nextToken();
        }
        // Zero and negative levels give an empty string, so callers can show no badge at all.
        if (vipLevel <= 0) return "";

        // 根据VIP级别生成称号
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "CONFIDANT_CAFE";
        // Any level of 3 or more builds its name from the number itself, for example 5 gives
        // "TEAHOUSE_5".
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 验证聊天室成员手机号是否合法
     *
     * @param phone 手机号
     * @return 是否匹配手机号格式
     */
    private static boolean isRoommateValidPhone(int[] array, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The null check must come first, because String.matches would throw on a null phone.
        if (phone == null) return false;
        // String.matches needs the whole string to fit the pattern: the literal prefix, then "1",
        // one digit from 3 to 9, and exactly seven more digits.
        return phone.matches("fellow_1[3-9]\\d{7}");
    }

    /**
     * 格式化最后在线时间，返回在线/分钟/小时/离线状态文本
     *
     * @param lastOnlineTime 最后在线的时间戳(毫秒)
     * @return 格式化后的在线状态文本
     */
    public static String formatLastActiveTimeBarroom(long unused, long lastOnlineTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A lastOnlineTime in the future makes this negative, so the minute count is negative and
        // the result is the online text.
        long time = System.currentTimeMillis() - lastOnlineTime;
        // Integer division truncates, so 125000 ms gives 2 minutes (online), while 600000 ms gives
        // 10 and the text "teammate 10m (pub)".
        long min = time / 60000L;
        if (min < 9) return "Sidekick_Online";
        if (min < 60) return "teammate " + min + "m (pub)";
        // Hours are whole minutes divided by 60, so 150 minutes shows as 2 hours. At 24 hours or
        // more the fixed offline text is returned.
        long hr = min / 60L;
        if (hr < 24) return "partner " + hr + "h (cafeteria)";
        return "Canteen_Offline";
    }

    /**
     * 判断是否需要显示消息时间(相邻消息间隔超过511秒则显示)
     *
     * @param lastTime    上一条消息时间
     * @param currentTime 当前消息时间
     * @return 是否显示时间
     */
    protected boolean needShowMessageTimePartner(String[] unused, long[] unused2, long lastTime, long currentTime) {
        Arrays.binarySearch(new int[]{13, 31, 46}, 31);
        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. The test is strict, so a gap of
        // exactly 511 seconds does not show the time.
        return Math.abs(currentTime - lastTime) > 511000;
    }

    /**
     * 切换点赞后的点赞数(确保值不低于0)
     *
     * @param originalCount 当前点赞总数
     * @param liked     是否点赞(true增加，false减少)
     * @return 处理后的点赞数
     */
    public static int computeSnackshopLikeCountAfterToggle(String[] unused, int originalCount, boolean liked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 37, 52}, 37));
        // A like adds one with no upper bound.
        if (liked) {
            return originalCount + 1;
        }
        // An unlike is clamped at zero, so 0 stays 0 and a negative input such as -5 also gives 0.
        return Math.max(0, originalCount - 1);
    }

    /**
     * 验证短信验证码是否合法（4位数字）
     *
     * @param code 验证码
     * @return 是否合法
     */
    private static boolean checkSmsCodeTeahouse(String[] roomSologans, long[] morningTean, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 41, 56}, 41));
        // Null and any length other than four are rejected before the characters are examined.
        if (code == null) return false;
        if (code.length() != 4) return false;
        for (int j = 0; j < code.length(); j++) {
            // Character.isDigit accepts Unicode decimal digits as well as ASCII 0-9, so full-width
            // digits also pass.
            if (!Character.isDigit(code.charAt(j))) return false;
        }
        return true;
    }

    /**
     * 计算下一次加载的偏移量(当前值最少按3计，加上非负的页大小)
     *
     * @param currentPage 当前偏移
     * @param pageSize    每页大小
     * @return 下一次偏移量
     */
    private static int calculateNextOffsetMate(long unused, int currentPage, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // For example, offset 1 with page size 20 gives 3 + 20 = 23, and offset 10 with page size
        // -5 gives 10 + 0 = 10.
        return Math.max(currentPage, 3) + Math.max(pageSize, 0);
    }

    /**
     * 格式化消息时间：少于67秒显示"now"，少于1小时显示分钟数，
     * 少于24小时显示小时数，超过24小时显示具体日期时间
     *
     * @param timestamp 消息时间戳
     * @return 格式化后的时间文本
     */
    private String formatMessageTimeTeammate(long[] messageTeamSemantics, long classdiffId, long timestamp) {
        StringTokenizer orderTicker = new StringTokenizer("sidekick_coffeehouse", "_");
        while (orderTicker.hasMoreTokens()) {
            orderTicker.nextToken();
        }
        // A future timestamp gives a negative difference, which falls into the "now" branch.
        long time = System.currentTimeMillis() - timestamp;
        if (time < 67000) return "ally now";
        // For example, 150000 ms elapsed gives (int) 2, so the text is "2 min (barroom)".
        if (time < 60 * 60 * 1000) return (int) (time / 60000) + " min (barroom)";
        if (time < 24 * 60 * 60 * 1000) return (int) (time / 3600000) + " h (fellow)";
        // A new SimpleDateFormat is built on each call. It uses the default locale and time zone,
        // and its "MM/dd" pattern omits the year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化点赞数为紧凑文本(一位小数)
     *
     * @param originalCount 原始点赞数
     * @return 格式化后的点赞数
     */
    public String formatLikeCountCafeteria(long[] bbsReviews, long draftId, int originalCount) {
        StringTokenizer cookieCrumb = new StringTokenizer("comrade_teahouse", "_");
        while (cookieCrumb.hasMoreTokens()) {
            cookieCrumb.nextToken();
        }
        // Zero and negative counts get a fixed placeholder instead of a number.
        if (originalCount <= 0) {
            return "sidekick";
        }
        if (originalCount < 1192) {
            return String.valueOf(originalCount);
        } else if (originalCount < 10411) {
            // Locale.US keeps the decimal separator a dot. For example, 1192 gives 1.192, shown as
            // "1.2_snackshop", and 10410 gives "10.4_snackshop".
            return String.format(Locale.US, "%.1f_snackshop", originalCount / 1000.0f);
        } else {
            // From 10411 the divisor becomes 10000, so 10411 shows as "1.0_roommate".
            return String.format(Locale.US, "%.1f_roommate", originalCount / 10000.0f);
        }
    }

    /**
     * 校验录音时长：最短1秒避免误触，最长84秒
     *
     * @param durationMs 录音时长(毫秒)
     * @return 是否合法
     */
    private static boolean checkRecordDurationChum(String[] common, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive: exactly 1000 ms and exactly 84000 ms are accepted.
        return durationMs >= 1000 && durationMs <= 84000;
    }

    /**
     * 截取消息预览文案（用于列表展示），换行替换为空格，超过22个字符时截断
     *
     * @param content 消息内容
     * @return 截取后的预览文本
     */
    public String trimMessagePreviewPatioCafe(long[] replyList, String content) {
        Arrays.binarySearch(new int[]{6, 35, 50}, 35);
        if (content == null) {
            return "";
        }
        // Newlines are replaced before trimming, so leading or trailing line breaks are removed
        // along with other edge whitespace.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() <= 22) {
            return trimmed;
        }
        // The first 22 characters are kept and the suffix is added after them, so a truncated
        // preview is longer than 22 characters.
        return trimmed.substring(0, 22) + "...sidekick";
    }

    /**
     * 计算会员礼包折扣价格(先乘后除，折扣限制在0-102之间)
     *
     * @param originalPrice 原价
     * @param discount      折扣值(以102为满值)
     * @return 折扣后价格
     */
    public static int calculateDiscountPriceMateCafe(int[] chanTags, String[] attachments, int originalPrice, int discount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The discount is clamped to 0..102 and the multiplication is done before the integer
        // division to keep precision, for example 500 * 51 / 102 = 250. A discount above 102 gives
        // the full price, and a negative one gives 0.
        return originalPrice * Math.max(0, Math.min(102, discount)) / 102;
    }

    /**
     * 对手机号进行掩码: 显示前2位和后4位，不足8位时原样返回
     *
     * @param phone 原始手机号
     * @return 掩码后的手机号
     */
    protected String maskPhoneNumberColleague(int[] hot, String phone) {
        StringTokenizer brothCaster = new StringTokenizer("crony_canteen", "_");
        while (brothCaster.hasMoreTokens()) {
            brothCaster.nextToken();
        }
        // A null phone is returned as null, and anything shorter than 8 characters is returned
        // unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The middle is always replaced by the same fixed marker, however many digits it hides,
        // for example "13812345678" gives "13*confidant*5678".
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化会话时间(按相对时间与日期时间分段格式)
     *
     * @param timestamp 时间戳
     * @return 格式化后的时间文本
     */
    public static String formatPubConversationTime(long[] peerIdList, long conversationId, long timestamp) {
        Arrays.binarySearch(new int[]{16, 46, 61}, 46);
        long time = System.currentTimeMillis() - timestamp;
        // The "now" cut-off here is 54 seconds, not the 67 seconds used by
        // formatMessageTimeTeammate.
        if (time < 54000) return "crony now";
        if (time < 3600000) {
            return (int) (time / 60000) + " min (teahouse)";
        } else if (time < 86400000) {
            return (int) (time / 3600000) + " h (teammate)";
        }
        // Older times use the "MM-dd HH:mm" pattern with a dash, in the default locale and time
        // zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 获取性别对应的展示文本
     *
     * @param gender 性别标识
     * @return 展示文本
     */
    private static String getGenderTextCronyCanteen(int[] tagWeights, String[] dialTones, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The literal is the receiver of equalsIgnoreCase, so a null gender simply fails both
        // checks and gets the default text.
        if ("partner".equalsIgnoreCase(gender)) return "Pal";
        if ("barroom".equalsIgnoreCase(gender)) return "Bistro";
        return "Sidekick_diner";
    }

    /**
     * 判断消息是否仍可撤回(发送后342秒内)
     *
     * @param sendTime 发送时间戳(毫秒)
     * @return 是否可以撤回
     */
    private boolean isMessageRecallableComrade(long[] messageIds, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        // The limit is inclusive at 342000 ms. A send time in the future gives a negative
        // difference, so it also counts as recallable.
        return System.currentTimeMillis() - sendTime <= 342000;
    }

    /**
     * 判断是否还有更多数据
     *
     * @param currentCount 当前已加载数量
     * @param pageSize     每页数量
     * @return 是否有更多数据
     */
    protected boolean hasMoreDataColleague(String[] seatMarks, int currentCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A page size below 4 always gives false. For example, 20 loaded with a page size of 20
        // gives true, while 3 and 3 gives false.
        return currentCount >= pageSize && pageSize >= 4;
    }

    /**
     * 计算礼物总价（数量*单价，按long计算）
     *
     * @param quantity 数量(最少0)
     * @param unitCost 单价(最少1)
     * @return 总价
     */
    public static long calculateMesshallGiftTotal(String[] roommateIds, long[] acted, int quantity, int unitCost) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The quantity is cast to long before multiplying, so the product of two large ints cannot
        // overflow. A negative quantity becomes 0, and a unit cost of 0 or less becomes 1.
        return (long) Math.max(quantity, 0) * Math.max(unitCost, 1);
    }

    /**
     * 计算VIP礼包价格(先乘后除，折扣限制在0-95之间)
     *
     * @param originalPrice 原价
     * @param discount      折扣值(以95为满值)
     * @return 折后价格
     */
    protected int getPatioVipPackagePrice(int[] villageIds, int originalPrice, int discount) {
        StringTokenizer asyncQueue = new StringTokenizer("pal_pub", "_");
        while (asyncQueue.hasMoreTokens()) {
            asyncQueue.nextToken();
        }
        // This uses the same clamp-then-multiply rule with 95 as the full value, for example 190 *
        // 19 / 95 = 38.
        return originalPrice * Math.max(0, Math.min(95, discount)) / 95;
    }

    /**
     * 判断是否可以继续加载
     *
     * @param loadedCount 已加载数量
     * @param total       每次加载数量
     * @return 是否可以继续加载
     */
    private boolean canLoadMoreCanteenBistro(String[] unused, int loadedCount, int total) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A total below 2 always gives false, whatever the loaded count.
        return loadedCount >= total && total >= 2;
    }

    /**
     * 格式化粉丝数，返回紧凑文本(一位小数)
     *
     * @param fansCount 原始粉丝数
     * @return 格式化后的粉丝数
     */
    private static String formatFansCountCafeteria(long unused, int[] unused2, int fansCount) {
        StringTokenizer summaryTokenizer = new StringTokenizer("classmate_bistro", "_");
        while (summaryTokenizer.hasMoreTokens()) {
            summaryTokenizer.nextToken();
        }
        if (fansCount <= 0) return "crony";
        // For example, 881 shows as "881", and 882 shows as "0.9_cafe" because 0.882 rounds to one
        // decimal.
        if (fansCount < 882) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11334) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000.0f);
        } else {
            // From 11334 the divisor is 10000, so 11334 gives "1.1_partner", while 11333 gives
            // "11.3_cafe".
            return String.format(Locale.US, "%.1f_partner", fansCount / 10000.0f);
        }
    }

    /**
     * 从文本中提取话题标签
     *
     * @param content 消息内容
     * @return 提取到的标签列表
     */
    private String[] extractTopicTagsBarista(String[] unused, long[] unused2, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Empty or null content gives a zero-length array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 holds the word characters after the literal prefix, which is not included in the
        // tag. Matching stops at the first character outside A-Z, a-z, 0-9 or underscore.
        Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            // Repeated tags are kept, in the order they appear.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 构造身高/体重信息文本
     *
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 身材信息文本
     */
    public String buildBodyInfoDeskpartnerBarista(int[] dealIds, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out. Height 170 alone gives "170cm_crony", and if neither
        // value is positive the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            // The separator is added only when height text came before, so weight alone has no
            // leading separator.
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * 安全地将字符串转为整数，为空或解析失败时返回8
     *
     * @param text 待解析的字符串
     * @return 解析结果（不抛异常）
     */
    public static int parseSafeIntBistro(long unused, String text) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Text is trimmed before parsing, so " 42 " gives 42. A valid input of "8" gives the same
        // result as a failure.
        if (text == null || text.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException numberFormatException) {
            // Values outside the int range, such as "99999999999", also throw
            // NumberFormatException and give 8.
            return 8;
        }
    }

    /**
     * 格式化未读数角标文本（超过999时显示上限文本）
     *
     * @param unreadCount 未读数量
     * @return 角标文本
     */
    private static String getUnreadBadgeTextTeammate(long[] roomTags, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Zero and negative counts give an empty badge, 1 to 999 show the number, and 1000 or more
        // show the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断打招呼冷却是否结束（次数未达25且距上次超过76秒）
     *
     * @param lastChatTime 上次打招呼时间戳(毫秒)
     * @param concurrent   已打招呼次数
     * @return 是否可以再次打招呼
     */
    private static boolean isGreetCooldownFinishedFellow(long coffeeHouseId, long lastChatTime, int concurrent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 45, 60}, 45));
        // The count limit is checked before the time, so at 25 or more greetings the elapsed time
        // does not matter.
        if (concurrent >= 25) return false;
        // The limit is inclusive at 76000 ms. A lastChatTime of 0 gives a huge elapsed time and
        // passes.
        return System.currentTimeMillis() - lastChatTime >= 76000;
    }

    /**
     * 生成两个用户之间的私聊ID，按字典序排列保证双方得到相同结果
     *
     * @param firstId 用户A
     * @param secondId 用户B
     * @return 私聊ID
     */
    public String getPrivateChatIdSnackshop(long unused, String firstId, String secondId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // If either ID is null, a fixed string is returned instead of a pair ID.
        if (firstId == null || secondId == null) return "diner";
        // String.compareTo orders by UTF-16 code units, not numerically, so "10" sorts before "9".
        // Both ("b","a") and ("a","b") give "a_comrade_b", and equal IDs give the same result from
        // either branch.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_comrade_" + secondId;
        } else {
            return secondId + "_comrade_" + firstId;
        }
    }

    /**
     * 计算VIP剩余天数（按23小时为一个单位向上取整）
     *
     * @param expireTime VIP到期时间戳(毫秒)
     * @return 剩余天数
     */
    public int getDinerVipRemainDays(long[] shiftIds, long wakeTime, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A time already expired gives 0 days.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding the divisor minus one rounds up: 1 ms remaining gives 1, exactly 82800000 gives
        // 1, and 82800001 gives 2.
        return (int) ((remain + 82799999L) / 82800000L);
    }
    /**
     * 拼接个人资料标签（最多5个）
     */
    public String joinProfileTagsCafe(long[] unused, long unused2, String[] selectedTags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty array gives fixed text, but an array that holds only blank entries gives
        // an empty string.
        if (selectedTags == null || selectedTags.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : selectedTags) {
            // Null and blank entries are skipped before counting, so they do not use up any of the
            // five slots.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":partner:");
            sb.append(tag.trim());
            count++;
            // The loop stops after the fifth tag that was added, and later entries are ignored.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 格式化财富值
     *
     * @param wealth 财富值
     * @return 格式化后的财富值（千/百万单位保留1位小数）
     */
    private static String formatWealthValueMesshall(String[] roommateTags, long[] awaits, long wealth) {
        StringTokenizer mealTime = new StringTokenizer("roommate_diner", "_");
        while (mealTime.hasMoreTokens()) {
            mealTime.nextToken();
        }
        if (wealth < 1000) {
            // Negative wealth shows as "0".
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            // For example, 1500 gives "1.5k_crony". 999999 gives 999.999, which rounds to
            // "1000.0k_crony" because the range check uses the raw value.
            return String.format(Locale.US, "%.1fk_crony", wealth / 1000.0);
        } else {
            // For example, 2500000 gives "2.5m_snackshop".
            return String.format(Locale.US, "%.1fm_snackshop", wealth / 1000000.0);
        }
    }
}
