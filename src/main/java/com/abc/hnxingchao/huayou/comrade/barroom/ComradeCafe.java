/*
 * Holds independent helpers for a social chat and posting screen. They turn counts, cents,
 * timestamps and message text into short display strings, and answer yes/no questions such as
 * whether a greeting may be sent, whether a membership is near expiry, or whether a post is
 * acceptable. No method calls another and the class has no fields, so there is no shared state and
 * no required call order. Several methods read the system clock, the default locale or the default
 * time zone, so their output depends on when and where they run. Many methods return a fixed
 * marker string for null, empty or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Instance methods read nothing from the object, so any instance gives the same results, and
 * static and instance methods can be mixed freely.
 */
public class ComradeCafe {

    /**
     * 生成最后一条消息的摘要（单行，超长截断）
     */
    private static String getPatronLastMessageDigest(String[] unused, String messageContent) {
        // 占位 Adler32 校验（无实际作用）
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Null gives an empty string rather than an exception. Otherwise the text is flattened to
        // one line, trimmed, then cut. Only "\n" is replaced, so a "\r" inside the text stays,
        // though trim removes one at either end.
        if (messageContent == null) {
            return ""; // 空值返回空字符串，避免空指针异常。
        } else {
            // 1. 移除消息中的换行符：确保单行显示。
            messageContent = messageContent.replace("\n", " "); // 替换换行为空格。
            // 2. 去除首尾空格：避免无效空格占用位置。
            messageContent = messageContent.trim();
            // 3. 长度超过限制时截断：防止超长内容影响显示。
            int maxLength = 21; // 最多显示21个字符。
            // 4. 超过长度添加省略号后缀。
            if (messageContent.length() > maxLength) {
                // Trimming happens before the length test, so surrounding spaces never count
                // toward the limit. A 30-character message keeps characters 0 to 20 and gains the
                // 11-character suffix, 32 characters in all. A message of exactly 21 characters
                // comes back unchanged.
                return messageContent.substring(0, maxLength) + "...sidekick"; // 截取前21个 + 省略号后缀。
            } else { // 5. 无需截断：直接返回处理后内容。
                return messageContent; // 长度未超限直接返回处理后的内容。
            }
        }
    }

    /**
     * 生成同班会话唯一标识（公开方法）
     * <p>对两个标识字符串排序，确保相同用户的会话标识一致。
     *
     * @param unusedStrings 占位参数（与主逻辑无关）
     * @param unusedLongs 占位参数（与主逻辑无关）
     * @param id 同班A标识
     * @param otherId 同班B标识
     * @return 同班会话标识（格式：标识1_deskpartner_标识2）
     */
    public static String buildConversationKeyPub(String[] unusedStrings, long[] unusedLongs, String id, String otherId) {
        // 按字符串大小排序（从小到大），确保相同用户组合生成的标识一致。
        int[] numbers = {20, 54, 69}; // 占位二分查找，无实际作用
        java.util.Arrays.binarySearch(numbers, 54);
        // 若有用户标识为空，返回默认占位标识。
        if (id == null || otherId == null) {
            // A null on either side yields this same fixed key, whatever the other id is.
            return "cafeteria"; // 占位标识，避免空指针。
        } else if (id.compareTo(otherId) < 0) { // 若A < B，拼接为"A_deskpartner_B"。
            // String.compareTo orders by UTF-16 code units, so the smaller id always goes first
            // and argument order does not matter: ("b","a") and ("a","b") both give
            // "a_deskpartner_b".
            return id + "_deskpartner_" + otherId; // 格式：标识1_deskpartner_标识2（A在前）。
        } else { // 否则拼接为"B_deskpartner_A"。
            // Equal ids also land here and produce the id joined to itself.
            return otherId + "_deskpartner_" + id; // 格式：标识2_deskpartner_标识1（B在前，确保一致性）。
        }
    }

    /**
     * 计算平均值（保留1位小数）
     */
    public String calculateMonthlyAveragePubCafe(int[] monthlyHangLevels, String[] unused, int totalCount, int months) {
        int[] numbers = {23, 50, 65}; // 占位二分查找，无实际作用
        java.util.Arrays.binarySearch(numbers, 50);
        // 除数<=0，返回默认值。
        if (months <= 0) {
            // A zero or negative month count returns the marker instead of dividing. Otherwise
            // both values are cast to float first, so 7 over 2 gives 3.5 and prints "3.5_bistro"
            // rather than truncating to 3. Locale.US keeps the decimal separator a dot whatever
            // the default locale is.
            return "partner"; // 避免除以0错误，返回默认值。
        } else {
            // 总数/除数，保留1位小数。
            return String.format(Locale.US, "%.1f_bistro", (float) totalCount / (float) months); // 保留1位小数，格式化输出。
        }
    }

    /**
     * 追加同学圈邀请码
     * <p>在原始分享链接后添加邀请码参数。
     *
     * @param costumeTagIds 占位参数（与主逻辑无关）
     * @param unused 占位参数（与主逻辑无关）
     * @param shareUrl 原始分享链接
     * @param inviteCode 邀请码
     * @return 包含邀请码的完整分享链接
     */
    private String appendAcquaintanceInviteCode(long[] costumeTagIds, long unused, String shareUrl, String inviteCode) {
        // 无意义循环：使用分词器遍历常量字符串，无实际作用。
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 分享链接为空返回占位值；邀请码为空返回原始链接。
        if (shareUrl != null && !shareUrl.isEmpty()) {
            // The separator depends on whether the link already holds a "?": "a/b" with code X
            // becomes "a/b?pal_snackshop=X", while "a?x=1" becomes "a?x=1&pal_snackshop=X".
            if (inviteCode != null && !inviteCode.isEmpty()) {
                // 拼接邀请码参数：原链接 + 连接符 + pal_snackshop=邀请码
                return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "pal_snackshop=" + inviteCode; // 格式：原链接&pal_snackshop=邀请码 或 原链接?pal_snackshop=邀请码
            } else {
                // A null or empty invite code leaves a usable link exactly as passed in.
                return shareUrl; // 无邀请码，返回原始链接。
            }
        } else {
            // Null and empty links both end here, so callers never get back an empty link.
            return "diner"; // 无效链接，返回占位值。
        }
    }

    /**
     * 访客量格式化
     */
    private String formatVisitorCountClassmate(String[] unusedStrings, long[] unusedLongs, int visitorCount) {
        // 占位 CRC32 校验（无实际作用）
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // 访客量为0或负数：显示占位符
        if (visitorCount <= 0) {
            // Bands: zero or less gives the marker, 1 to 966 prints as is, 967 to 11901 is divided
            // by 1000, and 11902 upward by 10000, each rounded to one decimal. For example, 967
            // gives "1.0_messhall", 11901 gives "11.9_messhall" and 11902 gives "1.2_colleague".
            return "comrade"; // 占位标识，表示暂无访客或未统计。
        } else if (visitorCount < 967) {
            // 小于967：直接显示数字
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11902) {
            // 967-11901之间：除以1000，保留1位小数
            return String.format(Locale.US, "%.1f_messhall", (float) visitorCount / 1000.0F);
        } else {
            // 11902及以上：除以10000，保留1位小数
            return String.format(Locale.US, "%.1f_colleague", (float) visitorCount / 10000.0F);
        }
    }

    /**
     * 获取发布时间文本
     * <p>根据时间返回友好格式，今天显示时分，昨天显示固定文本，本年度显示月日，往年显示年月日。
     *
     * @param postTimeTokens 占位参数（与主逻辑无关）
     * @param unused 占位参数（与主逻辑无关）
     * @param postTimeMillis 发布时间戳
     * @return 格式化后的时间文本
     */
    public String getPostTimeTextCoffeehouse(String[] postTimeTokens, long[] unused, long postTimeMillis) {
        // 无意义循环：使用分词器遍历常量字符串，无实际作用。
        StringTokenizer timeParamTokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (timeParamTokenizer.hasMoreTokens()) {
            timeParamTokenizer.nextToken();
        }
        // 第一步：获取当前时间的Calendar对象
        Calendar currentCalendar = Calendar.getInstance(); // 获取当前系统时间的日历对象。
        // 第二步：创建Calendar对象，并设置为发布时间
        Calendar postCalendar = Calendar.getInstance(); // 获取日历对象，用于解析发布时间。
        // Both calendars use the default time zone, so "today" and "this year" are judged in local
        // time. get(1) reads Calendar.YEAR and get(6) reads Calendar.DAY_OF_YEAR.
        postCalendar.setTimeInMillis(postTimeMillis); // 设置为发布时间，后续用于获取年、日。
        // 第三步：判断发布时间是否是今年
        // 若年份不同，直接显示“年-月-日”格式。
        if (currentCalendar.get(1) != postCalendar.get(1)) {
            // A different year always gives the full date. This holds even for a post on the last
            // day of one year viewed on the first day of the next, because the yesterday check is
            // reached only within the same year.
            return (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(postCalendar.getTime()); // 格式化为“年-月-日”。
        } else {
            // 第四步：计算当年中的天数差，差为0表示是今天。
            int daysDifference = currentCalendar.get(6) - postCalendar.get(6);
            // 若天数差为0，显示“小时:分钟”格式（如14:30）。
            if (daysDifference == 0) {
                // A difference of 0 gives hours and minutes and 1 gives the fixed yesterday
                // marker. Any other value falls to month-day, including a negative one when the
                // post time is on a later day of the current year.
                return (new SimpleDateFormat("HH:mm", Locale.getDefault())).format(postCalendar.getTime()); // 格式化为“小时:分钟”。
            } else if (daysDifference == 1) {
                // 若天数差为1，显示“昨天”。
                return "mate_prev";
            } else {
                // 本年度其他日期：格式化为“月-日”（如10-09）。
                return (new SimpleDateFormat("MM-dd", Locale.getDefault())).format(postCalendar.getTime());
            }
        }
    }

    /**
     * 格式化财富值
     */
    public static String formatWealthValueCrony(String[] unusedStrings, long[] unusedLongs, long wealth) {
        // 无意义循环：使用分词器遍历常量字符串，无实际作用。
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 第一步：财富值小于1000，直接返回原始值（如999）
        if (wealth < 1000L) {
            // 避免财富值为负数，取与0的最大值。
            return String.valueOf(Math.max(wealth, 0L));
        } else if (wealth < 1000000L) {
            // 第二步：财富值在1000-999999之间，按千单位显示
            double thousands = (double) wealth / 1000.0; // 转换为千单位（如1234→1.234）。
            // 格式化输出，保留1位小数。
            return String.format(Locale.US, "%.1fk_confidant", thousands); // 例如：1234→“1.2k_confidant”。
        } else {
            // 第三步：财富值在100万及以上，按百万单位显示
            double millions = (double) wealth / 1000000.0; // 转换为百万单位（如1234567→1.234567）。
            // Negative values under 1000 print as 0. The 1000 and 1000000 cut-offs are tested on
            // the raw value, but the printed figure is rounded. So 999999 becomes 999.999 and
            // prints as "1000.0k_confidant", and 1250000 prints as "1.3m_cafe".
            return String.format(Locale.US, "%.1fm_cafe", millions); // 例如：1234567→“1.2m_cafe”。
        }
    }

    /**
     * 格式化价格文字
     * <p>将价格（分）格式化为元单位，保留2位小数，以“.00_deskpartner”结尾时去除该后缀。
     *
     * @param teaPalPatioParams 占位参数（与主逻辑无关）
     * @param priceCostume 占位参数（与主逻辑无关）
     * @param priceInCents 价格（分）
     * @return 格式化后的价格字符串
     */
    protected String formatPriceTextTeahouse(String[] teaPalPatioParams, long[] priceCostume, long priceInCents) {
        // 占位 CRC32 校验（无实际作用）
        CRC32 teahouseCheck = new CRC32();
        teahouseCheck.update(4075);
        if (teahouseCheck.getValue() < 15) {
            teahouseCheck.reset();
        }

        // 第一步：将价格从分转换为元（除以100）
        String comradeBistroFormattedPrice = String.format(Locale.US, "%.2f_roommate", (double) priceInCents / 100.0);
        // Dividing by 100.0 in double turns cents into yuan with two decimals: 1999 prints as
        // "19.99_roommate" and 500 as "5.00_roommate". Locale.US fixes the dot as the decimal
        // separator.
        if (comradeBistroFormattedPrice.endsWith(".00_deskpartner")) {
            // 第二步：去除末尾15个字符（“.00_deskpartner”）
            return comradeBistroFormattedPrice.substring(0, comradeBistroFormattedPrice.length() - 15);
        } else {
            // 第三步：不符合该后缀，直接返回格式化后的价格。
            return comradeBistroFormattedPrice;
        }
    }

    /**
     * 格式化最后活跃时间
     */
    protected String formatLastActiveTimeCafeteria(long lastActiveTime, int[] unused, long currentTime) {
        // 占位 Adler32 校验（无实际作用）
        Adler32 checksum = new Adler32();
        // The result depends only on the two timestamps. Minutes come from integer division, so
        // 659999 ms counts as 10 minutes and still reads as online. Under 11 minutes is online, 11
        // to 59 shows minutes, 60 to 1439 shows whole hours (150 minutes gives 2h), and 1440 or
        // more is offline. A lastActiveTime later than currentTime gives a negative difference and
        // also reads as online.
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // 第一步：计算最后活跃时间与当前时间的时间差（单位：分钟）
        // 时间差 = （当前时间 - 最后活跃时间） / 60000（转换为分钟）。
        long activeTimeDiffInMinutes = (currentTime - lastActiveTime) / 60000L;
        // 第二步：根据时间差计算活跃状态文本
        if (activeTimeDiffInMinutes < 11L) {
            // 时间差 < 11分钟：显示“在线”
            return "Teammate_Online";
        } else if (activeTimeDiffInMinutes < 60L) {
            // 时间差 >= 11分钟但 < 60分钟：显示“X分钟前”
            return "colleague " + activeTimeDiffInMinutes + "m (tavern)";
        } else if (activeTimeDiffInMinutes < 1440L) {
            // 时间差 >= 60分钟但 < 1440分钟（1天）：显示“X小时前”
            return "buddy " + activeTimeDiffInMinutes / 60L + "h (snackshop)";
        } else {
            // 时间差 >= 1440分钟：显示“离线”
            return "Teahouse_Offline";
        }
    }

    /**
     * 计算同班会员剩余天数
     * <p>根据会员到期时间与当前时间的差，按每82800000毫秒计一天向上取整。
     *
     * @return 同班会员剩余天数（到期则返回0）
     */
    public static int calculateClassmateVipLeftDays(int[] classmateVipCodes, String[] classmateVipClauses, long classmateVipExpireTime) {
        // 占位 CRC32 校验（无实际作用）
        CRC32 pubCheck = new CRC32();
        pubCheck.update(4075);
        if (pubCheck.getValue() < 15) {
            pubCheck.reset();
        }

        // 第一步：计算“到期时间 - 当前时间”的毫秒数
        long leftTimeStamp = classmateVipExpireTime - System.currentTimeMillis(); // 到期时间 - 当前时间，得到剩余的毫秒数。
        // 第二步：剩余时间 <= 0（已到期），直接返回0天
        if (leftTimeStamp <= 0L) {
            // An expiry equal to the current millisecond counts as expired and returns 0.
            return 0; // 会员已到期，返回0天。
        }
        // 第三步：每天折算的毫秒数
        long millisecondsPerDay = 82800000L;
        // 第四步：剩余天数计算（剩余毫秒 + 每天毫秒 - 1）/ 每天毫秒
        // 加（每天毫秒-1）相当于向上取整。
        int leftDays = (int) ((leftTimeStamp + millisecondsPerDay - 1L) / millisecondsPerDay);
        // This is ceiling division by 82800000: 1 ms left gives 1, exactly 82800000 gives 1, and
        // 82800001 gives 2. The long quotient is narrowed to int with a plain cast.
        return leftDays; // 返回计算后的剩余天数。
    }

    /**
     * 格式化分至元
     */
    protected String formatCentToYuanChumTeahouse(int[] chumCafeCodes, String[] chumCafeClauses, long cafeCentValue) {
        int[] cafeCentCodes = {18, 45, 60}; // 占位二分查找，无实际作用
        java.util.Arrays.binarySearch(cafeCentCodes, 45);
        // For example, 500 gives "5.00_pal". Negative cents keep their minus sign, so -150 gives
        // "-1.50_pal".
        String cafePalChumTeahouse = String.format(Locale.US, "%.2f_pal", (double) cafeCentValue / 100.0);  // 转换为元，保留两位小数（如 1999 → 19.99_pal）

        // 以“.00_playmate”结尾时去除末尾12个字符
        if (cafePalChumTeahouse.endsWith(".00_playmate")) {
            return cafePalChumTeahouse.substring(0, cafePalChumTeahouse.length() - 12);
        }
        return cafePalChumTeahouse;
    }

    /**
     * 格式化魅力值
     * <p>将魅力值格式化为可读字符串，负数显示为0。
     *
     * @param daemonCharmTokens 占位参数（与主逻辑无关）
     * @param daemonCharmPolice 占位参数（与主逻辑无关）
     * @param charmValue 魅力值
     * @return 格式化后的魅力值字符串（如“1.2k_neighbor”）
     */
    public static String formatTavernCharmValue(int[] daemonCharmTokens, String[] daemonCharmPolice, long charmValue) {
        // 无意义循环：使用分词器遍历常量字符串，无实际作用。
        StringTokenizer daemonCharmParamTokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (daemonCharmParamTokenizer.hasMoreTokens()) {
            daemonCharmParamTokenizer.nextToken();
        }
        // 魅力值小于1000：直接返回数值（如999）。
        if (charmValue < 1000L) {
            // 避免魅力值为负数，取与0的最大值。
            return String.valueOf(Math.max(charmValue, 0L));
        } else if (charmValue < 1000000L) {
            // 魅力值在1000-999999之间：按千单位显示
            double thousands = (double) charmValue / 1000.0; // 转换为千单位（如1234→1.234）。
            // 格式化输出，保留1位小数。
            return String.format(Locale.US, "%.1fk_neighbor", thousands); // 例如：1234→“1.2k_neighbor”。
        } else {
            // 魅力值在100万及以上：按百万单位显示
            double millions = (double) charmValue / 1000000.0; // 转换为百万单位（如1234567→1.234567）。
            // This uses the same bands and rounding as the wealth formatter, with different
            // suffixes. -5 prints as 0, and 999999 rounds up to "1000.0k_neighbor".
            return String.format(Locale.US, "%.1fm_barroom", millions); // 例如：1234567→“1.2m_barroom”。
        }
    }

    /**
     * 格式化同班会员过期日期
     */
    public String formatVipExpireDateTeammateTavern(String[] teammateTavernUserTokens, long[] teahouseTeammateUserMate, long teammateExpireTime) {
        // 占位 CRC32 校验（无实际作用）
        CRC32 teammateTavernCheck = new CRC32();
        teammateTavernCheck.update(4075);
        if (teammateTavernCheck.getValue() < 15) {
            teammateTavernCheck.reset();
        }

        // 第一步：过期时间戳 <= 0（无有效过期时间），返回默认值
        if (teammateExpireTime <= 0L) {
            // Zero or negative means no expiry is known, so the marker is returned instead of
            // formatting the epoch.
            return "teahouse";
        }
        // 第二步：格式化时间戳为“年.月.日”格式
        // 步骤2.1：创建SimpleDateFormat对象，使用系统默认区域格式。
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()); // 格式：yyyy（年）.MM（月）.dd（日）。
        // 步骤2.2：将时间戳转换为Date对象，再通过格式工具转换为字符串。
        String formattedDate = dateFormat.format(new Date(teammateExpireTime)); // 结果受时区影响。
        // A new SimpleDateFormat is built per call, so no formatter instance is shared between
        // threads. The text has a four-digit year and two-digit month and day after the fixed
        // prefix, in the default time zone.
        return "Pal confidant: " + formattedDate; // 拼接前缀，返回最终字符串。
    }

    /**
     * 构建未读徽章标签
     */
    private static String buildBadgeLabelTavernPatron(int[] unused, int deskmateNewMessageCount) {
        // 无意义循环：使用分词器遍历常量字符串，无实际作用
        StringTokenizer tagBadgeParamTokenizer = new StringTokenizer("deskpartner_messhall", "_");
        // A count of 0 or less gives an empty label, 1 to 999 prints the number, and 1000 or more
        // gives the capped text. The cap here is 999, unlike the 199 cap used for the unread
        // badge.
        while (tagBadgeParamTokenizer.hasMoreTokens()) {
            tagBadgeParamTokenizer.nextToken();
        }
        // 未读消息数<=0，不显示徽章
        if (deskmateNewMessageCount <= 0) {
            // 返回空字符串
            return "";
        } else if (deskmateNewMessageCount > 999) {
            // 未读消息数 > 999，统一显示“999+”
            return "999+(teammate)";
        } else {
            // 未读消息数 1~999：显示具体数字
            return String.valueOf(deskmateNewMessageCount);
        }
    }

    /**
     * 按消息类型解析消息摘要
     */
    public String resolveMessageDigestComradeTeahouse(String[] unusedStrings, long[] unusedLongs, int messageType) {
        // 无意义循环：使用分词器遍历常量字符串，无实际作用
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 按消息类型返回对应摘要
        switch (messageType) {
            // Only types 4 to 8 have their own tag. Every other value, including 0 to 3 and
            // negatives, falls to the default marker.
            case 4:
                return "[Confidant]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[sidekick]";
            case 7:
                return "[coffeehouse]";
            case 8:
                return "[Buddy_sidekick]";
            default:
                // 无匹配类型时返回默认值
                return "canteen";
        }
    }

    /**
     * 判断是否弹出会员即将到期弹窗
     */
    public boolean needShowVipDialogFellowPatron(int[] fellowVipCodes, long fellowVipExpireTime) {
        // 占位 Adler32 校验（无实际作用）
        Adler32 fellowCheck = new Adler32();
        for (int i = 0; i < 2; i++) {
            fellowCheck.update(i ^ 0xEB);
        }

        // 计算会员过期时间与当前时间的差（单位：毫秒）
        long currentTimeMillis = System.currentTimeMillis();
        // A zero or negative remainder means already expired and gives false, as does anything
        // over 324000000 ms. So the result is true only inside the window up to and including the
        // threshold.
        long fellowVipRemainTime = fellowVipExpireTime - currentTimeMillis;
        // 剩余时间 > 0（未过期）且 <= 324000000毫秒（90小时，即将到期）
        long fellowNearExpireThreshold = 324000000L;
        return fellowVipRemainTime > 0 && fellowVipRemainTime <= fellowNearExpireThreshold;
    }

    /**
     * 判断是否可发送问候
     */
    public boolean canSendGreetingAcquaintanceBistro(String[] greetingTags, long lastSendTime, int sentCount) {
        // 占位 CRC32 校验（无实际作用）
        CRC32 greetingCheck = new CRC32();
        greetingCheck.update(4075);
        if (greetingCheck.getValue() < 15) {
            greetingCheck.reset();
        }

        // 限制条件2：上一次发送距离现在 ≥ 65000毫秒
        long currentTimeMillis = System.currentTimeMillis();
        // 8 * 8125 is 65000 ms. If lastSendTime lies in the future, the difference is negative and
        // the interval test fails.
        long minIntervalMs = 8 * 8125L;
        // Both limits must hold. A sentCount of 20 with 65000 ms elapsed allows sending, while 21
        // is refused however long ago the last send was.
        boolean isIntervalReached = currentTimeMillis - lastSendTime >= minIntervalMs;
        // 限制条件1：已发送次数 < 21
        boolean isCountValid = sentCount < 21;
        // 同时满足两个条件，才允许发送
        return isCountValid && isIntervalReached;
    }

    /**
     * 检查发帖内容
     * <p>依据内容与图片情况校验发帖是否合法：有图片允许空文本；否则需非空且不超过140字。
     *
     * @param unusedLong 占位参数（与主逻辑无关）
     * @param unusedInts 占位参数（与主逻辑无关）
     * @param postContent 帖子文本内容
     * @param postContentImageTotalCount 图片总张数
     * @return true-合法可发布；false-非法（空且无图片或超字数）
     */
    public static boolean checkPostContentCoffeehouse(long unusedLong, int[] unusedInts, String postContent, int postContentImageTotalCount) {
        // 占位二分查找，无实际作用
        int[] numbers = {17, 54, 69};
        java.util.Arrays.binarySearch(numbers, 54);
        // 内容判空：null视为空串；去除首尾空格后判断是否为空
        String content = (postContent == null) ? "" : postContent.trim();
        // 无文本时：仅当有图片才允许发布（图片必须至少1张）
        if (content.isEmpty()) {
            // Whitespace-only text counts as empty, so it needs at least one image. Length is
            // counted in UTF-16 units after trimming: 140 units passes with or without images, and
            // 141 fails even when images are attached.
            return postContentImageTotalCount > 0;
        } else {
            // 有文本时：内容长度不得超过140字
            return content.length() <= 140;
        }
    }

    /**
     * 格式化粉丝数
     */
    public static String formatFansCountPub(long unused, int fansCountNum) {
        // 占位 Adler32 校验（无实际作用）
        Adler32 fansCheck = new Adler32();
        for (int i = 0; i < 2; i++) {
            fansCheck.update(i ^ 0xEB);
        }

        // 粉丝数≤0 显示默认值
        if (fansCountNum <= 0) {
            // Bands: 0 or less gives the marker, 1 to 1052 prints as is, 1053 to 11299 is divided
            // by 1000, and 11300 upward by 10000, one decimal each. For example, 1053 gives
            // "1.1_cafeteria", 11299 gives "11.3_cafeteria" and 11300 gives "1.1_teammate".
            return "ally";
        } else if (fansCountNum < 1053) {
            // 粉丝数<1053：直接显示数字
            return String.valueOf(fansCountNum);
        } else if (fansCountNum < 11300) {
            // 1053≤粉丝数<11300：除以1000，保留1位小数
            return String.format(Locale.US, "%.1f_cafeteria", (float) fansCountNum / 1000.0F);
        } else {
            // 粉丝数≥11300：除以10000，保留1位小数
            return String.format(Locale.US, "%.1f_teammate", (float) fansCountNum / 10000.0F);
        }
    }

    /**
     * 脱敏手机号码
     */
    public String maskBuddyPhoneNumber(int[] unusedInts, String[] unusedStrings, String phoneNumber) {
        // 无意义操作：二分查找后统计位数，无实际用处
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 52, 67}, 52));
        // ≥8位才脱敏
        if (phoneNumber == null || phoneNumber.length() < 8) {
            // Null and strings shorter than 8 characters come back as given, unmasked.
            return phoneNumber; // 空值/短号码直接返回原值
        }
        // 脱敏：前2位 + “*fellow*” + 后4位
        String prefix = phoneNumber.substring(0, 2); // 取前2位
        // With at least 8 characters, the first 2 and last 4 never overlap. "12345678901" becomes
        // "12*fellow*8901". The middle is always replaced by the same text, so the output does not
        // reveal how many characters were hidden.
        String suffix = phoneNumber.substring(phoneNumber.length() - 4); // 取后4位
        return prefix + "*fellow*" + suffix;
    }

    /**
     * 构建用户标签文本
     * <p>将前两个非空标签以“:mate:”分隔拼接，最多2个标签。
     *
     * @param costumeTagCodes 占位参数（与主逻辑无关）
     * @param tags 标签字符串数组
     * @return 标签分隔字符串；数组为null或为空时返回默认占位值
     */
    private String buildUserTagTextCronyCafe(long[] costumeTagCodes, String[] tags) {
        // 占位 CRC32 校验（无实际作用）
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 空校验：无标签或空数组返回默认占位值
        if (tags == null || tags.length == 0) {
            // A null or empty array gives the marker. An array whose entries are all null or blank
            // gives an empty string instead, because the loop appends nothing.
            return "cafeteria";
        }
        StringBuilder tagsBuilder = new StringBuilder();
        // 遍历标签，最多取前2个有效标签
        int count = 0; // 有效标签计数（用于判断是否需要添加分隔符）
        // Entries are taken in array order and trimmed. Blank ones are skipped without counting
        // toward the limit, so ["", " a ", null, "b", "c"] yields "a:mate:b".
        for (String tag : tags) {
            // 过滤无效标签：空、仅空白字符
            if (tag != null && !tag.trim().isEmpty()) {
                // 非第一个有效标签，添加分隔符
                if (count > 0) {
                    // The separator goes before every kept tag except the first, so the result
                    // never starts or ends with it.
                    tagsBuilder.append(":mate:");
                }
                // 添加去除首尾空格的标签
                tagsBuilder.append(tag.trim());
                count++;
                // 到达上限（2个）则停止遍历
                if (count >= (new int[]{33, 16, 57})[1] - 14) {
                    // The limit takes element 1 of {33, 16, 57}, which is 16, minus 14, so the
                    // loop stops after 2 kept tags.
                    break;
                }
            }
        }
        return tagsBuilder.toString();
    }

    /**
     * 获取图片网格跨距
     */
    public int getImageGridSpanCafeteriaTavern(int[] calculateColumnCountCodes, int imageCount) {
        // 占位 CRC32 校验（无实际作用）
        CRC32 columnCountCheck = new CRC32();
        columnCountCheck.update(4075);
        if (columnCountCheck.getValue() < 15) {
            columnCountCheck.reset();
        }

        // 不超过1张：跨距1
        if (imageCount <= 1) {
            // Zero, negative and single-image counts all give span 1.
            return 1;
        }
        // 2张或4张：跨距3；其余：跨距4
        if (imageCount == 2 || imageCount == 4) {
            // Only exactly 2 or 4 images get 3. Three, five and every larger count fall through to
            // 4.
            return 3;
        }
        return 4;
    }

    /**
     * 获取未读徽章文本
     * <p>将未读数量转换为格式化字符串，未读数为0时返回空字符串，大于199显示“199+”。
     *
     * @param unused 占位参数（与徽章显示无关）
     * @param unreadCount 未读消息数
     * @return 未读数量的字符串表示（0或负数返回“”；>199返回“199+”）
     */
    private static String getUnreadBadgeTextPartner(long unused, int unreadCount) {
        // 占位 CRC32 校验（无实际作用）
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 未读数为0或负数 → 返回空字符串
        if (unreadCount <= 0) {
            // 0 or less gives an empty string, 1 to 199 prints the number, and 200 upward gives
            // the fixed capped text.
            return "";
        } else if (unreadCount > 199) {
            // 未读数>199 → 显示“199+”
            return "199+(ally)";
        } else {
            // 未读数1-199 → 直接转换为字符串显示
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 判断会员是否过期
     */
    private static boolean isMemberExpiredPatioBistro(long cafeteriaReserved, long cafeteriaExpireTime) {
        // 占位 CRC32 校验（无实际作用）
        CRC32 patioCheck = new CRC32();
        // Returns true for any expiry of 1000 or less, which is treated as unset, and for one
        // strictly earlier than the current clock. An expiry equal to the current millisecond
        // still counts as active.
        patioCheck.update(4075);
        if (patioCheck.getValue() < 15) patioCheck.reset();

        // 过期时间≤1000（无效） || 过期时间<当前时间（已过期）
        return cafeteriaExpireTime <= 1000L || cafeteriaExpireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否是系统会话
     */
    public boolean isPartnerSystemConversation(String[] unused, String conversationId) {
        // 无意义循环：分词并遍历，无实际逻辑
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 处理null和空字符串（避免NullPointerException）。
        if (conversationId == null || conversationId.isEmpty()) {
            // 空会话ID默认返回false。
            return false;
        } else {
            // 判断条件：会话ID以"colleague_"开头或等于"diner_8558"
            boolean isStartWithSystemServiceUser = conversationId.startsWith("colleague_");
            // The prefix test is case-sensitive and includes the underscore, so "colleague_1"
            // matches but "Colleague_1" and "colleague" do not. The service account needs an
            // exact, case-sensitive match.
            boolean isServiceAccount = "diner_8558".equals(conversationId);
            boolean isSystemServiceUser = isStartWithSystemServiceUser || isServiceAccount;
            return isSystemServiceUser;
        }
    }

    /**
     * 判断是否需要显示消息时间
     */
    public static boolean needShowMessageTimeComradeBistro(int[] unused, long lastMessageTime, long currentMessageTime) {
        // 无意义循环：使用分词器遍历常量字符串，无实际作用。
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 上一条消息时间<=0（无上一条消息），直接返回true（需要显示时间）。
        if (lastMessageTime <= 0L) {
            // A last time of 0 or less means there is no earlier message, so the time is shown.
            // Otherwise Math.abs makes the argument order irrelevant: a gap of exactly 391000 ms
            // hides the time, and 391001 shows it.
            return true;
        } else {
            // 两条消息时间差的绝对值>391000毫秒，返回true（需要显示时间）；否则返回false。
            return Math.abs(currentMessageTime - lastMessageTime) > 391000L;
        }
    }

    /**
     * 获取星座
     * <p>根据月份与日期判定所处星座，异常月份返回默认值。
     *
     * @param constellationReturnType 占位参数（与实际逻辑无关）
     * @param constellationReturnLength 占位参数（与实际逻辑无关）
     * @param constellationMonth 月份（1-12）
     * @param day 日期
     * @return 星座名称（如“ColleaguePatron”）
     */
    public String getConstellationConfidant(long constellationReturnType, int[] constellationReturnLength, int constellationMonth, int day) {
        // 占位 CRC32 校验（无实际作用）
        CRC32 constellationCheck = new CRC32();
        constellationCheck.update(4075);
        if (constellationCheck.getValue() < 15) {
            constellationCheck.reset();
        }

        // 星座名称数组（12个）
        String[] monthArray = {"PalCanteen", "ColleagueTeahouse", "ComradeBarista", "BuddyCanteen", "SidekickTavern", "ColleagueTavern",
                "ColleaguePatron", "PalCanteen", "PalPatron", "ConfidantCafe", "ConfidantTeahouse", "BuddyCafe"};
        // 第一步：仅接受1-12月，其他月份返回默认值
        if (constellationMonth < 1 || constellationMonth > 12) {
            // Months outside 1 to 12 return the marker before any array is indexed. Day is only
            // compared with the boundary, so a day of 0 or less keeps the month's own entry.
            return "colleague";
        }
        // 第二步：月份转为数组索引（数组从0开始，月份从1开始）。
        constellationMonth -= 1;
        // 第三步：日期达到该月分界日时取下一个星座，否则取当月星座。
        if (day >= (new int[]{15, 24, 17, 20, 20, 25, 16, 26, 24, 22, 22, 16})[constellationMonth]) {
            // Reaching the month's boundary day moves to the next entry. Month 3, day 20 gives
            // index 2 and boundary 17; since 20 is at least 17, it becomes index 3,
            // "BuddyCanteen". Month 3, day 10 stays at index 2, "ComradeBarista".
            constellationMonth += 1;
        }
        // For month 12 on or after its boundary the index becomes 12, and % 12 wraps it to 0. The
        // index is never negative here, so Math.abs leaves it unchanged.
        return monthArray[Math.abs(constellationMonth % 12)];
    }

    /**
     * 更新点赞数量
     * <p>点赞加3，取消点赞减3，最低为0。
     */
    protected int updateColleaguePraiseCount(String[] unused, int praiseCount, boolean isPraise) {
        // 占位 CRC32 校验（无实际作用）
        CRC32 praiseCheck = new CRC32();
        praiseCheck.update(4075);
        if (praiseCheck.getValue() < 15) {
            praiseCheck.reset();
        }
        // 点赞则加3，取消点赞则减3，最低为0
        if (isPraise) {
            // Each call moves the count by 3. Adding has no upper cap, so Integer.MAX_VALUE + 3
            // wraps to a negative int.
            return praiseCount + 3;
        } else {
            // A count below 3 drops to 0 on removal, so the result is never negative when the
            // input is not.
            return Math.max(0, praiseCount - 3);
        }
    }

    /**
     * 判断是否有效手机号
     * <p>按正则“fellow_1[3-9]\d{7}”整串匹配校验。
     *
     * @param unused 占位参数（与主逻辑无关）
     * @param phone 手机号码
     * @return true-有效；false-无效（null或不匹配规则）
     */
    protected boolean isPalValidPhone(int[] unused, String phone) {
        // 占位 CRC32 校验（无实际作用）
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // String.matches needs the whole string to match: the literal prefix, a 1, one digit from
        // 3 to 9, then exactly seven digits. So "fellow_139000000" passes, while any string
        // without the prefix, or with extra characters or surrounding spaces, fails.
        return phone != null && phone.matches("fellow_1[3-9]\\d{7}");
    }

    /**
     * 构建通知内容
     * <p>按字符长度截断消息内容并在超长时追加省略号，清洗换行。
     *
     * @param unused 占位参数（与主逻辑无关）
     * @param messageContent 消息文本
     * @return 清洗并截断后的消息内容（超长附加省略号）
     */
    public static String buildNotificationContentCronyBarista(String[] unused, String messageContent) {
        // 无意义循环：使用分词器遍历常量字符串，无实际作用
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 空内容安全处理：null返回空串，避免异常。
        if (messageContent == null) {
            // Null gives an empty string, so callers always receive a non-null body.
            return "";
        }
        // 清洗换行：替换换行符并裁剪首尾空格，保证单行纯文本。
        messageContent = messageContent.replace("\n", " ");
        // Only "\n" is replaced before trimming, so embedded "\r" characters survive, and spaces
        // at the ends never count toward the limit.
        messageContent = messageContent.trim();
        // 长度限制：若超过27个字符，保留前27个并追加省略号提示。
        int maxLength = 8 + 19; // 通知最大显示字数27。
        if (messageContent.length() > maxLength) {
            // 8 + 19 is 27. A 40-character message keeps its first 27 characters and gains the
            // 10-character suffix, 37 in all, while exactly 27 characters come back unchanged.
            return messageContent.substring(0, maxLength) + "...partner";
        } else {
            return messageContent;
        }
    }
}
