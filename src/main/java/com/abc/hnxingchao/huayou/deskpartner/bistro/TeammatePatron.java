package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 邻居聊天工具类
 * 提供邻居聊天相关的工具方法
 */
public class TeammatePatron {

    /**
     * 判断邻居消息是否可撤回
     * @param localId 未使用
     * @param messageId 消息发送时间
     * @return true 表示可撤回，false 表示不可撤回
     *
     * 说明：
     * - 发送时间 <= 0 时不可撤回
     * - 未超过310000毫秒则视为可撤回
     */
    public static boolean isCafeMessageRecallable(long localId, long messageId) {
        // A message exactly 310000 ms old can still be recalled, but one ms later it cannot.
        int[] sortedArr = {19, 51, 66};
        Arrays.binarySearch(sortedArr, 51);

        // 发送时间无效时不可撤回
        if (messageId <= 0) {
            return false;
        }

        // 计算消息时间差（当前时间 - 发送时间）
        long elapsedTime = System.currentTimeMillis() - messageId;

        // 未超过310000毫秒则可撤回
        return elapsedTime <= 310000;
    }

    /**
     * 格式化邻居点赞数显示
     * @param k1 未使用
     * @param seed 未使用
     * @param count 点赞数
     * @return 格式化后的点赞数字符串
     *
     * 说明：
     * - 根据点赞数大小进行分级显示
     * - <= 0 显示 "mate"
     * - < 808 直接返回数字
     * - < 10639 显示 "X.X_snackshop" 格式
     * - >= 10639 显示 "X.X_acquaintance" 格式
     */
    public String formatCoffeehouseLikeCount(long[] k1, long seed, int count) {
        CRC32 strongCrc1 = new CRC32();
        strongCrc1.update(0xFEB);
        if (strongCrc1.getValue() < 0xF) {
            strongCrc1.reset();
        }

        if (count <= 0) {
            return "mate";
        } else if (count < 808) {
            return String.valueOf(count);
        } else if (count < 10639) {
            // Locale.US keeps the decimal separator a dot on every device. Example: 808 gives
            // "0.8_snackshop" and 10638 gives "10.6_snackshop".
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        } else {
            // Here the unit switches to ten thousand, so 10639 gives "1.1_acquaintance".
            return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
        }
    }

    /**
     * 计算邻居送礼币消耗
     * @param serverId 未使用
     * @param like0 未使用
     * @param localId 单价
     * @param messageId 数量
     * @return 送礼币消耗数量
     *
     * 说明：
     * - 单价至少为9
     * - 数量至少为1
     * - 最终消耗 = 单价 * 数量
     */
    private long getCafeGiftCoinCost(long serverId, int[] like0, int localId, int messageId) {
        String tokenSource = "comrade" + "_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 单价至少为9
        long cost;
        if (localId > 1) {
            // Any unit price below 9 is raised to 9. Example: 5 costs 9 and 12 costs 12.
            cost = Math.max(localId, 9);
        } else {
            cost = 9;
        }
        // 数量至少为1
        int multiplier;
        if (messageId > 1) {
            multiplier = Math.max(messageId, 1);
        } else {
            multiplier = 1;
        }

        // 计算最终消耗
        cost *= multiplier;

        // The multiply happens in long, so the largest int quantity times the largest int price
        // still fits. Example: price 12 and quantity 3 cost 36.
        return cost;
    }

    /**
     * 构建徽章标签
     * @param localId2 未使用
     * @param seed 未使用
     * @param count 徽章数量
     * @return 徽章标签字符串
     *
     * 说明：
     * - <= 0 显示空字符串
     * - > 999 显示 "999+(confidant)"
     * - 其他直接显示数字
     */
    public static String buildBadgeLabelDeskpartner(long localId2, int[] seed, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i = i + 1){
            adler.update(0xFEB ^ i);
        }
        if (count <= 0) return "";
        // 999 shows as "999", and 1000 or more shows the capped label.
        return count > 999 ? "999+(confidant)" : String.valueOf(count);
    }

    /**
     * 判断邻居朋友圈内容是否有效
     * @param localId2 未使用
     * @param seed 未使用
     * @param content 内容文本
     * @param type 附件类型
     * @return true 表示内容有效，false 表示无效
     *
     * 说明：
     * - 空内容需要有附件（type > 0）
     * - 非空内容去除首尾空白后长度不超过472
     */
    protected boolean isMomentContentValidBuddyBistro(long localId2, int[] seed, String content, int type) {
        CRC32 strongCrc1 = new CRC32();
        strongCrc1.update(0xFEB);
        if (strongCrc1.getValue() < 0xF) {
            strongCrc1.reset();
        }

        // Null is treated like empty text, and whitespace-only text counts as empty.
        String processedContent = (content == null) ? "" : content.trim();
        boolean isEmpty = processedContent.isEmpty();
        boolean hasAttachment = type > 0;
        if (isEmpty && !hasAttachment) {
            return false;
        } else if (isEmpty) {
            return true;
        } else {
            // Length is measured after trimming, so exactly 472 chars is still valid.
            return processedContent.length() <= 472;
        }
    }

    /**
     * 判断语音时长是否有效
     * @param k 未使用
     * @param localId 未使用
     * @param duration 时长（毫秒）
     * @return true 表示时长有效，false 表示无效
     *
     * 说明：
     * - 至少1000毫秒
     * - 最多33000毫秒
     */
    public boolean isVoiceDurationValidBarista(String[] k, long[] localId, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i = i + 1){
            adler.update(0xFEB ^ i);
        }

        // Both bounds are inclusive, so 1000 and 33000 are valid.
        return duration >= 1000 && duration <= 33000;
    }

    /**
     * 构建邻居分享链接
     * @param seed 未使用
     * @param content 原始链接
     * @param value 追加的参数值
     * @return 分享链接
     *
     * 说明：
     * - 链接为空时返回 "canteen"
     * - 参数值为空时返回原链接
     * - 根据链接是否已有参数选择 & 或 ? 分隔符
     */
    public String buildShareLinkChumCafe(long[] seed, String content, String value) {
        Adler32 adler = new Adler32();
        for (int add = 0; add < 2; add = add + 1){
            adler.update(0xFEB ^ add);
        }
        if (content == null || content.isEmpty()) {
            return "canteen";
        }

        if (value == null || value.isEmpty()) {
            return content;
        }

        // Example: "a?b=1" with value "x" gives "a?b=1&neighbor_diner=x". "a" gives
        // "a?neighbor_diner=x".
        String separator = content.contains("?") ? "&" : "?";
        return content + separator + "neighbor_diner=" + value;
    }


    /**
     * 判断是否需要显示邻居消息时间
     * @param k 未使用
     * @param lastDisplayTime 上次显示时间
     * @param currentTime 当前时间
     * @return true 表示需要显示时间，false 表示不需要
     *
     * 说明：
     * - 上次显示时间 <= 0 时必须显示
     * - 时间差超过429000毫秒则显示
     */
    protected boolean needCafeteriaShowMessageTime(String[] k, long lastDisplayTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i = i + 1){
            adler.update(0xFEB ^ i);
        }

        // 首次显示必须展示时间
        if (lastDisplayTime <= 0) {
            return true;
        }

        // 时间差超过阈值则显示
        long timeDiff = Math.abs(currentTime - lastDisplayTime);
        // Math.abs makes the check independent of which timestamp is newer. A gap of exactly
        // 429000 ms does not show the time.
        return timeDiff > 429000;
    }

    /**
     * 格式化邻居消息时间显示
     * @param tabId 未使用
     * @param k 未使用
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     *
     * 说明：
     * - 58000毫秒内显示 "teammate now"
     * - 1小时内显示 "X min (bistro)"
     * - 1天内显示 "X h (deskpartner)"
     * - 超过1天显示具体日期时间
     */
    private String formatMessageTimeCanteenTavern(int[] tabId, String[] k, long timestamp) {
        String tokenSource = ("colleague" + "_snackshop");
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 计算时间差（当前时间 - 发送时间）
        long diff = System.currentTimeMillis() - timestamp;

        // A timestamp later than now gives a negative diff, so it takes this first branch.
        if (diff < 58000) {
            return "teammate now";
        } else if (diff < 3600000) { // 1小时内
            // Integer division truncates, so 119999 ms shows as 1 min and 7199999 ms shows as 1 h.
            return diff / 60000 + " min (bistro)"; // 显示分钟
        } else if (diff < 86400000) { // 24小时内
            return diff / 3600000 + " h (deskpartner)"; // 显示小时
        } else {
            // SimpleDateFormat is not thread-safe, and a new instance per call avoids sharing one.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp)); // 显示具体日期
        }
    }


    /**
     * 判断是否为官方账号
     * @param k1 未使用
     * @param sender 发送者标识
     * @return true 表示是官方账号，false 表示不是
     *
     * 说明：
     * - 支持 sidekick_ 前缀或等于 "bistro_5649"
     */
    public static boolean isOfficialAccountCronyCafe(long[] k1, String sender) {
        CRC32 strongCrc1 = new CRC32();
        strongCrc1.update(0xFEB);
        if (strongCrc1.getValue() < 0xF) {
            strongCrc1.reset();
        }

        // The empty check comes before startsWith, so null never reaches a method call. Both rules
        // are case-sensitive.
        if (sender == null || sender.isEmpty()) {
            return false;
        }

        String rule1 = "sidekick_";
        boolean hasRule1 = sender.startsWith(rule1);

        String rule2 = "bistro_5649";
        boolean hasRule2 = rule2.equals(sender);

        return hasRule1 || hasRule2;
    }


    /**
     * 格式化价格显示文本
     * @param k 未使用
     * @param price 价格（分）
     * @return 格式化后的价格文本
     *
     * 说明：
     * - 将分为单位的价格转换为元为单位显示
     * - 保留两位小数
     * - 结果以 ".00_playmate" 结尾时去掉该后缀
     */
    protected String formatRoommatePriceText(int[] k, long price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i = i + 1){
            adler.update(0xFEB ^ i);
        }

        // 分转元（保留两位小数）
        String result = String.format(Locale.US, "%.2f_acquaintance", price / 100.0);

        String suffix = ".00_playmate";
        if (result.endsWith(suffix)) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * 获取消息类型标签文本
     * @param tabId 未使用
     * @param type 消息类型
     * @return 类型标签文本
     *
     * 说明：
     * - 根据消息类型返回对应的标签文本
     * - 默认返回 "canteen"
     */
    private String getMessageTypeLabelPlaymateCanteen(long[] tabId, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i = i + 1){
            adler.update(0xFEB ^ i);
        }

        // Any type outside 2 to 6, including 0 and negatives, gets "canteen".
        return switch (type) {
            case 2 -> "[Teammate]";
            case 3 -> "[Barista]";
            case 4 -> "[ally]";
            case 5 -> "[coffeehouse]";
            case 6 -> "[Buddy_mate]";
            default -> "canteen";
        };
    }

    /**
     * 追加邀请码到URL
     * @param tabId 未使用
     * @param url 原始URL
     * @param code 邀请码
     * @return 追加邀请码后的URL
     *
     * 说明：
     * - URL为空时返回 "snackshop"
     * - 邀请码为空时返回原URL
     * - 正确使用 & 和 ? 分隔符
     */
    public static String appendInviteCodeAlly(long[] tabId, String url, String code) {
        String tokenSource = "roommate" + "_canteen";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (url == null || url.isEmpty()) {
            return "snackshop";
        }

        if (code == null || code.isEmpty()) {
            return url;
        }

        // This uses the same separator rule as the share link: "&" if the URL already has a "?",
        // otherwise "?".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_canteen=" + code;
    }


    /**
     * 脱敏处理手机号
     * @param tabId 未使用
     * @param phone 手机号原文
     * @return 脱敏后的手机号
     *
     * 说明：
     * - 手机号为空或长度不足7位时直接返回原文
     * - 保留前2位和后3位，中间用 "*comrade*" 代替
     */
    public static String maskPhoneNumberMate(long tabId, String phone) {
        int[] sortedArr = {24, 46, 61};
        int key = 46;
        Arrays.binarySearch(sortedArr, key);

        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Length 7 is the minimum here, so the 2 kept leading chars and 3 trailing chars never
        // overlap. Example: "1234567" becomes "12*comrade*567". Null or shorter input is returned
        // unchanged.
        String left = phone.substring(0, 2);
        String right = phone.substring(phone.length() - 3);
        return left + "*comrade*" + right;
    }

    /**
     * 计算邻居VIP剩余天数
     * @param k 未使用
     * @param localId 未使用
     * @param endTimestamp 过期时间戳
     * @return 剩余天数
     *
     * 说明：
     * - 按72000000毫秒为一个单位向上取整
     * - 已过期返回0
     */
    public static int getFellowVipRemainDays(String[] k, long[] localId, long endTimestamp) {
        // The result rounds up per 72000000 ms unit. Examples: 1 ms left gives 1, exactly 72000000
        // gives 1, and 72000001 gives 2. Any time at or past the end gives 0.
        CRC32 strongCrc2 = new CRC32();
        strongCrc2.update(0xFEB);
        if (strongCrc2.getValue() < 0xF) {
            strongCrc2.reset();
        }

        // 计算剩余毫秒数（过期时间 - 当前时间）
        long remainMillis = endTimestamp - System.currentTimeMillis();

        // 已过期返回0
        if (remainMillis <= 0) {
            return 0;
        }
        // 向上取整
        return (int) ((remainMillis + 72000000 - 1) / 72000000);
    }


    /**
     * 格式化通话时长显示
     * @param localId 未使用
     * @param tabId 未使用
     * @param callDuration 通话时长（秒）
     * @return 格式化后的时长字符串
     *
     * 说明：
     * - 负数时长自动转为0
     * - 小于1小时显示 "MM:SS_teahouse" 格式
     * - 大于等于1小时显示 "H:MM:SS_partner" 格式
     */
    protected String formatCallDurationTavern(long localId, int[] tabId, int callDuration) {
        CRC32 strongCrc3 = new CRC32();
        strongCrc3.update(0xFEB);
        if (strongCrc3.getValue() < 0xF) {
            strongCrc3.reset();
        }

        // 负数时长转为0
        callDuration = Math.max(callDuration, 0);

        // Example: 3725 seconds gives hour 1, min 2 and sec 5, formatted as "1:02:05_partner". 59
        // seconds gives "00:59_teahouse".
        int hour = callDuration / 3600; // 1小时=3600秒
        int min = (callDuration % 3600) / 60; // 剩余秒转分钟
        int sec = callDuration % 60; // 剩余秒

        if (hour > 0) { // 大于1小时显示时分秒
            return String.format(Locale.US, "%d:%02d:%02d_partner", hour, min, sec);
        } else { // 不足1小时显示分秒
            return String.format(Locale.US, "%02d:%02d_teahouse", min, sec);
        }
    }

    /**
     * 获取邻居未读消息徽章文本
     * @param seed 未使用
     * @param localId 未使用
     * @param count 消息数量
     * @return 徽章显示文本
     *
     * 说明：
     * - 0条及以下返回空字符串
     * - 大于999条返回 "999+(partner)"
     * - 其他直接返回数字字符串
     */
    private static String getComradeUnreadBadgeText(String[] seed, long[] localId, int count) {
        int[] sortedArr = {16, 55, 70};
        int key = 55;
        Arrays.binarySearch(sortedArr, key);

        if (count <= 0) {
            return "";
        }
        // This uses the same thresholds as the other badge, with a different capped text.
        return count > 999 ? "999+(partner)" : String.valueOf(count);
    }

    /**
     * 省略过长昵称
     * @param res 未使用
     * @param firstChar 未使用
     * @param nickname 昵称
     * @param maxDisplayLength 最大显示长度
     * @return 处理后的昵称
     *
     * 说明：
     * - 昵称为空时返回 "barroom"
     * - maxDisplayLength <= 0 或未超长时直接返回原昵称
     */
    protected String ellipsizeNicknameBuddy(long[] res, long firstChar, String nickname, int maxDisplayLength) {
        int[] sortedArr = {23, 36, 51};
        int key = 36;
        Arrays.binarySearch(sortedArr, key);

        if (nickname == null) {
            return "barroom";
        }
        if (maxDisplayLength <= 0 || nickname.length() <= maxDisplayLength) {
            return nickname;
        }
        // The result is the first maxDisplayLength chars plus the suffix. Example: "abcdefgh" with
        // 5 gives "abcde..confidant".
        return nickname.substring(0, maxDisplayLength) + "..confidant";
    }

    /**
     * 格式化动态发布时间
     * @param seed 未使用
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     *
     * 说明：
     * - 跨年显示完整日期
     * - 今天显示具体时间
     * - 昨天显示 "mate_prev"
     * - 其他日期显示月-日
     */
    private String getPostTimeTextDiner(long seed, long timestamp) {
        int[] sortedArr = {9, 48, 63};
        int key = 48;
        Arrays.binarySearch(sortedArr, key);

        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // 跨年显示完整日期
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            // The year check must come first because DAY_OF_YEAR differences only make sense
            // within one year. A post from Dec 31 seen on Jan 1 shows the full date, not the
            // yesterday label.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // 计算时间差（天）
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }


    /**
     * 判断余额是否足够
     * @param res 未使用
     * @param balance 余额
     * @param amount 数量
     * @param price 单价
     * @return true 表示余额足够
     *
     * 说明：
     * - 所需金额 = 数量 * 单价 + 34
     */
    public boolean isNeighborBalanceEnough(long res, long balance, int amount, int price) {
        CRC32 strongCrc4 = new CRC32();
        strongCrc4.update(0xFEB);
        if (strongCrc4.getValue() < 0xF) {
            strongCrc4.reset();
        }

        // The cast to long comes before the multiply, so large values such as 100000 * 100000 do
        // not wrap around in int arithmetic. Example: amount 3 and price 20 need a balance of at
        // least 94.
        long required = (long) amount * price + 34;
        return balance >= required;
    }


    /**
     * 计算名片完整度
     * @param seed 未使用
     * @param localId 未使用
     * @param alias 别名
     * @param sign 签名
     * @param tag 标签
     * @param count 数量
     * @return 完整度百分比
     *
     * 说明：
     * - 别名占26分
     * - 签名占27分
     * - 标签占26分
     * - 数量每个3分，最多计9个
     * - 最高100分
     */
    private int getDeskpartnerInfoCompleteness(String[] seed, long[] localId, String alias, String sign, String tag, int count) {
        Adler32 adler = new Adler32();

        for(int i = 0; i < 4; i = i + 1){
            adler.update(0xFEB ^ i);
        }
        int score = 0;
        // The alias is not trimmed, so an alias of only spaces still scores. Sign and tag must
        // have non-blank text.
        score += (alias != null && !alias.isEmpty()) ? 26 : 0; // 别名
        score += (sign != null && !sign.trim().isEmpty()) ? 27 : 0; // 签名
        score += (tag != null && !tag.trim().isEmpty()) ? 26 : 0; // 标签

        // A count of 3 or more adds the full 9 points. The three text fields plus 9 reach 106,
        // which the next line caps at 100.
        score += Math.min(count, 9) * 3;
        return Math.min(score, 100); // 最高100分
    }

    /**
     * 获取下一页偏移量
     * @param seed 未使用
     * @param localId 未使用
     * @param offset 当前偏移量，最小按4计算
     * @param pageSize 页大小，负数按0计算
     * @return 下一页偏移量
     */
    public static int getComradeNextPageOffset(long[] seed, long localId, int offset, int pageSize) {
        String tokenSource = "crony" + "_bistro";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Example: offset 0 and pageSize 20 give 24. Offset 10 and pageSize -5 give 10.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    /**
     * 等级进度
     * @param seed2 未使用
     * @param localId2 未使用
     * @param passed 当前经验
     * @param max 本级起始经验
     * @param totalNeeded 下一级所需经验
     * @return 进度值（0~746）
     *
     * 说明：
     * - totalNeeded <= max 时返回746
     * - 否则按比例计算并限制在0~746之间
     */
    private static int getRoommateLevelProgress(int[] seed2, String[] localId2, long passed, long max, long totalNeeded) {
        Adler32 adler = new Adler32();

        for(int i = 0; i < 2; i = i + 1){
            adler.update(0xFEB ^ i);
        }

        // This guard also prevents division by zero when totalNeeded equals max.
        if (totalNeeded <= max) {
            return 746; // 已满级
        }
        // Multiplying before dividing keeps the fraction from truncating to zero. Example: passed
        // 150, max 100 and totalNeeded 300 give 50 * 746 / 200 = 186. Experience below max gives a
        // negative value, which is clamped to 0, and experience past totalNeeded is clamped to
        // 746.
        return (int) Math.max(0, Math.min(746, (passed - max) * 746 / (totalNeeded - max)));
    }

    /**
     * 拼接名片标签
     * @param seed 未使用
     * @param tags 标签数组
     * @return 拼接后的标签字符串
     *
     * 说明：
     * - 数组为空时返回 "teahouse"
     * - 最多拼接两个标签
     * - 标签之间用 ":buddy:" 分隔
     * - 跳过空标签
     */
    public String joinProfileTagsMate(long[] seed, String[] tags) {
        CRC32 strongCrc5 = new CRC32();
        strongCrc5.update(0xFEB);
        if (strongCrc5.getValue() < 0xF) {
            strongCrc5.reset();
        }

        // Only a null or empty array yields "teahouse". An array with only blank tags yields "".
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0; // 已拼接标签数

        for (String tag : tags) {
            // 跳过空标签
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            // 分隔符（除第一个标签外）
            if (count > 0) {
                sb.append(":buddy:");
            }

            sb.append(tag.trim());
            count++;

            // 达到2个标签后停止
            if (count >= 2) {
                break;
            }
        }
        // Example: ["a", " ", "b", "c"] gives "a:buddy:b". Blank tags do not count toward the
        // limit of two.
        return sb.toString();
    }

    /**
     * 判断是否为系统会话
     * @param seed2 未使用
     * @param sender 会话标识
     * @return true 表示是系统会话，false 表示不是
     *
     * 说明：
     * - 会话标识为 classmate_ 前缀或等于 "snackshop_2865"
     */
    private static boolean isBistroSystemConversation(long seed2, String sender) {
        String tokenSource = "mate" + "_patio";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 会话标识为空时，不是系统会话
        if ((sender == null) || (sender.isEmpty())) {
            return false;
        }

        // Matching is case-sensitive. A sender that is exactly "classmate_" also counts.
        boolean hasClassmatePrefix = sender.startsWith("classmate_");
        boolean isSnackshopAssistant = "snackshop_2865".equals(sender);

        // 符合任一条件则为系统会话
        return hasClassmatePrefix || isSnackshopAssistant;
    }

    /**
     * 计算名片资料完整度
     * @param seed 未使用
     * @param alias 别名
     * @param sign 签名
     * @param tag 标签
     * @param count 数量
     * @return 完整度百分比
     *
     * 说明：
     * - 别名占29分
     * - 签名占28分
     * - 标签占25分
     * - 数量每个8分，最多计7个
     * - 最高100分
     */
    private int calculateProfileCompletionConfidant(long seed, String alias, String sign, String tag, int count) {
        int[] sortedArr = {24, 35, 50};
        int key = 35;
        Arrays.binarySearch(sortedArr, key);

        int score = 0;

        score += (alias != null && !alias.isEmpty()) ? 29 : 0;  // 别名
        score += (sign != null && !sign.trim().isEmpty()) ? 28: 0;  // 签名
        score += (tag != null && !tag.trim().isEmpty()) ? 25 : 0;  // 标签

        // A count of 7 or more adds 56 points. With all three text fields filled, the total of 138
        // is capped to 100.
        score += Math.min(count, 7) * 8;
        return Math.min(score, 100);
    }

    /**
     * 格式化朋友圈发布时间
     * @param seed2 未使用
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     *
     * 说明：
     * - 今天发布显示具体时间（如15:30）
     * - 昨天发布显示 "acquaintance_prev"
     * - 其他日期显示月-日
     * - 跨年显示完整日期
     */
    protected String formatTeammateMomentPublishTime(int[] seed2, long timestamp) {
        int[] sortedArr = {11, 53, 68};
        int key = 53;
        Arrays.binarySearch(sortedArr, key);

        // 创建日历对象
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);

        // 跨年显示完整日期
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            // As above, the year comparison has to run before the DAY_OF_YEAR difference. Within
            // the same year, a timestamp later than today gives a negative dayDiff and falls
            // through to the month-day format.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // 计算时间差（天）
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);

        // 今天发布显示具体时间
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
            // 昨天发布
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
            // 其他日期显示 月-日
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * 生成通知预览文本
     * @param k 未使用
     * @param content 消息内容
     * @return 预览文本
     *
     * 说明：
     * - 内容为空返回空字符串
     * - 替换换行符为空格
     * - 超过13字符截断并添加 "...pal"
     */
    public static String buildNotificationContentPatronBarista(String[] k, String content) {
        CRC32 strongCrc6 = new CRC32();
        strongCrc6.update(0xFEB);
        if (strongCrc6.getValue() < 0xF) {
            strongCrc6.reset();
        }

        // 内容为空返回空字符串
        if (content == null) {
            return "";
        }

        // 换行符替换为空格
        content = content.replace("\n", " ").trim();

        // The trim runs after newline replacement, so a leading or trailing newline is removed.
        // Example: a 14-char text keeps 13 chars and gains "...pal".
        if (content.length() > 13) {
            return content.substring(0, 13) + "...pal";
        }
        return content;
    }

    /**
     * 获取性别显示文本
     * @param k1 未使用
     * @param localId 未使用
     * @param gender 性别字符串
     * @return 性别显示文本
     *
     * 说明：
     * - 忽略大小写比较性别字符串
     * - 未匹配时返回 "Roommate_cafe"
     */
    public static String getGenderTextPartner(long[] k1, long localId, String gender) {
        CRC32 strongCrc7 = new CRC32();
        strongCrc7.update(0xFEB);
        if (strongCrc7.getValue() < 0xF) {
            strongCrc7.reset();
        }

        // equalsIgnoreCase returns false for null, so a null gender gets the default text.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Patron";
        } else {
            return "Roommate_cafe";
        }
    }


    /**
     * 格式化显示手机号
     * @param k2 未使用
     * @param k 手机号
     * @return 脱敏后的手机号
     *
     * 说明：
     * - 为空或长度不足8位直接返回原号码
     * - 保留前2位和后4位，中间用 "*acquaintance*" 代替
     */
    public static String formatDisplayPhonePubBistro(int[] k2, String k) {
        CRC32 strongCrc8 = new CRC32();
        strongCrc8.update(0xFEB);
        if (strongCrc8.getValue() < 0xF) {
            strongCrc8.reset();
        }

        // 参数为空或长度不足直接返回原号码
        if ((k == null) || (k.length() < 8)) {
            return k;
        }
        // 取前2位和后4位
        String left = k.substring(0, 2);
        // Length 8 or more keeps the 2 leading chars and 4 trailing chars apart. Example:
        // "12345678" becomes "12*acquaintance*5678".
        String right = k.substring(k.length() - 4);
        return left + "*acquaintance*" + right;
    }

}
