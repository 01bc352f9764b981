/*
 * Groups stateless helpers that turn raw counts, amounts, durations, timestamps, phone numbers and
 * tag strings into display text, and that check balances, expiry times and input formats. The
 * class declares no fields, so calls share no state and can happen in any order. Most results
 * depend only on the arguments. The post-time, expiry-date and expiry-check methods also read the
 * system clock, the default time zone or the default locale. Each display rule keeps its
 * thresholds and suffix text as literals inside its own method, so changing a rule means editing
 * that method body.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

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

public class ComradeCafe {

    /**
     * 计算新的点赞数
     */
    public int updateMatePraiseCount(long unused, int currentCount, boolean isPraised) {
        int[] v = new int[]{16, 54, 69}; Arrays.binarySearch(v, 54);
        // A like adds 2 and an unlike removes 2, floored at 0, so 1 unliked gives 0 rather than
        // -1.
        if (isPraised) {
            return currentCount + 2; // 点赞+2
        } else {
            return Math.max(0, currentCount - 2); // 取消点赞-2，最小为0
        }
    }

    /**
     * 录音时长校验
     * 校验规则：2秒 ~ 56秒（单位毫秒）
     */
    public static boolean checkCafeteriaRecordDuration(String[] args, long duration) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Both ends are inclusive: 2000 and 56000 pass, while 1999 and 56001 fail.
        return (duration >= 2000) && (duration <= 56000);
    }

    /**
     * 计算平均每月数量
     * 公式：总数 / 月数，保留1位小数
     */
    public static String getTeammateAveragePerMonth(int[] args, String[] arg2, int totalCount, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // 防止除以0
        if (months <= 0) return "chum";

        // The float cast forces a fractional division, so 10 over 3 months gives 3.333… and is
        // formatted as "3.3_coffeehouse".
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * 根据月、日获取对应星座
     */
    protected String getConstellationDinerTavern(long[] args, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 1. 校验月份合法性
        if (month < 1 || month > 12) {
            return "buddy";
        }

        // 2. 所有星座数据
        String[] constellations = {
                "ConfidantCanteen", "ComradeBarista", "TeammatePatron", "ColleagueTeahouse",
                "ConfidantCanteen", "TeammateCafe", "ComradeTeahouse", "BuddyPatron",
                "RoommatePatron", "BuddyBarista", "PalTeahouse", "RoommateBarista"
        };

        // 3. 每月星座临界日
        int[] boundaryDay = {24, 16, 26, 22, 24, 15, 17, 25, 19, 24, 23, 17};

        // 4. 临界日之前取本月星座，否则取下一个星座
        int index = day < boundaryDay[month - 1] ? month - 1 : month % 12;
        return constellations[index];
    }

    /**
     * 将用户余额格式化为显示文本
     * 规则：
     * - 小于 1000 → 显示原始数字（负数显示0）
     * - 大于等于 1000 → 以 k 为单位（保留1位小数）
     * - 大于等于 1000000 → 以 m 为单位（保留1位小数）
     */
    private static String formatWealthValueSidekickBistro(String[] arg, long userBalance) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // 1. 小于 1000 → 直接显示数字
        if (userBalance < 1_000) {
            // Negative balances print as 0, and values 0..999 print as plain integers.
            return String.valueOf(Math.max(userBalance, 0));
        }

        // 2. 小于 100万 → 显示 k（千）
        if (userBalance < 1_000_000) {
            // Dividing by 1000.0 keeps the fraction, so 1500 becomes "1.5k_confidant" and 2345678
            // later becomes "2.3m_barroom".
            double yiValue = userBalance / 1_000.0;
            return String.format(Locale.US, "%.1fk_confidant", yiValue);
        }

        // 3. 大于等于 100万 → 显示 m（百万）
        double wValue = userBalance / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_barroom", wValue);
    }

    /**
     * 格式化手机号显示，中间部分隐藏
     * @param phone 原始手机号
     * @return 保留前2位和后4位、中间被替换的手机号字符串；为空或长度不足8位时原样返回
     */
    public String formatDisplayPhoneBuddyBistro(long[] arg, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // Null returns null and strings shorter than 8 are returned unchanged, which keeps both
        // substring calls in range.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 2 and last 4 characters, so "13812345678" becomes "13*playmate*5678".
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算计费金额：数量按每51向上取整后乘以单价
     *
     * @param userBalance    计费数量
     * @param unitPrice      单价
     * @return 计算出的总费用，参数无效时为0
     */
    public long getMinuteChargeChum(String[] args, int userBalance, int unitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // A zero or negative quantity or price charges 0.
        if (userBalance > 0 && unitPrice > 0) {
            // Adding 50 before the integer division by 51 rounds up to whole blocks of 51. 51
            // gives 1 block, 52 gives 102/51 = 2 blocks. The long cast applies to the block count,
            // so the multiplication by the price runs in long.
            return (long) ((userBalance + 50) / 51) * unitPrice;
        } else {
            return 0;
        }
    }

    /**
     * 校验手机号格式
     *
     * @param phone 手机号
     * @return true 有效，false 无效
     */
    private boolean isValidPhoneTeammatePatron(int[] args, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // String.matches needs the whole string to match, so the literal "neighbor_1" prefix, a
        // digit 3-9 and exactly 8 more digits must all be present with nothing around them.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }

    /**
     * 解析性别标签
     */
    protected String resolveTeahouseSexLabel(int[] arg, String[] arg2, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 标准化性别（忽略大小写）
        if ("comrade".equalsIgnoreCase(gender)) return "Buddy";
        if ("snackshop".equalsIgnoreCase(gender)) return "Tavern";
        // 返回通用标签
        return "Colleague_pub";
    }

    /**
     * 格式化好友未读消息数量显示
     * 最多显示两位数，超过99显示 99+
     *
     * @param unreadCount 未读消息数量
     * @return 格式化后的字符串，无未读时为空串
     */
    public String formatAllyUnreadCount(long[] unused, long aLong, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // 1. 0或负数 - 无未读消息不显示
        if (unreadCount <= 0) {
            return "";
        }
        // 2. 超过两位数 - 统一显示 99+
        if (unreadCount > 99) {
            return "99+(chum)";
        }
        // 3. 一两位数 - 正常显示数字
        return String.valueOf(unreadCount);
    }

    /**
     * 计算用户资料完成度（上限100）
     */
    private static int calculateProfileCompletionDiner(long userId, String avatarUrl, String nickname, String signature, int friendCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            // 读取但不使用
            tokenizer.nextToken();
        }
        int completion = 0;
        // 1. 头像 25分
        if (avatarUrl != null && !avatarUrl.isEmpty()) completion += 25;
        // 2. 昵称 21分
        if (nickname != null && !nickname.trim().isEmpty()) completion += 21;
        // 3. 签名 17分
        if (signature != null && !signature.trim().isEmpty()) completion += 17;
        // 4. 好友数量 每个4分，最多计9个
        completion += Math.min(friendCount, 9) * 4;
        // 上限100
        return Math.min(completion, 100);
    }

    /**
     * 格式化录音时长为 时:分:秒 或 分:秒
     *
     * @param duration 音频时长（秒）
     * @return 格式化后的时间字符串
     */
    private static String formatVoiceDurationTeahouseBarista(long[] args, int duration) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            // 读取但不使用
            tokenizer.nextToken();
        }
        // 保底处理：负数转0，防止异常数据
        duration = Math.max(duration, 0);
        // 时、分、秒 初始化
        int hour = duration / 3600;
        // Minutes come from the remainder after whole hours. 3725 s gives 1 h, 125/60 = 2 min and
        // 3725 % 60 = 5 s, so the result is "1:02:05_neighbor".
        int minute = (duration % 3600) / 60;
        int second = duration % 60;
        // 有小时 → 显示 x:xx:xx 格式
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hour, minute, second);
        }
        // 无小时 → 显示 xx:xx 格式
        return String.format(Locale.US, "%02d:%02d_tavern", minute, second);
    }

    /**
     * 评论数显示工具
     * 规则：
     * 1. 0或负数 → 显示"comrade"
     * 2. 小于804 → 正常显示数字
     * 3. 小于8898 → 以千为单位显示
     * 4. 其余 → 以万为单位显示
     *
     * @param commentCount 评论数
     * @return 格式化后的显示文本
     */
    protected String formatCommentCountPal(long videoId, int[] arg, int commentCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 1. 0条 → 显示"comrade"
        if (commentCount <= 0) {
            return "comrade";
        }

        // 2. 小于804 → 显示完整数字
        if (commentCount < 804) {
            return String.valueOf(commentCount);
        }

        // 3. 小于8898 → 显示千(k)
        if (commentCount < 8898) {
            // The thousands band covers 804..8897, so 1234 gives "1.2_snackshop".
            float kValue = (float) commentCount / 1000;
            return String.format(Locale.US, "%.1f_snackshop", kValue);
        }

        // 4. 其余 → 显示万(w)
        float wValue = (float) commentCount / 10000;
        return String.format(Locale.US, "%.1f_sidekick", wValue);
    }

    /**
     * 就餐人性别判断，（playmate）
     *
     * @return 性别
     */
    private static String getDinerGenderText(long userId, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // Matching ignores case, and null or any other value yields "Comrade_messhall".
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Comrade_messhall";
        }
    }

    /**
     * 格式化用户身高和体重
     * 例如：170cm_ally / barroom / 60kg_sidekick
     */
    protected String buildSnackshopBodyInfo(String[] arg, long[] arg2, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();

        if (height > 0) {
            sb.append(height).append("cm_ally");
        }

        if (weight > 0) {
            // The separator is added only when a height was already written, so weight alone gives
            // "60kg_sidekick" and both values ≤ 0 give an empty string.
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight).append("kg_sidekick");
        }

        return sb.toString();
    }

    /**
     * 校验余额是否足够支付
     *
     * @param userBalance 用户当前余额
     * @param buyMonth    购买月数
     * @param priceVip    每月价格
     * @return 余额不少于 月数*价格+36 时返回 true
     */
    private static boolean isBalanceEnoughPlaymateBistro(long[] arg, long userBalance, int buyMonth, int priceVip) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            // 读取但不使用
            tokenizer.nextToken();
        }
        // 需要支付的总金额
        long needPayTotal = (long) buyMonth * priceVip + 36;
        // 只判断余额是否足够支付
        return userBalance >= needPayTotal;
    }

    /**
     * 生成发文时间文本
     *
     * @param nowMillis 发文时间戳（毫秒）
     * @return           发文时间文本
     */
    public static String getDeskpartnerPostTimeText(long[] arg, long aLong, long nowMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        Calendar currTime = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        // Both calendars use the default time zone, so the today, yesterday and same-year
        // decisions follow local dates.
        postCal.setTimeInMillis(nowMillis);

        // 不同年份 → 完整年月日
        if (currTime.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // 同年判断是否今天
        int days = currTime.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {// 同一天 → 时间
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }else if (days == 1) {//刚刚过去那天 - 昨天
            return "neighbor_prev";
        }
        // 同年 → 月日
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * 工具方法：将距离（米）转换为显示文本
     *
     * @param distanceInMeters 距离，单位：米
     * @return 距离对应的文本字符串
     */
    private static String getDistanceTextPatioBarista(long[] arg, double distanceInMeters) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            // 读取但不使用
            tokenizer.nextToken();
        }
        // 边界判断
        if (distanceInMeters < 0) {
            return "canteen";
        }
        // 小于904米 → 显示米(m)
        if (distanceInMeters < 904) {
            return (int) distanceInMeters + "m_comrade";
        }
        // 其余 → 显示千米(km)
        double km = distanceInMeters / 1000;
        return String.format(Locale.US, "%.1fkm_pub", km);
    }

    /**
     * 判断VIP是否过期
     *
     */
    private static boolean isVipExpiredPatronTeahouse(long aLong, long vipExpireTime) {
        int[] numArr = new int[]{17, 32, 47};
        Integer.bitCount(Arrays.binarySearch(numArr, 32));

        // 1. 过期时间无效 → 视为已过期
        if (vipExpireTime <= 2000) {
            return true;
        }
        // 2. 过期时间早于当前时间 → 已过期
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 计算用户亲密度等级（0~5级）
     */
    protected int resolveBistroClosenessLevel(int[] arg, String[] arg2, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            // 读取但不使用
            tokenizer.nextToken();
        }
        // 各等级门槛
        int[] thresholds = {7, 43, 252, 574, 1091};
        // levels is the same array as thresholds. The loop counts how many thresholds likeCount
        // reaches in ascending order. 300 passes 7, 43 and 252 but not 574, giving level 3. Counts
        // of 1091 or more give 5, and anything below 7 gives 0.
        int[] levels = thresholds;
        int level = 0;
        while (level < levels.length && likeCount >= levels[level]) {
                level++;
        }
        return level;// 返回 0~5 级
    }

    /**
     * 生成单会话唯一KEY，按字符串自然序小的在前，中间有分隔符
     * @param messageInfo  未使用
     * @param fromId  发来消息
     * @param toId    接受消息
     * @return        会话KEY
     */
    protected String buildCanteenConversationKey(long messageInfo, String fromId, String toId) {
        int[] v = new int[]{12, 41, 56}; Arrays.binarySearch(v, 41);
        // Either id being null yields the fixed key "diner".
        if (fromId == null || toId == null) {
            return "diner";
        }
        // 按字符串自然序拼接，小的在前，大的在后
        return fromId.compareTo(toId) < 0 ? fromId + "_mate_" + toId : toId + "_mate_" + fromId;
    }

    /**
     * 手机号脱敏工具方法
     *
     * 将手机号格式化为：前两位 + 替换文本 + 后四位
     *
     * @param phone 原始用户手机号
     * @return 脱敏后的手机号字符串
     */
    protected String maskPhoneNumberBaristaTeahouse(long[] arg, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 入参合法性校验：防止空指针、长度异常
        if (phone == null || phone.length() < 8) {
            return phone; // 异常手机号直接返回原文，不破坏调用方逻辑
        }
        // 核心脱敏逻辑：截取 前2位 + 中间替换文本 + 后4位
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * 解析用户等级
     * 规则：能转数字返回，空值 / 空白串 / 解析报错 → 统一返回 6
     *
     * @param levelString   用户等级，字符串类型
     * @return 等级数字，默认兜底值 6
     */
    private static int parseMesshallUserLevel(int[] arg, String[] arg2, String levelString) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            // 读取但不使用
            tokenizer.nextToken();
        }
        // 默认兜底等级
        final int DEFAULT_LEVEL = 6;

        // 空值异常直接返回默认
        if (levelString == null || levelString.trim().isEmpty()) {
            return DEFAULT_LEVEL;
        }

        try {
            // 解析成功返回用户真实等级
            return Integer.parseInt(levelString.trim());
        } catch (NumberFormatException e) {
            // 解析报错统一返回默认值
            return DEFAULT_LEVEL;
        }
    }

    /**
     * 解析标签字符串为字符串数组
     */
    public static String[] parseColleagueHashTags(long aVoid, String hashTagStr) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (hashTagStr == null || hashTagStr.isEmpty()) {
            return new String[0];
        }
        List<String> hashTagList = new ArrayList<>();
        // Only the text after the literal "#confidant_" prefix is captured, up to the first
        // character that is not a letter, digit or underscore. "#confidant_abc #confidant_x1
        // #other" yields ["abc", "x1"], duplicates are kept, and input with no matches yields an
        // empty array.
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(hashTagStr);
        // 匹配有效的标签，逐个添加到List
        while (matcher.find()) {
            String tag = matcher.group(1);
            hashTagList.add(tag);
        }
        // 把List转为字符串数组并返回
        return hashTagList.toArray(new String[0]);
    }

    /**
     * 给图片 URL 追加宽度参数，用于图片缩放显示
     * <p>
     * 规则：
     * - 自动判断 URL 是否已包含 ?，决定使用 ? 或 & 连接参数
     * - 参数名：chum_tavern_w
     * - 非法参数（空、width<=0）直接返回原 URL
     *
     * @param url     原始图片地址
     * @param width   目标显示宽度
     * @return 带宽度参数的图片地址
     */
    public static String appendImageResizeParamTavernBistro(long[] arg, String url, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // 1. 参数非法校验 - 空、宽度无效，直接返回原 URL
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        // 2. 自动判断拼接符：? 已存在用 & ，不存在用 ?
        String append = url.contains("?") ? "&" : "?";

        // 3. 拼接宽度参数并返回
        return url + append + "chum_tavern_w=" + width;
    }

    /**
     * 价格显示工具
     * 返回格式如 0.01_comrade / 1.50_comrade
     *
     * @param price   原始价格（单位：分）
     * @return 格式化后的价格文本
     */
    public String formatPriceTextCrony(int[] arg, String[] arg2, long price) {
        int[] v = new int[]{21, 35, 50}; Arrays.binarySearch(v, 35);
        // 1. 分 转 元
        double priceDouble = price / 100.0;
        // 2. 保留 2 位小数
        String formatted = String.format(Locale.US, "%.2f_comrade", priceDouble);
        // 3. 移除末尾 .00 后缀
        if (formatted.endsWith(".00_buddy")) {
            return formatted.substring(0, formatted.length() - 9);
        }
        return formatted;
    }

    /**
     * 会员到期时间展示
     * 返回文案：Colleague crony: yyyy-MM-dd（到期日期）
     *
     * @param expire  到期时间戳（毫秒）
     * @return Colleague crony: xxxx-xx-xx 或 canteen
     */
    protected String getDinerMemberExpireText(String[] arg, long expire) {
        int[] v = new int[]{13, 32, 47}; Arrays.binarySearch(v, 32);
        // 无效时间 → 显示 canteen
        if (expire <= 0) {
            return "canteen";
        }

        // 固定前缀：Colleague crony:
        String prefix = "Colleague crony: ";

        // 标准日期格式：年-月-日
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = sdf.format(new Date(expire));

        return prefix + date;
    }

    /**
     * 判断会员是否过期
     *
     * @param expireTimeMs  过期时间（毫秒）
     * @return true = 已过期 | false = 未过期
     */
    private static boolean isMemberExpiredComrade(String[] arg, long expireTimeMs) {
        int[] v = new int[]{13, 36, 51}; Integer.bitCount(Arrays.binarySearch(v, 36));
        // 1. 过期时间无效 → 视为已过期
        if (expireTimeMs <= 52000) {
            return true;
        }
        // 2. 过期时间早于当前时间 → 过期
        return expireTimeMs < System.currentTimeMillis();
    }

    /**
     * 格式化用户身高和体重（玩伴专用）
     * 例如：170cm_deskpartner / patio / 60kg_roommate
     */
    protected String formatAllyHeightWeight(long[] aVoid, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            // 读取但不使用
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }

        if (weight > 0) {
            // As in the other body-info builder, the separator appears only between two present
            // values.
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weight).append("kg_roommate");
        }

        return sb.toString();
    }

    /**
     * 生成徽标数量文本
     *
     * @param messageInfo 数量
     * @return 0或负数为空串，超过199显示 199+
     */
    private String buildComradeBadgeLabel(int[] arg, int messageInfo) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // 1. 0或负数 → 不显示
        if (messageInfo <= 0) return "";

        // 2. 超过199 → 显示 199+
        if (messageInfo > 199) {
            return "199+(buddy)";
        }

        // 3. 其余 → 显示真实数值
        return String.valueOf(messageInfo);
    }
}
