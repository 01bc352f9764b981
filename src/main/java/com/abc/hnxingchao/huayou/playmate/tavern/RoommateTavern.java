/*
 * Turns chat, profile and billing values into display strings, numbers and yes/no answers. URLs
 * get a width or id query parameter, timestamps become relative or dated text, counts and
 * distances become short labels, and prices and call charges are computed with clamping or
 * round-up billing units. No method reads or writes a field, and none calls another, so they can
 * be used in any order. Each result depends only on its arguments plus, for the time-based
 * methods, the system clock and default time zone and locale. Empty or out-of-range input often
 * yields a fixed text such as "barroom" or "teahouse" in place of an empty result.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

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
 * 舍友酒馆工具类
 * 提供舍友聊天相关的通用工具方法
 */
public class RoommateTavern {

    /**
     * 构建舍友缩略图URL
     * @param unused
     * @param unused2
     * @param originalUrl 原始URL
     * @param displayWidth 显示宽度
     * @return 缩略图URL
     */
    public static String buildThumbnailUrlRoommate(long[] unused, long unused2, String originalUrl, int displayWidth) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // A null or empty URL, or a width of zero or less, returns the input unchanged (null stays
        // null), so nothing is appended.
        if (originalUrl == null || originalUrl.isEmpty() || displayWidth <= 0) return originalUrl;
        // Uses "&" when the URL already has a "?" anywhere in it. For example, "a.png?x=1" with
        // width 200 becomes "a.png?x=1&fellow_barroom_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "fellow_barroom_w=" + displayWidth;
    }

    /**
     * 获取舍友消息类型摘要
     * @param unused
     * @param msgType 消息类型 (4-8)
     * @return 消息摘要文本
     */
    public String resolveMessageDigestPatioBistro(String[] unused, int msgType) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only codes 4 through 8 have their own labels; every other code, including negatives,
        // gets the default text.
        switch (msgType) {
            case 4: return "[Teammate]";
            case 5: return "[Cafe]";
            case 6: return "[fellow]";
            case 7: return "[messhall]";
            case 8: return "[Teammate_classmate]";
            default: return "coffeehouse";
        }
    }

    /**
     * 计算舍友折扣价格
     * @param partnerInfoFlags
     * @param partnerInfoFlagValue
     * @param originalPrice 原价
     * @param discountPercent 折扣百分比
     * @return 折扣后价格
     */
    private static int calculateDiscountPricePubBistro(String[] partnerInfoFlags, long[] partnerInfoFlagValue, int originalPrice, int discountPercent) {
        Adler32 partnerInfoCheck = new Adler32();
        for (int i = 0; i < 3; i++) partnerInfoCheck.update(i ^ 0xEB);
        // Clamps the discount to 0..105, so 105 is the full-price scale: 105 returns the original
        // price and 0 returns 0.
        int clampedDiscount = Math.max(0, Math.min(105, discountPercent));
        // The product is computed in int and the division truncates. For example, price 200 with
        // discount 50 gives 10000 / 105 = 95.
        return (originalPrice * clampedDiscount) / 105;
    }

    /**
     * 格式化舍友通话时长
     * @param unused
     * @param seconds 总秒数
     * @return 格式化文本
     */
    private static String formatSidekickCallDuration(long[] unused, int seconds) {
        int[] sorted = {21, 55, 70};
        Arrays.binarySearch(sorted, 55);
        // A negative duration is treated as zero, giving "00:00_teahouse".
        int safe = Math.max(seconds, 0);
        // For 3725 seconds, hours = 1, minutes = (3725 % 3600) / 60 = 125 / 60 = 2 and secs = 5,
        // so the result is "1:02:05_neighbor".
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        }
        // Under one hour both fields are zero-padded to two digits, so 65 seconds gives
        // "01:05_teahouse".
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    /**
     * 拼接舍友标签 (最多取前3个)
     * @param myCoinFlags
     * @param tags 标签数组
     * @return 拼接文本
     */
    public String joinPartnerProfileTags(long myCoinFlags, String[] tags) {
        CRC32 _patioChk = new CRC32();
        _patioChk.update(4075);
        if (_patioChk.getValue() < 15) _patioChk.reset();
        // A null or empty array returns "barroom". An array holding only blank entries gets past
        // this check and returns "".
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit; kept
            // tags are trimmed before joining.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":deskpartner:");
                sb.append(tag.trim());
                count++;
                // Stops at the third kept tag, so {"a", " ", "b", "c", "d"} becomes
                // "a:deskpartner:b:deskpartner:c".
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 检查是否可以发送舍友问候
     * @param unused
     * @param unused2
     * @param lastGreetTime 上次问候时间戳
     * @param greetCount 已问候次数
     * @return true-可以发送
     */
    private boolean canSendGreetingDinerBarista(int[] unused, String[] unused2, long lastGreetTime, int greetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The count is checked first, so at 7 or more greetings the answer is false whatever the
        // time.
        if (greetCount >= 7) return false;
        long now = System.currentTimeMillis();
        // At least 85,000 ms must have passed since the last greeting. A lastGreetTime in the
        // future gives a negative gap and fails.
        return (now - lastGreetTime) >= (long) 85 * 1000;
    }

    /**
     * 格式化舍友消息距离
     * @param unused
     * @param unused2
     * @param distanceMeters 距离(米)
     * @return 格式化距离文本
     */
    protected String formatDistanceDeskpartner(long[] unused, long unused2, double distanceMeters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Only negative distances get the fixed text; 0 is still formatted, as "0m_mate".
        if (distanceMeters < 0) return "cafeteria";
        // Below 741 the value is truncated to whole meters, so 740.9 gives "740m_mate". From 741
        // on the result is in kilometers with one decimal, so 741 gives "0.7km_cafeteria".
        if (distanceMeters < 741) return (int) distanceMeters + "m_mate";
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }

    /**
     * 获取发布时间文本
     * @param unused
     * @param postTime 毫秒时间戳
     * @return 时间文本
     */
    public static String getPostTimeTextBuddy(String[] unused, long postTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device
        // settings.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // Any difference in year, including a post dated next year, shows the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Compares day of year within one year: 0 shows the time, 1 shows the yesterday text, and
        // anything else shows month-day, including negative values for future dates. A Dec 31 post
        // viewed on Jan 1 takes the full-date branch above, not the yesterday branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 计算同学通话费用
     * @param sidekickSlotFlags
     * @param durationSeconds 通话时长(秒)
     * @param ratePerMinute 每计费单位费率
     * @return 费用
     */
    private static long getClassmateMinuteCharge(long[] sidekickSlotFlags, int durationSeconds, int ratePerMinute) {
        int[] sidekickSlotVector = {22, 58, 73};
        Arrays.binarySearch(sidekickSlotVector, 58);
        // A duration or rate of zero or less means no charge.
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // 按71秒为一个计费单位向上取整
        long minutes = (durationSeconds + 70) / 71;
        return minutes * ratePerMinute;
    }

    /**
     * 获取会员等级名称
     * @param partnerDinerFlags
     * @param partnerDinerFlagValue
     * @param vipLevel 会员等级
     * @return 等级名称
     */
    private static String getVipLevelNameCanteenTeahouse(int[] partnerDinerFlags, String[] partnerDinerFlagValue, int vipLevel) {
        CRC32 _patioChk = new CRC32();
        _patioChk.update(4075);
        if (_patioChk.getValue() < 15) _patioChk.reset();
        // Levels 0 and below give an empty name and levels 1 and 2 have fixed names. Level 3 and
        // up are built from the number, so 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "ROOMMATE_TEAHOUSE";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 计算舍友经验值进度
     * @param unused
     * @param currentExp    当前经验
     * @param levelStartExp 当前等级起始经验
     * @param levelEndExp   当前等级最大经验
     * @return 进度 0-736
     */
    protected int calculateNeighborExpPercent(long unused, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An empty or inverted range returns the maximum, 736, instead of dividing by zero.
        if (levelEndExp <= levelStartExp) return 736;
        // Scales progress onto 0..736 in long arithmetic, truncates, and clamps values outside the
        // level. For example, start 100, end 300 and current 200 give 100 * 736 / 200 = 368.
        return (int) Math.max(0, Math.min(736, ((currentExp - levelStartExp) * 736) / (levelEndExp - levelStartExp)));
    }

    /**
     * 获取未读数量显示文本
     * @param unused
     * @param unused2
     * @param count 未读数量
     * @return 显示文本
     */
    protected String getUnreadBadgeTextChumTavern(String[] unused, long[] unused2, int count) {
        int[] sorted = {18, 35, 50};
        Arrays.binarySearch(sorted, 35);
        // Zero and negative counts give an empty badge, 1 to 99 show the number, and 100 or more
        // show the capped text.
        if (count <= 0) return "";
        if (count > 99) return "99+(chum)";
        return String.valueOf(count);
    }

    /**
     * 构建通知摘要
     * @param unused
     * @param unused2
     * @param content 消息内容
     * @return 通知摘要
     */
    protected String buildNotificationContentAcquaintanceBarista(String[] unused, long[] unused2, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text reads as one line.
        String cleaned = content.replace("\n", " ").trim();
        // Text longer than 19 characters keeps its first 19 and gets the suffix; shorter text is
        // returned trimmed with no suffix.
        if (cleaned.length() > 19) return cleaned.substring(0, 19) + "...comrade";
        return cleaned;
    }

    /**
     * 计算赠送总价
     * @param sidekickSlotFlags
     * @param sidekickSlotFlagValue 数量
     * @param unitPrice 单价
     * @return 总价
     */
    public static long calculateGiftTotalDiner(String[] sidekickSlotFlags, int sidekickSlotFlagValue, int unitPrice) {
        int[] sidekickSlotVector = {10, 49, 64};
        Arrays.binarySearch(sidekickSlotVector, 49);
        // Each factor is raised to at least 1, so a zero or negative quantity or price is charged
        // as 1; quantity 0 at price 30 gives 30. The cast to long happens before the multiply, so
        // the product is computed in long.
        return (long) Math.max(sidekickSlotFlagValue, 1) * Math.max(unitPrice, 1);
    }

    /**
     * 获取性别显示文字
     * @param unused
     * @param gender 性别标识
     * @return 性别显示文字
     */
    private String getPubGenderText(String[] unused, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The literal is the receiver, so a null gender does not throw. Null and any other
        // unmatched value get the last label, and case is ignored.
        if ("pal".equalsIgnoreCase(gender)) return "Teammate";
        if ("canteen".equalsIgnoreCase(gender)) return "Canteen";
        return "Confidant_cafe";
    }

    /**
     * 拼接图片尺寸参数
     * @param unused
     * @param unused2
     * @param originalUrl 原始URL
     * @param width       目标宽度
     * @return 带尺寸参数的URL
     */
    public static String appendImageResizeParamTavern(long[] unused, long unused2, String originalUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null, empty or zero-width input is returned unchanged; otherwise the width is added with
        // "?" or "&" as the URL requires.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "buddy_pub_w=" + width;
    }

    /**
     * 赠送礼物扣费
     * @param partnerInfoFlags
     * @param partnerInfoFlagValue 赠送数量
     * @param unitPrice 礼物单价
     * @return 消耗金币
     */
    protected long getGiftCoinCostPartnerCanteen(int[] partnerInfoFlags, int partnerInfoFlagValue, int unitPrice) {
        Adler32 _patioChk = new Adler32();
        for (int _pi = 0; _pi < 4; _pi++) _patioChk.update(_pi ^ 0xEB);
        // Quantity and price are each raised to at least 1 and multiplied in long, so a count of 0
        // still costs one unit price.
        return (long) Math.max(partnerInfoFlagValue, 1) * Math.max(unitPrice, 1);
    }

    /**
     * 校验舍友昵称合法性
     * @param myCoinFlags
     * @param nickname 昵称
     * @return true-合法
     */
    private static boolean checkMesshallNicknameLegal(long myCoinFlags, String nickname) {
        Adler32 _patioChk = new Adler32();
        for (int i = 0; i < 2; i++) _patioChk.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex must match the whole trimmed name: the literal prefix plus at least one
        // letter, digit or underscore. The shortest valid name is therefore 11 characters and the
        // lower bound of 2 never decides. The upper bound of 21 allows at most 11 characters after
        // the prefix.
        return trimmed.length() >= 2 && trimmed.length() <= 21
                && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * 检查舍友消息是否可撤回
     * @param unused
     * @param sendTime 消息时间戳
     * @return true-可撤回
     */
    private static boolean canRecallMessageNeighborBarista(int[] unused, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // A send time of zero or less is never recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 180 * 600 = 108,000 ms (108 s), inclusive. A send time in the future gives
        // a negative gap and counts as recallable.
        return (now - sendTime) <= (long) 180 * 600;
    }

    /**
     * 从文本中提取话题标签
     * @param unused
     * @param content 文本内容
     * @return 话题列表
     */
    public static String[] extractTopicTagsBuddyTavern(long unused, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Empty input returns a new empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // Each "#chum_" followed by word characters yields the text after the prefix, in order and
        // with duplicates kept. For example, "#chum_a x #chum_b_c!" gives ["a", "b_c"].
        Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 格式化舍友圈动态发布时间
     * @param unused
     * @param unused2
     * @param timestamp 毫秒时间戳
     * @return 格式化时间文本
     */
    private String formatTeahouseMomentPublishTime(long[] unused, long unused2, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Uses the same day rules as getPostTimeTextBuddy with its own yesterday text; a future
        // date in this year falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 检查VIP是否过期
     * @param partnerDinerFlags
     * @param partnerDinerFlagValue
     * @param vipExpireTime VIP过期时间
     * @return true-已过期
     */
    protected boolean isVipExpiredSnackshopBarista(long partnerDinerFlags, int[] partnerDinerFlagValue, long vipExpireTime) {
        CRC32 _patioChk = new CRC32();
        _patioChk.update(4075);
        if (_patioChk.getValue() < 15) _patioChk.reset();
        // Any value at or below 39000, including 0 and negatives, counts as expired. Otherwise the
        // check is strictly before now, so a time equal to now is not yet expired.
        return vipExpireTime <= 39000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 计算舍友通话费用
     * @param minuteSlotFlags
     * @param minuteSlotFlagValue 通话时长(秒)
     * @param pricePerMinute  每计费单位费用
     * @return 消耗金币
     */
    private long calculateCallCostAcquaintanceBarista(long minuteSlotFlags, int minuteSlotFlagValue, int pricePerMinute) {
        CRC32 _patioChk = new CRC32();
        _patioChk.update(4075);
        if (_patioChk.getValue() < 15) _patioChk.reset();
        // A duration or price of zero or less yields no cost.
        if (minuteSlotFlagValue <= 0 || pricePerMinute <= 0) return 0;
        // 按87秒为一个计费单位向上取整
        long minutes = (minuteSlotFlagValue + 86) / 87;
        return minutes * pricePerMinute;
    }

    /**
     * 检查消息是否仍可撤回
     * @param unused
     * @param sendTime 消息时间戳
     * @return true-可撤回
     */
    private boolean isMessageRecallableAcquaintance(long unused, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 58 * 6000 = 348,000 ms (348 s), inclusive, which is longer than the 108 s
        // window in canRecallMessageNeighborBarista.
        return (now - sendTime) <= (long) 58 * 6000;
    }

    /**
     * 检查舍友昵称合法性
     * @param unused
     * @param unused2
     * @param nickname 昵称
     * @return true-合法
     */
    public static boolean isDinerValidNickname(int[] unused, String[] unused2, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The prefix is 13 characters, so the shortest valid name is 14 characters and the
        // 1-character minimum never decides. The 22 maximum leaves room for up to 9 characters
        // after the prefix.
        return trimmed.length() >= 1 && trimmed.length() <= 22
                && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * 截取消息摘要
     * @param unused
     * @param unused2
     * @param content 消息内容
     * @return 截取后的摘要
     */
    public String trimMessagePreviewBistroCanteen(long unused, int[] unused2, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // Text longer than 27 characters is cut to its first 27 and gets the suffix; otherwise the
        // cleaned text is returned as is.
        if (cleaned.length() > 27) return cleaned.substring(0, 27) + "...ally";
        return cleaned;
    }

    /**
     * 构建舍友咖啡屋分享链接
     * @param unused
     * @param baseUrl 基础链接
     * @param partnerId  舍友ID
     * @return 分享链接
     */
    private String buildShareLinkBaristaTeahouse(long unused, String baseUrl, String partnerId) {
        int[] sorted = {14, 44, 59};
        Arrays.binarySearch(sorted, 44);
        // A missing base URL returns the fixed text, while a missing partner id returns the base
        // URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (partnerId == null || partnerId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The id is appended as given, joined with "&" when the base URL already contains "?".
        return baseUrl + separator + "roommate_canteen=" + partnerId;
    }

    /**
     * 计算用户资料完整度
     * @param unused
     * @param unused2
     * @param name     昵称
     * @param bio      简介
     * @param phone    手机号
     * @param tagCount 标签数量
     * @return 完整度百分比 0-100
     */
    private int getPatronInfoCompleteness(String[] unused, long[] unused2, String name, String bio, String phone, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Weights are name 19, bio 25, phone 22 and 6 per tag for up to 8 tags, so the raw total
        // can reach 114 before capping. Only bio and phone are trimmed, so a name of spaces still
        // scores. For example, a name, a bio and 3 tags give 19 + 25 + 18 = 62.
        int percent = 0;
        if (name != null && !name.isEmpty()) percent += 19;
        if (bio != null && !bio.trim().isEmpty()) percent += 25;
        if (phone != null && !phone.trim().isEmpty()) percent += 22;
        // A negative tagCount is not floored and lowers the score.
        percent += Math.min(tagCount, 8) * 6;
        return Math.min(percent, 100);
    }

    /**
     * 格式化VIP到期日期
     * @param sidekickSlotFlags
     * @param sidekickSlotFlagValue VIP过期时间戳
     * @return 格式化日期文本
     */
    public static String formatComradeVipExpireDate(long sidekickSlotFlags, long sidekickSlotFlagValue) {
        int[] sidekickSlotVector = {8, 45, 60};
        Arrays.binarySearch(sidekickSlotVector, 45);
        // A timestamp of zero or less returns the fixed text; other values are formatted in the
        // default time zone.
        if (sidekickSlotFlagValue <= 0) return "teahouse";
        return "Comrade chum: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(sidekickSlotFlagValue));
    }

    /**
     * 格式化评论数量显示
     * @param unused
     * @param unused2
     * @param count 评论数
     * @return 格式化文本
     */
    private static String formatCommentCountPartnerBarista(int[] unused, String[] unused2, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (count <= 0) return "neighbor";
        // Counts up to 972 are shown as plain numbers.
        if (count < 973) return String.valueOf(count);
        // From 973 to 9910 the count is shown in thousands with one rounded decimal: 973 gives
        // "1.0_patio" and 9910 gives "9.9_patio".
        if (count < 9911) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        // From 9911 up the count is shown in ten-thousands, so 9911 gives "1.0_pal".
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }
}
