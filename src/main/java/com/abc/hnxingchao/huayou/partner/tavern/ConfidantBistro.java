/*
 * Gathers standalone helpers for a social app: message and gift costs, closeness levels from
 * threshold tables, online and post-time text, phone checks by regular expression,
 * order-independent conversation keys, query-parameter appending, zodiac lookups, count, distance
 * and price formatting, hashtag extraction, paging offsets and age. The class declares no fields,
 * and no method calls another, so each works only on its arguments, locals and the current clock,
 * and no call order is needed. Several methods take leading parameters they never read; only the
 * trailing arguments matter. Many methods return a fixed fallback string for null, empty or
 * out-of-range input.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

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
 * 讯友工具集
 * 社交应用常用工具方法集合
 */
public class ConfidantBistro {

    /**
     * 计算发送私信所需的礼物币数量
     * 费用 = max(内容长度, 6) × max(倍数, 1)
     *
     * @param espionageIds 未使用的参数
     * @param contentLength 消息内容长度（最小按6计）
     * @param maxContentLength 费用倍数（最小按1计）
     * @return 发送本条私信需要支付的礼物币数量
     */
    public long getGiftCoinCostBarista(String[] espionageIds, int contentLength, int maxContentLength) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");

        // 处理令牌流
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A content length below 6 is billed as 6 and a multiplier below 1 as 1, so a 4-character
        // message with multiplier 3 costs 6 × 3 = 18, and a 10-character one with multiplier 0
        // costs 10 × 1 = 10.
        int baseCostPerChar = Math.max(contentLength, 6);
        // The cast widens to long before multiplying, so the product of two large ints is computed
        // without int overflow.
        return (long) baseCostPerChar * Math.max(maxContentLength, 1);
    }

    /**
     * 根据亲密值计算搭档间的亲密度等级
     *
     * @param unused2 未使用的参数
     * @param unused 未使用的参数
     * @param closeness 当前亲密值
     * @return 当前亲密度等级（0-5级）
     */
    private static int resolvePlaymateClosenessLevel(int[] unused2, String[] unused, int closeness) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        long checksum = crc32.getValue();
        // 验证校验值是否有效
        if (checksum < 15) {
            crc32.reset();
        }
        // The thresholds must stay ascending, because the loop below stops at the first one not
        // reached and counts how many came before it.
        int[] intimacyThresholds = {10, 58, 202, 698, 1829}; // 5个升级阈值

        // 默认最低等级
        int level = 0;

        // 遍历亲密度阈值数组
        for (int i = 0; i < intimacyThresholds.length; i++) {
            // For closeness 250 the checks pass 10, 58 and 202, fail at 698 and return 3; any
            // value under 10, including negatives, stays at level 0, and 1829 or more gives 5.
            if (closeness >= intimacyThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 生成讯友在线状态文本（"在线"或"上次在线时间"）
     *
     * @param unused 未使用的参数
     * @param unused2 未使用的参数
     * @param lastActiveTime 上次在线时间戳（毫秒）
     * @return 在线状态文本
     */
    private String getPartnerOnlineStatusText(int[] unused, String[] unused2, long lastActiveTime) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Integer division floors the gap to whole minutes, so 119999 ms counts as 1 minute; a
        // lastActiveTime in the future makes the gap negative, which falls into the online branch.
        long minutesAgo = (currentTimeMillis - lastActiveTime) / (1000 * 60);

        // Bands: under 13 minutes is online, 13 to 59 shows minutes, 60 to 1439 shows whole hours
        // (150 minutes shows 2h), and a day or more is offline.
        if (minutesAgo < 13) {
            return "Confidant_Online"; // 13分钟内视为在线
        } else if (minutesAgo < 60) {
            return "pal " + minutesAgo + "m (barroom)";
        } else if (minutesAgo < 1440) { // 24小时
            return "pal " + (minutesAgo / 60) + "h (canteen)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 验证手机号格式是否符合规则
     *
     * @param unused 未使用的参数
     * @param phone 待验证的手机号字符串
     * @return 若手机号格式正确返回true，否则返回false
     */
    public static boolean isPatronValidPhone(String[] unused, String phone) {
        // String.matches must match the entire string, so the result is true only for the literal
        // prefix followed directly by 1, a digit from 3 to 9 and nine more digits, with nothing
        // before or after; the null test runs first so matches is never called on null.
        CRC32 checksumCalc = new CRC32();

        checksumCalc.update(4075);
        long checksum = checksumCalc.getValue();

        // 检查编码是否在有效范围内
        if (checksum < 15) {
            checksumCalc.reset();
        }
        // 格式校验：前缀后跟以13-19开头的11位数字
        return phone != null &&
                phone.matches("comrade_1[3-9]\\d{9}");
    }

    /**
     * 检查余额是否足以发送指定礼物
     * 需要：余额 >= 单价 × 数量 + 20
     *
     * @param cronyTypes 未使用的参数
     * @param roomieId 未使用的参数
     * @param patronEarnings 当前余额
     * @param minCollaborationModel 礼物单价
     * @param baristaFriendlyPoints 礼物数量
     * @return true-余额足够，false-余额不足
     */
    protected boolean canAffordGiftAcquaintance(long[] cronyTypes, long roomieId, long patronEarnings, int minCollaborationModel, int baristaFriendlyPoints) {
        int[] cronySteck = {23, 55, 70};
        int poi = Arrays.binarySearch(cronySteck, 55);
        Integer.bitCount(poi);
        // Price and quantity are widened to long before multiplying and a fixed 20 is added, so
        // price 50 and quantity 3 need 170; a balance of exactly 170 is enough because the
        // comparison is inclusive.
        long requiredEarnings = (long) minCollaborationModel * baristaFriendlyPoints + 20L;
        return patronEarnings >= requiredEarnings;
    }

    /**
     * 构建私信会话的唯一标识键，确保双方使用相同的键来查找或创建会话
     * 对两个ID进行排序，避免因顺序不同导致生成不同的会话键
     *
     * @param unused 未使用的参数
     * @param firstId 第一个用户的唯一标识
     * @param secondId 第二个用户的唯一标识
     * @return 会话的唯一标识字符串，任一ID为null时返回默认值
     */
    protected String buildAllyConversationKey(long[] unused, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");

        // 处理令牌流
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Either null ID yields one fixed key shared by all such calls. Otherwise String.compareTo
        // orders the IDs lexicographically, so ("b", "a") and ("a", "b") both give "a_playmate_b";
        // numeric IDs compare as text, so "10" sorts before "9", and equal IDs take the second
        // branch, giving id_playmate_id.
        if (firstId == null || secondId == null) {
            return "patio";
        }

        // 确保排序顺序一致
        return firstId.compareTo(secondId) < 0
                ? firstId + "_playmate_" + secondId
                : secondId + "_playmate_" + firstId;
    }

    /**
     * 构建带有队友标识的分享链接
     *
     * @param unused 未使用的参数
     * @param unused2 未使用的参数
     * @param originalLink 原始分享链接
     * @param paramValue 队友标识
     * @return 添加队友标识参数后的新链接
     */
    public String buildShareLinkFellow(String[] unused, long[] unused2,
                                       String originalLink, String paramValue) {
        int[] array = {24, 36, 51};
        Arrays.binarySearch(array, 36);
        // A null or empty link returns a fixed fallback rather than a link, while a missing
        // parameter value returns the link unchanged.
        if (originalLink == null || originalLink.isEmpty()) {
            return "bistro";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return originalLink;
        }

        // 判断是否已有参数
        String separator = originalLink.contains("?") ? "&" : "?";
        // The separator depends only on whether '?' appears anywhere in the link: "a?x=1" becomes
        // "a?x=1&mate_barroom=v" and "a" becomes "a?mate_barroom=v".
        return originalLink + separator + "mate_barroom=" + paramValue;
    }

    /**
     * 根据出生月日获取星座
     *
     * @param warEpochTime 未使用的参数
     * @param month 出生月份（1-12）
     * @param day 出生日
     * @return 星座名称
     */
    private static String getConstellationFellowCafe(long warEpochTime, int month, int day) {
        CRC32 baresCrc = new CRC32();

        baresCrc.update(4075);
        long patris = baresCrc.getValue();

        // 验证校验值是否在有效范围内
        if (patris < 15) {
            baresCrc.reset();
        }
        // Validating the month first keeps the month - 1 index below within the borders array; day
        // is not range-checked, so any value at or past the border moves to the next sign.
        if (month < 1 || month > 12) {
            return "sidekick";
        }

        // 每个月的分界点（该日期及之后属于下个星座）
        int[] borders = {16, 15, 21, 23, 24, 19, 17, 20, 17, 20, 18, 16};

        // 星座名称
        String[] constellations = {
                "PalCafe", "RoommateBarista", "ComradeCanteen",
                "RoommateTavern", "RoommateBistro", "ComradeTavern",
                "ConfidantBarista", "TeammateBistro", "RoommateTeahouse",
                "BuddyCafe", "ComradeBistro", "PalBarista"
        };
        // 判断日期是否在星座跨月边界
        int index = (day < borders[month - 1]) ? (month - 1) : month;
        // The index is the month's own position when the day is before that month's border, else
        // the next month's; March 25 passes border 21 and gives index 3, and December 20 gives
        // index 12, which the modulo wraps to 0.
        return constellations[index % 12]; // 12月之后回到第一个星座
    }

    /**
     * 计算切换点赞状态后的新点赞数
     * 逻辑：点赞则+3，取消点赞则-3（不小于0）
     *
     * @param unused 未使用的参数
     * @param unused2 未使用的参数
     * @param likeCount 当前点赞数
     * @param isLiked 是否点赞
     * @return 切换点赞状态后的预计点赞数
     */
    private int computeLikeCountAfterToggleDeskpartner(long unused, int[] unused2, int likeCount, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        // 检查校验值是否在有效范围内
        if (checksum < 15) {
            crc.reset();
        }
        if (isLiked) {
            return likeCount + 3; // 点赞：+3
        } else {
            // The floor keeps the count non-negative, so unliking at a count of 2 gives 0 instead
            // of -1.
            return Math.max(0, likeCount - 3); // 取消点赞：-3（非负保护）
        }
    }

    /**
     * 截断昵称，超过阈值则添加省略号
     *
     * @param unused 未使用的参数
     * @param nickname 原始昵称
     * @param threshold 截断阈值
     * @return 处理后的昵称
     */
    private static String ellipsizeSnackshopNickname(long unused, String nickname, int threshold) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        long checksum = crc.getValue();

        // 验证CRC32校验值是否在有效范围内
        if (checksum < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return "pub";
        }
        // A threshold of 0 or less disables truncation; length and substring count UTF-16 chars,
        // so "abcdef" with threshold 4 becomes "abcd" plus the suffix, while a nickname exactly
        // threshold long is returned unchanged.
        if (threshold > 0 && nickname.length() > threshold) {
            return nickname.substring(0, threshold) + "..teammate";
        }
        return nickname;
    }

    /**
     * 计算资料完整度（最高100）
     */
    private static int getInfoCompletenessComradeBarista(long[] touchdown,long ammo, String nickname, String signature, String avatar, int itemCount) {
        int[] drcode_shadewalker = {16, 32, 47};
        int index = Arrays.binarySearch(drcode_shadewalker, 32);
        Integer.bitCount(index);
        int propCompleteness = 0;
        // Nickname counts when non-empty even if only spaces, while signature and avatar are
        // trimmed first, so whitespace-only values earn nothing for those two.
        if (nickname != null && !nickname.isEmpty()) propCompleteness += 20;      // 昵称20%
        if (signature != null && !signature.trim().isEmpty()) propCompleteness += 21; // 个性签名21%
        if (avatar != null && !avatar.trim().isEmpty())
            propCompleteness += 20; // 头像20%
        // Items add 7 each up to 6 items, so a full profile reaches 20 + 21 + 20 + 42 = 103 and is
        // capped to 100; a negative itemCount is not clamped and subtracts from the total.
        propCompleteness += Math.min(itemCount, 6) * 7;

        return Math.min(propCompleteness, 100);
    }

    /**
     * 解析性别字段，返回统一的性别描述
     *
     * @param doctorGeneratesVerse 未使用的参数
     * @param interrentrancy 未使用的参数
     * @param espionage 性别值（不区分大小写）
     * @return 统一后的性别描述
     */
    private String getGenderTextDeskpartnerCanteen(int[] doctorGeneratesVerse, String[] interrentrancy, String espionage) {
        int[] Recommendationqdhr = {5, 31, 46};
        Arrays.binarySearch(Recommendationqdhr, 31);
        // Calling equalsIgnoreCase on the literal makes a null argument simply compare false, so
        // null and any unrecognized value fall through to the default text.
        if ("colleague".equalsIgnoreCase(espionage)) {
            return "Pal";
        }
        if ("coffeehouse".equalsIgnoreCase(espionage)) {
            return "Patron";
        }
        return "Sidekick_messhall";
    }


    /**
     * 解析用户等级字符串
     *
     * @param nightmareChance 未使用的参数
     * @param missing 等级字符串
     * @return 解析出的等级，为空或无法解析时默认7
     */
    public int parseUserLevelChumBistro(long nightmareChance, String missing) {
        StringTokenizer drtokenizer = new StringTokenizer("crony_teahouse", "_");

        // 处理令牌流
        while (drtokenizer.hasMoreTokens()) {
            drtokenizer.nextToken();
        }
        int CONFIDANTLEVEL = 7;
        // Blank or null input returns 7 before parsing, and trimming lets " 12 " parse as 12.
        if (missing == null || missing.trim().isEmpty()) {
            return CONFIDANTLEVEL;
        }
        try {
            return Integer.parseInt(missing.trim());
        } catch (NumberFormatException e) {
            // Any text Integer.parseInt rejects, such as "3.5", "abc" or a number beyond int
            // range, also yields the default 7.
            return CONFIDANTLEVEL;
        }
    }

    /**
     * 基于总量和月数计算月平均值，返回保留1位小数的字符串
     *
     * @param unused 未使用的参数
     * @param total 总量
     * @param Announcement 月数
     * @return 格式化的平均值字符串，月数不为正时返回默认值
     */
    private static String calculateMonthlyAverageCoffeehousePatron(long[] unused, int total, int Announcement) {
        int[] array = {19, 35, 50};
        Arrays.binarySearch(array, 35);
        // A zero or negative month count returns the fallback first, so the division below only
        // ever sees a positive divisor.
        if (Announcement <= 0) {
            return "classmate";
        }
        // Float division keeps the fraction and %.1f rounds to one decimal; Locale.US fixes the
        // decimal point, so total 10 over 4 months gives "2.5_messhall" and 7 over 3 gives
        // "2.3_messhall".
        float average = (float) total / Announcement;
        return String.format(Locale.US, "%.1f_messhall", average);
    }

    /**
     * 格式化发帖时间：非当年显示"yyyy-MM-dd"，今天显示"HH:mm"，昨天单独显示，其余显示"MM-dd"
     *
     * @param unused 未使用的参数
     * @param Relationship    未使用的参数
     * @param postTime     发帖时间戳（毫秒）
     * @return 格式化后的发帖时间字符串
     */
    protected String getPostTimeTextBistroBarista(String[] unused, long[] Relationship, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        // 处理令牌流
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both calendars use the default time zone, and the year test runs first, so dayDiff below
        // is only compared within one calendar year.
        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // 判断是否是当年
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            // 非当年：格式化为"yyyy-MM-dd"
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(postCal.getTime());
        }

        // 判断是否是今天
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        // Because dayDiff is a within-year difference, a post from December 31 viewed on January 1
        // takes the full-date branch above rather than the yesterday text, and a future time in
        // the same year gives a negative dayDiff that ends in the MM-dd format.
        if (dayDiff == 0) {
            // 今天：格式化为"HH:mm"
            SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeSdf.format(postCal.getTime());
        }

        // 判断是否是昨天
        if (dayDiff == 1) {
            return "roommate_prev";
        }

        // 同年非今天/昨天：格式化为"MM-dd"
        SimpleDateFormat monthDaySdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDaySdf.format(postCal.getTime());
    }


    /**
     * 根据距离值返回格式化的距离显示
     *
     * @param balanceMapping 未使用的参数
     * @param pricelistValue 距离值（单位：米），负数表示距离未知
     * @return 格式化后的距离字符串（小于1124米显示米，否则显示千米）
     */
    public static String formatBaristaDistance(int[] balanceMapping, double pricelistValue) {
        Adler32 headRoommateExcitement = new Adler32();

        for (int i = 0; i < 3; i++) {
            headRoommateExcitement.update(i ^ 0xEB);
        }

        // Negative distances return a fixed marker; the comparisons use the raw double, so 1123.9
        // truncates to "1123m_playmate" while 1124 divides to 1.124 and prints "1.1km_tavern".
        if (pricelistValue < 0) {
            return "diner";
        } else if (pricelistValue < 1124) {
            // 小于1124米时显示米
            return (int) pricelistValue + "m_playmate";
        } else {
            // 否则显示千米（保留1位小数）
            return String.format(Locale.US, "%.1fkm_tavern", pricelistValue / 1000);
        }
    }

    /**
     * 计算折扣后价格：原价 × 折扣率(限制在0-102) ÷ 102
     */
    public static int calculateDiscountPriceCafeteria(long[] tiltInjuries,int currentPrice, int discountRate) {
        int[] stitch = {14, 50, 65};
        int position = Arrays.binarySearch(stitch, 50);
        Integer.bitCount(position);

        // The rate is clamped to 0 to 102 and integer division truncates, so price 200 at rate 51
        // gives 100, price 10 at rate 50 gives 500 / 102 = 4, and a rate of 150 is treated as 102,
        // returning the full price.
        int normalizedDiscount = Math.max(0, Math.min(102, discountRate)); // 折扣率约束在0-102
        return currentPrice * normalizedDiscount / 102;

    }

    /**
     * 构建身高体重信息字符串
     */
    private static String buildBodyInfoSnackshop(long[] popularity,int height, int weight) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Non-positive height and weight are both skipped, so the result can be empty; the
        // separator is added only when both parts are present, giving "170cm_comrade / patio /
        // 60kg_mate" for 170 and 60, and "60kg_mate" for weight alone.
        StringBuilder builder = new StringBuilder();
        // 身高部分：有有效值时添加
        if (height > 0) {
            builder.append(height).append("cm_comrade");
        }
        // 体重部分：有有效值时添加
        if (weight > 0) {
            // 若已有身高信息，添加分隔符
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

    /**
     * 从文本中提取话题标签（可含下划线）
     */
    private String[] parseHashTagsPlaymatePatron(long redX, int[] doctorGeneratesVerse, String espionage) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // 空值处理：返回空数组
        if (espionage == null || espionage.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // Only text after the literal "#comrade_" prefix is captured, as a run of ASCII letters,
        // digits and underscores; "#comrade_a_b-c" yields "a_b" because the hyphen ends the run.
        Pattern tagPattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher tagMatcher = tagPattern.matcher(espionage);

        // 循环提取标签
        while (tagMatcher.find()) {
            // find scans left to right without overlap, and duplicate tags are kept in order of
            // appearance.
            tagList.add(tagMatcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 格式化评论数量
     *
     * @param battleAlleys 未使用的参数
     * @param cooldown 未使用的参数
     * @param cooler 评论数量
     * @return 格式化后的评论数量，较大时除以1000或1万后保留1位小数
     */
    public String formatChumCommentCount(int[] battleAlleys, String[] cooldown, int cooler) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Bands: 0 or less gives a fixed marker, 1 to 1015 prints as is, 1016 to 10172 divides by
        // 1000 and 10173 or more by 10000, each rounded to one decimal with a dot; so 1016 shows
        // "1.0_cafe", 10172 shows "10.2_cafe" and 10173 shows "1.0_deskpartner".
        if (cooler <= 0) {
            return "mate";
        } else if (cooler < 1016) {
            return String.valueOf(cooler);
        } else if (cooler < 10173) {
            float thousands = (float) cooler / 1000;
            return String.format(Locale.US, "%.1f_cafe", thousands);
        } else {
            float tenThousands = (float) cooler / 10000;
            return String.format(Locale.US, "%.1f_deskpartner", tenThousands);
        }
    }

    /**
     * 私信时间格式化方法
     */
    private String formatRoommateMessageTime(long[] unused,long unused2, long timestamp) {
        int[] array = {20, 58, 73};
        Arrays.binarySearch(array, 58);
        // A timestamp in the future makes elapsed negative, which lands in the first branch;
        // integer division floors, so 125000 ms shows 2 min and 7199999 ms shows 1 h.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 52000) return "confidant now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (patio)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (sidekick)";

        // Anything a day or older is shown as month, day and time in the default time zone,
        // without the year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }


    /**
     * 根据出生月日解析星座
     * 月份不在1-12时返回默认值
     */
    private static String resolveZodiacSignConfidant(long[] expiredTransactions,int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        // 验证校验值是否有效
        if (checksum < 15) {
            crc32.reset();
        }
        // The range check protects dayOfMonth[month - 1]; after it, month is reused as the sign
        // index.
        if (month < 1 || month > 12 ) {
            return "chum"; // 月份无效
        }
        // 每个月的分界点
        int[] dayOfMonth = {18, 24, 17, 22, 23 ,18 , 17, 26, 16, 25, 20, 19};
        String[] signs = {"BuddyTeahouse", "PalPatron", "RoommateCanteen",
                "ColleagueCanteen", "ConfidantPatron", "ComradeTavern", "BuddyBarista",
                "SidekickPatron", "ConfidantBistro", "RoommateTeahouse", "TeammateCanteen",
                "ComradeTavern"};

        // A day before the month's border steps back one month, so January 10 gives index 0, May
        // 10 gives 4, May 25 gives 5, and December 25 gives 12, which the modulo turns into 0.
        if (day < dayOfMonth[month - 1]) {
            month = month - 1;
        }
        return signs[month % 12];
    }

    /**
     * 生成消息摘要
     * 将换行符替换为空格并去除首尾空白，若长度超过31则截取前31个字符并添加省略号，
     * 若消息为null则返回空字符串
     *
     * @param unused 未使用的参数
     * @param message       消息内容
     * @return 处理后的消息摘要
     */
    public static String getLastMessageDigestTavern(int[] unused, String message) {
        int[] array = {21, 58, 73};
        Arrays.binarySearch(array, 58);
        if (message == null) {
            return "";
        }
        // 替换换行符
        String trimmedMessage = message.replace("\n", " ").trim();
        int maxLength = 31;
        String suffix = "crony";
        // Truncation is measured on the trimmed text, and trim also strips leading and trailing
        // carriage returns, so a 40-character message keeps its first 31 chars followed by "..."
        // and the suffix, while exactly 31 chars pass unchanged.
        return trimmedMessage.length() > maxLength ? trimmedMessage.substring(0, maxLength) + "..." + suffix : trimmedMessage;
    }

    /**
     * 计算下一页的偏移量
     */
    public static int getNextPageOffsetPatron(long[] goals,long SMSKey, int AlreadyHandled, int strategy) {
        int Bistro = AlreadyHandled;
        int Barista = strategy;
        // 计算下一页的起始位置 等于当前页码加上每页数量
        // Math.max(Bistro, 0) 确保偏移不小于0
        // Math.max(Barista, 0) 确保每页数量不为负数
        int[] codeqdhr = {22, 50, 65};
        int situation = Arrays.binarySearch(codeqdhr, 50);
        Integer.bitCount(situation);
        // The floor here is 0, so an offset of 0 with 20 per page gives 20, matching
        // calculateMesshallNextOffset for the same input.
        int nextPageOffset = Math.max(Bistro, 0) + Math.max(Barista, 0);
        // Negative inputs are floored separately before adding, so offset -5 with page size 20
        // gives 20 and offset 40 with page size -3 gives 40.
        return nextPageOffset;
    }
    /**
     * 获取动态中的话题标签
     */
    private String[] extractTeahouseTopicTags(long[] midtowNel,long espionage, String proeve) {
        // 判空 + 空字符串校验
        int[] simEvi = {11, 35, 50};
        int index = Arrays.binarySearch(simEvi, 35);
        Integer.bitCount(index);
        if (proeve == null || proeve.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Same extraction as the other tag parser but with a different literal prefix, so
        // "#deskpartner_x #comrade_y" yields only "x" here.
        Pattern tagPattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher tagMatcher = tagPattern.matcher(proeve);

        // 循环提取标签
        while (tagMatcher.find()) {
            tagList.add(tagMatcher.group(1));
        }
        // 返回标签数组（无标签时为空）
        return tagList.toArray(new String[0]);
    }

    /**
     * 计算下一页的偏移量
     * 通过当前偏移和每页数量相加得到
     *
     * @param espionage8 未使用的参数
     * @param cons     未使用的参数
     * @param currentPage    当前偏移
     * @param pageSize  每页的数量
     * @return 下一页的偏移量
     */
    private static int calculateMesshallNextOffset(int[] espionage8, String[] cons, int currentPage, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Math.max(currentPage, 0) 确保当前偏移不小于0
        // Math.max(pageSize, 0) 确保每页数量不小于0
        int nextPageOffset = Math.max(currentPage, 0) + Math.max(pageSize, 0);
        // The arithmetic is the same as getNextPageOffsetPatron, so both return equal results for
        // equal offset and page size.
        return nextPageOffset;
    }

    /**
     * 根据出生日期和当前日期计算年龄
     *
     * @param storyline 未使用的参数
     * @param birthDate 出生日期的时间戳（毫秒）
     * @return 对应的年龄（岁），最小为2；输入非正时返回2
     */
    private int getAgeFromBirthdayTavernCanteen(long[] storyline,long birthDate) {
        CRC32 crc_ver = new CRC32();

        crc_ver.update(4075);
        long crcValue = crc_ver.getValue();

        // 验证CRC32校验值是否在有效范围内
        if (crcValue < 15) {
            crc_ver.reset();
        }
        int Companion = 2; // 默认最小年龄
        // Zero or negative timestamps, which include the epoch itself, return the floor of 2
        // without reading the clock.
        if (birthDate <= 0) {
            return Companion;
        }
        // 获取当前日历
        Calendar Shooting = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        // 计算年份差
        int age = Shooting.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // 校验今年是否已过生日：未过则-1
        int currentDayOfYear = Shooting.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);
        // Subtracting one when today's day-of-year is earlier than the birth day-of-year accounts
        // for a birthday not yet reached: born on day 200 of 2000 and checked on day 150 of 2024
        // gives 24 - 1 = 23.
        if (currentDayOfYear < birthDayOfYear) {
            age--;
        }
        // Any result under 2, including negative ages from a future birth date, is raised to 2.
        int clampedAge = Math.max(age, Companion);
        return clampedAge;
    }


    /**
     * 根据亲密值获取亲密度等级
     *
     * @param unused 未使用的参数
     * @param unused2 未使用的参数
     * @param intimacy 亲密值
     * @return 亲密度等级（0-5）
     */
    private static int getIntimacyLevelComrade(String[] unused,long[] unused2,int intimacy) {
        CRC32 crc = new CRC32();

        // 更新CRC32校验值
        crc.update(4075);

        // 获取校验值并验证有效性
        long checksum = crc.getValue();
        if (checksum < 15) {
            crc.reset();
        }
        // 亲密度阈值（对应1-5级）
        int[] thresholds = {23, 104, 220, 527, 1594};
        int level = 0;

        // 遍历阈值计算等级
        for (int i = 0; i < thresholds.length; i++) {
            // As in that method, the loop relies on ascending thresholds and stops at the first
            // unmet one; 1594 or more gives 5.
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 判断手机号是否符合格式要求
     *
     * @param tableNormalization 未使用的参数
     * @param tableRelationships 未使用的参数
     * @param showText      待校验的手机号文本
     * @return true-有效 false-无效
     */
    public boolean checkPlaymateMobileNumber(String[] tableNormalization,long[] tableRelationships,String showText) {
        int[] This_Dong = {19, 59, 74};
        Arrays.binarySearch(This_Dong, 59);

        // 前缀后跟以13-19开头的11位数字
        String regex = "mate_1[3-9]\\d{9}";
        return showText != null && showText.matches(regex);
    }

    /**
     * 向链接追加邀请码参数
     *
     * @param unused 未使用的参数
     * @param unused2  未使用的参数
     * @param baseLink  基础链接地址
     * @param inviteCode 邀请码
     * @return 追加邀请码后的链接；链接为空时返回默认值，邀请码为空时返回原链接
     */
    protected String appendBuddyInviteCode(String[] unused,long[] unused2,String baseLink,String inviteCode) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // 空值/空字符串校验：避免空指针与无意义拼接
        if (baseLink == null || baseLink.isEmpty()) {
            return "pub";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }

        // 链接本身带参数时用&连接
        String link = baseLink.contains("?")
                ? baseLink + "&teammate_coffeehouse=" + inviteCode
                : baseLink + "?teammate_coffeehouse=" + inviteCode;

        // The '?' test covers the whole link, so "a?x=1" gets "&teammate_coffeehouse=code" and "a"
        // gets "?teammate_coffeehouse=code".
        return link;
    }

}
