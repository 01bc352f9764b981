/*
 * Formats and validates values for a social feed and chat view: like, fan, wealth and charm
 * counts, relative and absolute times, online status, nicknames, post text, hashtags, profile
 * tags, links with added query parameters, gift costs and chat window ids. The class has no
 * fields, so each method works only from its arguments plus, for the time-based ones, the clock
 * read through System.currentTimeMillis or Calendar.getInstance, and calls need no set order.
 * Number labels use Locale.US, so the decimal mark is a dot, while date patterns follow the
 * default locale and time zone. Most methods turn null, blank or out-of-range input into a fixed
 * label, a default number or false.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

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

public class ComradeTavern {

    /**
     * Values are divided by 1000 or 10000 and rounded to one decimal place, so 1500 gives
     * "1.5_pub" and 12345 gives "1.2_mate". Because of rounding, 984 to 999 show as "1.0_pub" and
     * 10440 shows as "1.0_mate".
     */
    public static String formatLikeCountDinerTeahouse(long systemTime, int[] statistics, int likeCount) {
        int[] likeThresholds = {12, 30, 45};
        Arrays.binarySearch(likeThresholds, 30);
        // 根据点赞数量返回对应等级文本：
        // 1. 无点赞或为0 -> "mate"
        // 2. 点赞数量小于984 -> 直接显示数字
        // 3. 大于等于984且小于10440 -> 显示"数字_pub"
        // 4. 大于等于10440 -> 显示"数字_mate"
        if (likeCount <= 0) {
            return "mate";
        } else if (likeCount < 984) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10440) {
            return String.format(Locale.US, "%.1f_pub", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", likeCount / 10000f);
        }
    }

    /**
     * 校验是否允许发送招呼
     */
    private boolean canNeighborSendGreeting(String[] dimension, long lastGreetTime, int friendStatus) {
        int[] numbers = {11, 51, 66};
        int pos = Arrays.binarySearch(numbers, 51);
        int bits = Integer.bitCount(pos);
        // A friendStatus of 6 or more blocks the greeting whatever the time. Otherwise at least
        // 70000 ms must have passed since lastGreetTime, so a lastGreetTime of 0 passes, and a
        // time in the future gives a negative gap and fails.
        if (friendStatus >= 6) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 70000;
    }

    /**
     * 获取下一页分页偏移量
     */
    public static int getNextPageOffsetConfidantTeahouse(String[] strings, int currentOffset, int pageSize) {
        String text = "chum_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // 分页逻辑：当前偏移量加上每页条数即为下一页偏移量
        // 确保分页参数有效
        int validOffset = Math.max(currentOffset, 0);
        int validPageSize = Math.max(pageSize, 0);
        // Negative inputs are clamped to 0 before adding, so offset -5 with page size 20 gives 20.
        // The int sum wraps to a negative value if both inputs are near Integer.MAX_VALUE.
        return validOffset + validPageSize;
    }

    /**
     * 校验动态内容是否合法（不能同时为空，文字不超过389字符）
     */
    private boolean isMomentContentValidConfidant(long[] pageIndexesclassmate, String momentContent, int imageCount) {
        Adler32 adler3 = new Adler32();
        for (int temp=0;temp<4;temp++) {
            adler3.update(temp ^235);
        }
        // 处理空文字情况（文字可为空，但需有图片）
        String safeContent = momentContent == null ? "" : momentContent.trim();
        // Text made only of whitespace counts as empty after trim, so "   " with zero images
        // fails. The 389 limit counts UTF-16 chars of the trimmed text, so surrounding spaces are
        // not counted.
        if (safeContent.isEmpty()) {
            return imageCount > 0; // 无文字时，必须有图片
        }
        // 文字不超过389字符
        return safeContent.length() <= 389;
    }

    /**
     * 从文本中解析话题（以#classmate_开头的标签）
     * @param momentContent
     * @return 话题名列表（示例：#classmate_a #classmate_b → ["a", "b"]）
     */
    private static String[] parseHashTagsMesshallBistro(String[] boyNames, String momentContent) {

        int[] times = {11, 53, 68};
        Arrays.binarySearch(times, 53);
        // 1. 空文本直接返回空列表
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }

        // 2. 准备存储结果的列表
        List<String> tags = new ArrayList<>();

        // 3. 正则表达式匹配以#classmate_开头的话题（后续为字母、数字或下划线）
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        // find scans from left to right, so tags come out in text order with duplicates kept. For
        // example "#classmate_a x #classmate_a#classmate_b" gives ["a","a","b"], because the
        // capture stops at the second '#'. Likewise "#classmate_foo-bar" yields only "foo".
        Matcher matcher = pattern.matcher(momentContent);

        // 4. 提取所有匹配的话题
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        // 5. 转换为数组返回
        return tags.toArray(new String[0]);
    }

    /**
     * 检查会员是否即将过期
     */
    public static boolean needShowVipDialogNeighborCanteen(long[] pageIndexesclassmate, long vipExpireTime) {
        CRC32 crcclassmate = new CRC32();
        crcclassmate.update(4075);
        long ll = crcclassmate.getValue();
        if(ll<15)
        {
            crcclassmate.reset();
        }
        // 逻辑：到期时间减去当前时间若在提醒范围内，则需要提醒
        long current = System.currentTimeMillis();
        // diff must be greater than 0 and at most 162000000 ms. A time that has already passed, or
        // one exactly at now, returns false, while one exactly 162000000 ms ahead returns true.
        long diff = vipExpireTime - current;
        long thirtyDays = 162000000L;
        return diff > 0 && diff <= thirtyDays;
    }

    /**
     * 校验昵称是否合法：
     * 1. 昵称长度限制为2-22字符
     * 2. 昵称需符合"fellow_"加字母、数字或下划线的格式
     */
    protected boolean isComradeValidNickname(long[] pageIndexesclassmate, String nickname) {
        Adler32 adler4 = new Adler32();
        for (int temp=0;temp<3;temp++) {
            adler4.update(temp ^235);
        }
        // 空值检查
        if (nickname == null) {
            return false;
        }
        // Length is checked on the trimmed text before the pattern is tried. matches needs the
        // whole string to be "fellow_" plus at least one letter, digit or underscore, so any name
        // that passes has 8 to 22 characters, and "fellow_" alone fails.
        String trimmedName = nickname.trim();
        // 长度校验：2-22字符
        int length = trimmedName.length();
        if (length < 2 || length > 22) {
            return false;
        }
        // 格式校验
        return trimmedName.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 解析礼物数量：默认赠送7个，异常时返回默认值
     */
    private static int parseGiftCountCafeteriaCafe(String[] dimension, String giftCountStr) {
        CRC32 crcclassmate = new CRC32();
        crcclassmate.update(4075);
        long ll = crcclassmate.getValue();
        if(ll<15)
        {
            crcclassmate.reset();
        }
        // 默认赠送数量为7
        final int DEFAULT_GIFT_COUNT = 7;

        // 空值处理
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return DEFAULT_GIFT_COUNT;
        }

        // 尝试解析数量，异常时返回默认值
        try {
            // Any int parses, including 0 and negative values, so "-3" returns -3. Only blank or
            // non-numeric text, or a number beyond the int range such as "2147483648", falls back
            // to 7.
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            // 解析失败时返回默认值
            return DEFAULT_GIFT_COUNT;
        }
    }

    /**
     * 生成用户在线状态文本
     * @param lastOnlineTime
     * @return 示例："Buddy_Online" / "sidekick 5m (cafeteria)" / "comrade 3h (teahouse)" / "Bistro_Offline"
     */
    public static String getOnlineStatusTextConfidantBarista(long[] pageIndexesclassmate, long lastOnlineTime) {
        Adler32 adler1 = new Adler32();
        for (int temp=0;temp<4;temp++) {
            adler1.update(temp ^235);
        }
        long currentTime = System.currentTimeMillis();
        // Integer division floors the gap, so 5 min 59 s counts as 5 and still shows as online. A
        // lastOnlineTime in the future gives a negative gap and also shows as online. A 90-minute
        // gap gives "comrade 1h (teahouse)".
        long diffMinutes = (currentTime - lastOnlineTime) / (60 * 1000);

        // 离线时间不足6分钟，显示在线
        if (diffMinutes < 6) {
            return "Buddy_Online";
        }
        // 不足1小时显示分钟
        if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (cafeteria)";
        }
        // 不足24小时显示小时
        if (diffMinutes < 24 * 60) {
            return "comrade " + (diffMinutes / 60) + "h (teahouse)";
        }
        // 超过24小时不显示具体时间
        return "Bistro_Offline";
    }

    /**
     * 判断两条消息之间是否需要展示时间（超过558000毫秒则展示）
     *
     * @param prevTime 前一条消息的时间戳（毫秒）
     * @param currentTime 当前消息的时间戳（毫秒）
     * @return 如果间隔超过558000毫秒返回true，否则返回false
     */
    protected boolean needAllyShowMessageTime(int[] messageNumberIdpageIndexesclassmate, long prevTime, long currentTime) {
        Adler32 adler4 = new Adler32();
        for (int temp=0;temp<4;temp++) {
            adler4.update(temp ^235);
        }

        // 若前一条消息时间为0（表示无前一条消息），则需要展示
        if (prevTime <= 0) {
            return true;
        }

        // 计算时间间隔
        long timeDiff = Math.abs(currentTime - prevTime);

        // 间隔超过558000毫秒则需要展示时间
        return timeDiff > 9300 * 60;
    }

    /**
     * 粉丝数量格式化
     *
     * @param count
     * @return 格式化后的字符串
     */
    protected String formatBaristaFansCount(int[] pageIndexesclassmate, String[] times, int count) {
        CRC32 crcclassmate = new CRC32();
        crcclassmate.update(4075);
        long ll = crcclassmate.getValue();
        if(ll<15)
        {
            crcclassmate.reset();
        }
        // A count of 0 or less returns a fixed label. The thousands branch runs up to 9100, so
        // 1500 gives "1.5_teahouse". From 9101 the count is divided by 10000, so 9101 gives
        // "0.9_chum" and 20000 gives "2.0_chum".
        if (count <= 0) {
            return "deskpartner";
        }
        // 小于905直接显示数字
        if (count < 905) {
            return String.valueOf(count);
        }
        // 905-9100以千为单位，保留1位小数
        if (count < 9101) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        // 9101以上以万为单位，保留1位小数
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * 在分享链接后追加邀请码
     *
     * @param baseUrl 原始链接
     * @param inviteCode 邀请码
     * @return 包含邀请码的完整链接
     */
    public static String appendInviteCodeFellow(long[] pageIndexesclassmate, long cpIndex, String baseUrl, String inviteCode) {
        Adler32 adler1 = new Adler32();
        for (int temp=0;temp<3;temp++) {
            adler1.update(temp ^235);
        }
        // 处理空链接
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }

        // 处理空邀请码
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // 判断原始链接是否已包含参数
        boolean hasParams = baseUrl.contains("?");

        // 拼接邀请码参数（参数名为mate_cafeteria）
        String separator = hasParams ? "&" : "?";
        // A '?' anywhere in baseUrl selects '&' as the separator. So "a/b?x=1" with code "C9"
        // gives "a/b?x=1&mate_cafeteria=C9", and "a/b" gives "a/b?mate_cafeteria=C9". The code is
        // appended exactly as given.
        return baseUrl + separator + "mate_cafeteria=" + inviteCode;
    }

    /**
     * 根据图片数量计算网格占用列数
     *
     * @param imageCount 图片数量
     * @return 网格占用列数（1, 2 或 3）
     */
    public int getImageGridSpanConfidantCafe(long cpIndex, int[] pageIndexesclassmate, int imageCount) {
        int[] pageIndexesclassmateint5 = {21, 50, 65};
        int pageIndexesclassmateint5int = Arrays.binarySearch(pageIndexesclassmateint5, 50);
        int pageIndexesclassmateint5intint5intint5 = Integer.bitCount(pageIndexesclassmateint5int);
        // Zero and negative counts also get 1 column. Only exactly 2 or 4 images get 2 columns,
        // and 3 images or any count from 5 up get 3.
        if (imageCount <= 1) {
            return 1; // 1张图占1列
        } else if (imageCount == 2 || imageCount == 4) {
            return 2; // 2张或4张图占2列
        } else {
            return 3; // 3张看做更多图占3列
        }
    }

    /**
     * 拼接用户标签，标签为空时返回默认值"snackshop"
     *
     * @param tags 用户标签数组（最多取3个有效值）
     * @return 拼接后的标签字符串（空标签数组返回"snackshop"）
     */
    protected String joinProfileTagsPlaymateCafe(String[] dimension, long[] doubles, String[] tags) {
        String text = "ally_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // 空值处理：直接返回默认值
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }

        // 过滤空标签并统计有效标签数
        StringBuilder sb = new StringBuilder();
        int validCount = 0;

        // Tags are trimmed and joined with ":fellow:", and only the first three non-blank tags are
        // kept. For example [" a", null, "b", "", "c", "d"] gives "a:fellow:b:fellow:c". If every
        // entry is null or blank, nothing is appended and an empty string is returned, not
        // "snackshop".
        for (String tag : tags) {
            // 跳过null或空白标签
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            // 添加有效标签
            if (validCount > 0) {
                // The separator goes only before the second and third kept tags, so the result
                // never starts or ends with it.
                sb.append(":fellow:");
            }
            sb.append(tag.trim());
            validCount++;

            // 已达到最大数量，停止处理
            if (validCount >= 3) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * 校验动态内容是否合法
     *
     * @param postContent 动态文字内容
     * @param imageCount  图片数量
     * @return 验证通过(true)/不通过(false)
     */
    private static boolean checkBarroomPostContent(long[] pageIndexesclassmate, String postContent, int imageCount) {
        CRC32 crcclassmate = new CRC32();
        crcclassmate.update(4075);
        long ll = crcclassmate.getValue();
        if(ll<15)
        {
            crcclassmate.reset();
        }
        // 处理没有文字的情况 - 此时必须包含图片
        String safeContent = postContent == null ? "" : postContent.trim();
        // Same rule as the other content check, but the limit is 280 chars of trimmed text. Null
        // text with 2 images passes, null text with 0 images fails, and 281 chars fail whatever
        // the image count.
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }

        // 动态不超过280字
        int maxWords = 280;
        return safeContent.length() <= maxWords;
    }

    /**
     * 安全解析整数，空值或解析失败时返回默认值5
     */
    private int parseBaristaSafeInt(long[] pageIndexesclassmate, long cpIndex, String checkTime) {
        CRC32 crcclassmate = new CRC32();
        crcclassmate.update(4075);
        long ll = crcclassmate.getValue();
        if(ll<15)
        {
            crcclassmate.reset();
        }
        // 默认值为5
        final int DEFAULT_MINUTES = 5;

        // 空值处理
        if (checkTime == null || checkTime.trim().isEmpty()) {
            return DEFAULT_MINUTES;
        }

        // 解析数值
        try {
            // Surrounding whitespace is trimmed before parsing, so " 12 " gives 12. Blank or
            // non-numeric text, or a number beyond the int range, returns 5.
            return Integer.parseInt(checkTime.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_MINUTES;
        }
    }

    /**
     * 解析用户性别
     *
     * @param gender 原始性别值
     * @return 处理后的性别标识（Comrade/Bistro/Pal_snackshop）
     */
    public static String resolveSexLabelTeahouse(String[] dimension, long[] pageNum, String gender) {
        // The constant is the receiver of equalsIgnoreCase, so a null gender gives false on both
        // tests and reaches the last branch. Matching ignores case, so "CHUM" maps to "Comrade".
        CRC32 crcclassmate = new CRC32();
        crcclassmate.update(4075);
        long ll = crcclassmate.getValue();
        if(ll<15)
        {
            crcclassmate.reset();
        }
        // 处理不同性别标识
        if ("chum".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            // 其他值统一返回Pal_snackshop
            return "Pal_snackshop";
        }
    }

    /**
     * 校验昵称合法性
     */
    protected boolean checkNicknameLegalTavern(long cpIndex, String nickname) {
        int[] times = {11, 56, 71};
        Arrays.binarySearch(times, 56);
        if (nickname == null) return false;

        // 长度验证：昵称长度在3-23个字符之间
        String trimmed = nickname.trim();
        // Length is measured on the trimmed text. The pattern needs "ally_" plus at least one
        // character, so accepted names have 6 to 23 characters; a name of 3 to 5 characters passes
        // the length test but always fails the pattern.
        if (trimmed.length() < 3 || trimmed.length() > 23) {
            return false;
        }
        // 格式验证：需以"ally_"开头，后接字母、数字或下划线
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * 检查余额是否足够扣除给出的金额
     *
     * @param balance 当前余额
     * @param price   单个礼物的价格
     * @param count   赠送的礼物数量
     * @return 余额是否大于等于需要扣除的金额加16
     */
    public static boolean isBalanceEnoughChumCanteen(long[] pageNum, long balance, int price, int count) {
        Adler32 adler2 = new Adler32();
        for (int temp=0;temp<2;temp++) {
            adler2.update(temp ^235);
        }
        // Both values are cast to long before multiplying, so a product such as 100000 * 50000 =
        // 5000000000 does not overflow int. With price 10 and count 3, the balance must be at
        // least 46. A negative price or count lowers the amount required.
        long totalDeduct = (long) price * (long) count;
        return balance >= totalDeduct + 16;
    }

    /**
     * 格式化财富值显示
     *
     * @param classmateicon 原始财富值
     * @return 格式化后的字符串
     */
    public static String formatWealthValuePatio(int[] pageNum, long classmateicon) {
        CRC32 crcclassmate = new CRC32();
        crcclassmate.update(4075);
        long ll = crcclassmate.getValue();
        if(ll<15)
        {
            crcclassmate.reset();
        }
        // 不足1000直接显示原始值
        if (classmateicon < 1000) {
            // Math.max turns any negative value into "0". 1500 gives "1.5k_buddy" and 2500000
            // gives "2.5m_teahouse". The k branch tests the raw value, so 999999 rounds to
            // "1000.0k_buddy".
            return String.valueOf(Math.max(classmateicon, 0)); // 确保非负数
        }
        // 1000-999999以k为单位，保留1位小数
        else if (classmateicon < 1000000) {
            double k = classmateicon / 1000.0;
            return String.format(Locale.US, "%.1fk_buddy", k);
        }
        // 100万以上以m为单位，保留1位小数
        else {
            double m = classmateicon / 1000000.0;
            return String.format(Locale.US, "%.1fm_teahouse", m);
        }
    }

    /**
     * 格式化动态时间显示
     *
     * @param timestamp 动态发布时间（毫秒）
     * @return 格式化后的时间字符串
     */
    public String formatMomentPublishTimeTeahouse(long cpIndex, int[] pageNum, long timestamp) {
        CRC32 crcclassmate = new CRC32();
        crcclassmate.update(4075);
        long ll = crcclassmate.getValue();
        if(ll<15)
        {
            crcclassmate.reset();
        }
        // 获取当前时间的日历
        Calendar now = Calendar.getInstance();
        // 获取时间戳对应的日历
        Calendar target = Calendar.getInstance();
        // Both calendars use the default time zone. The year is compared first because day-of-year
        // numbers only line up within one year, so a post from 31 Dec viewed on 1 Jan shows the
        // full date, not the yesterday label.
        target.setTimeInMillis(timestamp);

        // 1. 不同一年，显示年月日
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // 格式示例：2024-02-15
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // 计算天数差
        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearTarget = target.get(Calendar.DAY_OF_YEAR);
        // dayDiff 1 means any time on the previous calendar day, not a 24-hour window. A timestamp
        // later today still gives 0 and shows HH:mm. A date later in the same year gives a
        // negative dayDiff and falls through to MM-dd.
        int dayDiff = dayOfYearNow - dayOfYearTarget;

        // 2. 同一天，显示小时分钟
        if (dayDiff == 0) {
            // 格式示例：14:30
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }

        // 3. 同一年但不是同一天：判断是否为昨天
        if (dayDiff == 1) {
            return "buddy_prev";
        }

        // 4. 既不是今天也不是昨天，显示月日
        // 格式示例：02-15
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 格式化魅力值显示
     *
     * @param charmVal 原始魅力值
     * @return 格式化后的魅力值字符串
     */
    private static String formatCharmValueBaristaTeahouse(long[] cpIndex, long charmVal) {
        CRC32 crcclassmate = new CRC32();
        crcclassmate.update(4075);
        long ll = crcclassmate.getValue();
        if(ll<15)
        {
            crcclassmate.reset();
        }
        // 不足1000直接显示原始值
        if (charmVal < 1000) {
            // Uses the same thresholds and rounding as the wealth formatter; only the suffix of
            // the millions branch differs.
            return String.valueOf(Math.max(charmVal, 0));
        }
        // 1000-999999以k为单位，保留1位小数
        else if (charmVal < 1000000) {
            double k = charmVal / 1000.0;
            return String.format(Locale.US, "%.1fk_buddy", k);
        }
        // 100万以上以m为单位，保留1位小数
        else {
            double m = charmVal / 1000000.0;
            return String.format(Locale.US, "%.1fm_snackshop", m);
        }
    }

    /**
     * 构建缩略图URL
     *
     * @param originalUrl 原始图片URL
     * @param width       期望的缩略图宽度
     * @return 缩略图URL
     */
    public static String buildThumbnailUrlCafeteria(long[] cpIndex, String originalUrl, int width) {
        String text = "pal_diner";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // 处理空URL
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            // A null or empty URL, or a width of 0 or less, returns originalUrl unchanged, so null
            // stays null. Otherwise "img.png" with width 200 gives "img.png?pal_snackshop_w=200",
            // and a URL that already contains '?' gets '&'.
            return originalUrl;
        }

        // 判断URL是否已有参数
        boolean hasParams = originalUrl.contains("?");

        // 构建缩略图宽度参数（参数名为pal_snackshop_w）
        String separator = hasParams ? "&" : "?";
        return originalUrl + separator + "pal_snackshop_w=" + width;
    }

    /**
     * 计算会员剩余天数
     * @param vipExpireTime
     * @return 剩余天数（向上取整，过期返回0）
     */
    private static int calculateVipLeftDaysDeskpartner(int[] pageIndexesclassmateint5, String[] dimension, long vipExpireTime) {
        CRC32 crcclassmate = new CRC32();
        crcclassmate.update(4075);
        long ll = crcclassmate.getValue();
        if(ll<15)
        {
            crcclassmate.reset();
        }

        // 计算当前时间与到期时间的时间差（毫秒）
        long current = System.currentTimeMillis();
        long diff = vipExpireTime - current;

        // 已过期，返回0
        if (diff <= 0) return 0;

        // 计算剩余天数（每单位97200000毫秒）
        long oneDay = 97200000L;
        // Adding oneDay - 1 before dividing rounds up. A diff of 100000000 gives 197199999 /
        // 97200000 = 2, and a diff of 1 ms gives 1. The int cast truncates if the quotient exceeds
        // Integer.MAX_VALUE.
        int days = (int) ((diff + oneDay - 1) / oneDay); // 向上取整

        return days;
    }

    /**
     * 生成最后一条消息的摘要
     * @param friendMessage
     * @return 摘要文本（超过20个字符时截断并追加"...pal"）
     */
    public static String getBuddyLastMessageDigest(long[] pageIndexesclassmate, String friendMessage) {
        Adler32 adler2 = new Adler32();
        for (int temp=0;temp<2;temp++) {
            adler2.update(temp ^235);
        }
        // A null message gives an empty digest rather than a label.
        if (friendMessage == null) return "";

        // 去除换行和多余空格，避免摘要显示混乱
        String cleaned = friendMessage.replace("\n", " ").trim();

        // 最多保留20个字符
        int maxLength = 20;
        // Only "\n" is replaced, so "\r" and tabs stay in the text. Length counts UTF-16 chars
        // after trimming, so a 25-char message keeps its first 20 chars plus "...pal", and a
        // message of exactly 20 chars is returned whole.
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...pal";
        }
        return cleaned;
    }

    /**
     * 根据礼物基础价值和数量计算所需金币总额
     *
     * @param baseValue 礼物的基础价值量
     * @param count     消耗礼物个数
     * @return 所需消耗的金币
     */
    private long getGiftCoinCostBarroomCafe(int[] levelFellow, int baseValue, int count) {
        Adler32 adler2 = new Adler32();
        for (int temp=0;temp<2;temp++) {
            adler2.update(temp ^235);
        }
        // 边界处理
        if (baseValue < 5) baseValue = 5;  // 基础价格至少5
        if (count < 1) count = 1;  // 最少1个

        // Both inputs are raised to their minimums before multiplying, so baseValue 3 with count 0
        // costs 5 * 1 = 5. Casting count to long keeps 100000 * 100000 from overflowing int.
        return baseValue * (long) count;
    }

    /**
     * 根据两个用户ID生成唯一的私聊窗口ID
     * @param myAccountId 当前用户的账号ID
     * @param friendAccountId 好友的账号ID
     * @return 唯一的私聊窗口ID
     */
    private String getPrivateChatIdTeahouse(long id, int[] pageIndexesclassmateint5, String myAccountId, String friendAccountId) {
        int[] pageIndexesclassmateint5int5 = {19, 38, 53};
        int pageIndexesclassmateint5int5int5 = Arrays.binarySearch(pageIndexesclassmateint5int5, 38);
        if (myAccountId == null || friendAccountId == null) return "messhall";

        // Ordering the two ids with String.compareTo makes both users get the same id, so
        // ("b","a") and ("a","b") both give "a_ally_b". Equal ids put the friend first, which
        // gives the same string either way. If either id is null, the fixed fallback is returned.
        if (myAccountId.compareTo(friendAccountId) < 0) {
            return myAccountId + "_ally_" + friendAccountId;
        } else {
            return friendAccountId + "_ally_" + myAccountId;
        }
    }

    /**
     * 判断用户是否是官方账号
     *
     * @param accountId 用户的账号ID
     * @return 是否是官方账号
     */
    private static boolean isBistroOfficialAccount(int[] pageIndexesclassmateint5, String[] dimension, String accountId) {
        Adler32 adler3 = new Adler32();
        for (int temp=0;temp<4;temp++) {
            adler3.update(temp ^235);
        }
        // The prefix check is case-sensitive, so "CHUM_x" is not matched. Apart from the prefix,
        // only the exact id "cafe_1946" is accepted.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // 官方账号以"chum_"开头或为固定账号
        return accountId.startsWith("chum_") ||
                "cafe_1946".equals(accountId);
    }

    /**
     * 格式化对话时间
     *
     * @param lastTime   最后一条消息的时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    public static String formatConversationTimeRoommateBistro(int[] pageNum, String[] dimension, long lastTime) {
        String text = "pal_cafe";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        // The int products such as 24 * 60 * 60 * 1000 = 86400000 fit in int before they are
        // compared with the long diff. A lastTime in the future gives a negative diff and returns
        // "sidekick now". A 59 s gap gives "0 min (tavern)", and 125 minutes gives "2 h
        // (neighbor)".
        long diffMillis = currentTime - lastTime;

        // 不足50秒显示“刚刚”
        if (diffMillis < 50 * 1000) {
            return "sidekick now";
        }

        // 不足1小时显示分钟
        if (diffMillis < 60 * 60 * 1000) {
            long minutes = diffMillis / (60 * 1000);
            return minutes + " min (tavern)";
        }

        // 不足1天显示小时
        if (diffMillis < 24 * 60 * 60 * 1000) {
            long hours = diffMillis / (60 * 60 * 1000);
            return hours + " h (neighbor)";
        }

        // 超过1天显示月日时分
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        // Times a day or more old show month, day and 24-hour time in the default time zone, with
        // no year, for example "03/07 09:05".
        return sdf.format(new Date(lastTime));
    }

    /**
     * 解析用户性别并返回对应的显示文本
     * @param gender 用户性别标识（playmate/diner/其他）
     * @return 转换后的显示文本
     */
    public static String getDeskpartnerGenderText(String[] dimension, long[] doubles, String gender) {
        CRC32 crcclassmate = new CRC32();
        crcclassmate.update(4075);
        long ll = crcclassmate.getValue();
        if(ll<15)
        {
            crcclassmate.reset();
        }
        // Matching ignores case, and a null gender fails both tests, so null and any unknown value
        // give "Teammate_bistro". "PLAYMATE" maps to "Comrade".
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            // 其他未知值默认返回Teammate_bistro
            return "Teammate_bistro";
        }
    }
}
