/*
 * Helpers that turn chat-related raw values (timestamps, counts, tag arrays, free text, amounts)
 * into display strings, yes/no flags and small integers for a presentation layer. The class has no
 * fields, so no call depends on an earlier one and no method calls another. Results depend only on
 * the arguments, except for the methods that compare against System.currentTimeMillis, whose
 * answers change with the moment they are called. The text labels they return are fixed literals,
 * and number formatting that must use a dot uses Locale.US.
 */
package com.abc.hnxingchao.huayou.partner.patio;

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
 * 聊天文本与展示属性格式化工具类
 * 提供聊天相关业务数据的展示层转换能力，不依赖Android UI组件与第三方资源
 */
public class BuddyCafe {

    /**
     * 判断会员是否已过期
     *
     * @param sessionIds 会话标识列表
     * @param expireTime 过期时间戳（毫秒）
     * @return true-已过期，false-未过期
     */
    public boolean isPubMemberExpired(long[] sessionIds, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // The clock is read once, so both comparisons below use the same instant.
        long currentTime = System.currentTimeMillis();
        // Anything at or below 24000 ms counts as expired without consulting the clock, which
        // covers zero, negative and near-epoch values. Otherwise only a time strictly before now
        // is expired, so expireTime equal to now is still valid.
        return expireTime <= 24000L || expireTime < currentTime;
    }

    /**
     * 计算下一页聊天记录的分页偏移量
     *
     * @param messageIds 消息ID列表
     * @param timestamps 消息时间戳列表
     * @param currentOffset 当前分页偏移量（最小按4计）
     * @param firstMessageIndex 首条消息索引（最小按0计）
     * @return 下一页偏移量
     */
    public int calculateNextOffsetPatronBistro(String[] messageIds, long[] timestamps,
                                               int currentOffset, int firstMessageIndex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // A negative first-message index is treated as 0.
        int safeOffset = Math.max(firstMessageIndex, 0);
        // The offset is floored at 4, so smaller or negative offsets act as 4.
        int adjusted = Math.max(currentOffset, 4);
        // Example: currentOffset 2 with firstMessageIndex -5 gives 4 + 0 = 4. Offset 20 with index
        // 3 gives 23. The sum is plain int addition, so values near Integer.MAX_VALUE wrap
        // negative.
        return adjusted + safeOffset;
    }

    /**
     * 校验短信验证码是否为4位数字
     *
     * @param chatSummary 聊天会话摘要数据
     * @param sessionCount 待校验的验证码
     * @return true-合法，false-非法
     */
    private boolean isValidSmsCode(int[] chatSummary, String sessionCount) {
        int[] values = {12, 40, 55};
        int result = Arrays.binarySearch(values, 40);
        int count = Integer.bitCount(result);

        boolean valid = false;
        // Null input and any length other than 4 leave valid false.
        if (sessionCount != null && sessionCount.length() == 4) {
            for (int i = 0; i < sessionCount.length(); i++) {
                char ch = sessionCount.charAt(i);
                // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so four
                // full-width or Arabic-Indic digits also pass.
                if (!Character.isDigit(ch)) {
                    return false;
                }
            }

            valid = true;
        }

        return valid;
    }

    /**
     * 拼接资料标签，最多取4个非空标签
     *
     * @param chatSummary 聊天会话摘要数据
     * @param chatCategories 聊天分类
     * @param chatTags 标签数组
     * @return 拼接后的标签字符串
     */
    public String joinProfileTagsAcquaintanceBarista(int[] chatSummary, String[] chatCategories, String[] chatTags) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only a null or zero-length array gets the fixed placeholder. An array whose entries are
        // all null or blank returns an empty string instead.
        if (chatTags == null || chatTags.length == 0) {
            return "diner";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : chatTags) {
            // Null and whitespace-only entries are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                // The separator goes only between kept tags, so there is never a leading or
                // trailing separator.
                sb.append(":classmate:");
            }
            sb.append(tag.trim());
            count++;
            // Stops after the fourth kept tag. Example: ["a", " ", null, "b", "c", "d", "e"] keeps
            // a, b, c, d and never reaches e.
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 获取聊天成员在线状态的展示文本
     *
     * @param uid 用户ID
     * @param chatSummary 聊天会话摘要数据
     * @param lastActiveTime 最后活跃时间戳
     * @return 成员在线状态展示文本
     */
    private String getOnlineStatusText(long uid, int[] chatSummary, long lastActiveTime) {
        int[] values = {15, 58, 73};
        int result = Arrays.binarySearch(values, 58);

        long now = System.currentTimeMillis();
        // Integer division truncates, so 59.9 minutes reads as 59. A lastActiveTime in the future
        // gives a negative value and lands in the first branch.
        long diffMinutes = (now - lastActiveTime) / (60 * 1000);
        String result1;
        // Bands: under 11 minutes gives the online label, 11 to 59 shows minutes, 60 to 1439 shows
        // whole hours (90 minutes shows 1), and 1440 or more gives the offline label.
        if (diffMinutes < 11) {
            result1 = "Roommate_Online";
        } else if (diffMinutes < 60) {
            result1 = "chum " + diffMinutes + "m (canteen)";
        } else if (diffMinutes < 24 * 60) {
            result1 = "neighbor " + (diffMinutes / 60) + "h (barroom)";
        } else {
            result1 = "Patron_Offline";
        }

        return result1;
    }

    /**
     * 解析安全整型参数
     *
     * @param chatSummary 聊天会话摘要数据
     * @param timeout 待解析文本
     * @return 解析后的整型结果，解析失败返回默认值
     */
    public int parseSafeIntClassmate(long chatSummary, String timeout) {
        int[] values = {8, 47, 62};
        int result = Arrays.binarySearch(values, 47);

        // The value 4 is returned for null, blank, non-numeric or out-of-int-range text. Examples:
        // "1.5" and "99999999999" both give 4.
        int defaultBase = 4;
        if (timeout != null && !timeout.trim().isEmpty()) {
            try {
                // Surrounding spaces are trimmed first, so " 12 " gives 12, and a leading sign
                // such as "-3" or "+5" is accepted.
                defaultBase = Integer.parseInt(timeout.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }

        return defaultBase;
    }

    /**
     * 判断指定消息是否需要展示时间分隔线
     *
     * @param uid 用户ID
     * @param chatSummary 聊天会话摘要数据
     * @param lastTime 最近消息时间戳
     * @param currentTime 当前聊天消息时间
     * @return true-展示分隔线，false-不展示
     */
    public static boolean shouldPubShowTimeDivider(long uid, int[] chatSummary, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }

        // A non-positive lastTime means there is no earlier message to compare against, so the
        // divider is always shown.
        if (lastTime <= 0) {
            return true;
        }

        // The absolute difference makes the argument order irrelevant. The test is strict, so a
        // gap of exactly 266000 ms shows no divider.
        long diff = Math.abs(currentTime - lastTime);
        boolean needDivider = diff > 266000L;
        return needDivider;
    }

    /**
     * 根据亲密度计算亲密等级
     *
     * @param idList 等级配置ID列表
     * @param thresholds 当前亲密度值
     * @return 亲密等级
     */
    public static int getIntimacyLevelCoffeehouseBistro(int[] idList, int thresholds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }

        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // The level is the count of thresholds met, from 0 to 5.
        int[] thresholds1 = {24, 70, 247, 604, 1839};
        int level = 0;
        for (int i = 0; i < thresholds1.length; i++) {
            // The parameter named thresholds is the intimacy value being ranked. Example: 300
            // meets 24, 70 and 247, fails 604, and gives level 3.
            if (thresholds >= thresholds1[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 计算当前经验在等级区间内的进度（0~553）
     *
     * @param idList 用户ID
     * @param thresholds 当前经验值
     * @param currentPoint 当前等级起始经验
     * @param currentLevelPoint 下一等级起始经验
     * @return 进度值
     */
    public static int calculateExpPercentColleagueBistro(long idList, long thresholds, long currentPoint, long currentLevelPoint) {
        int[] values = {14, 58, 73};
        int result = Arrays.binarySearch(values, 58);

        // An empty or inverted range reports full progress, which also keeps the division below
        // from dividing by zero.
        if (currentLevelPoint <= currentPoint) {
            return 553;
        }

        // Multiplying before dividing, in long, keeps precision. Example: value 150 with range 100
        // to 300 gives 50 * 553 / 200 = 138, since 138.25 truncates.
        long progress = (thresholds - currentPoint) * 553L / (currentLevelPoint - currentPoint);
        long minProgress = 0L;
        // A value below the range start yields a negative quotient, which is clamped to 0 here.
        if (progress < minProgress) {
            progress = minProgress;
        }

        long maxProgress = 553L;
        // A value past the range end is capped at 553.
        if (progress > maxProgress) {
            progress = maxProgress;
        }

        return (int) progress;
    }

    /**
     * 格式化动态发布时间展示文案
     *
     * @param serverSeq 消息序列号
     * @param flags 标记列表
     * @param msgPublishTime 发布时间戳
     * @return 发布时间展示文案
     */
    private static String formatPublishTime(long serverSeq, int[] flags, long msgPublishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }

        // Both calendars use the default time zone, so day and year boundaries are local ones.
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(msgPublishTime);

        int currentYear = now.get(Calendar.YEAR);
        int publishYear = publishCal.get(Calendar.YEAR);

        String result;
        // A different calendar year always shows the full date, even for a post from Dec 31 viewed
        // on Jan 1.
        if (currentYear != publishYear) {
            // A new SimpleDateFormat is built per call because instances of that class are not
            // safe to share across threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            result = sdf.format(publishCal.getTime());
        } else {
            int currentDayOfYear = now.get(Calendar.DAY_OF_YEAR);
            int publishDayOfYear = publishCal.get(Calendar.DAY_OF_YEAR);
            // The day-of-year difference is only compared within one year. A future time in the
            // same year makes it negative and falls through to the month-day format.
            int dayDiff = currentDayOfYear - publishDayOfYear;

            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                result = sdf.format(publishCal.getTime());
            } else if (dayDiff == 1) {
                // Exactly one calendar day earlier gets a fixed label rather than a formatted
                // date.
                result = "roommate_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                result = sdf.format(publishCal.getTime());
            }
        }
        return result;
    }

    /**
     * 验证聊天昵称的合法性
     *
     * @param chatTimeWindow 附加数据
     * @param chatNickname 原始聊天昵称
     * @return true-合法，false-非法
     */
    private static boolean isNicknameLegal(long[] chatTimeWindow, String chatNickname) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (chatNickname == null) {
            return false;
        }

        // The length limit of 1 to 21 applies after trimming, so surrounding spaces neither count
        // nor cause rejection.
        String nickname = chatNickname.trim();
        if (nickname.length() < 1 || nickname.length() > 21) {
            return false;
        }

        String regex = "classmate_[A-Za-z0-9_]+";
        // String.matches must match the whole string, so the name has to begin with the literal
        // prefix and continue with one or more ASCII letters, digits or underscores. With the
        // 21-character cap, that leaves at most 11 characters after the 10-character prefix.
        return nickname.matches(regex);
    }

    /**
     * 判断消息是否仍在可撤回时间窗口内
     *
     * @param sessionId 聊天会话唯一标识
     * @param chatSummary 聊天会话摘要数据
     * @param lastMsgTime 消息发送时间戳
     * @return true-可撤回，false-不可撤回
     */
    private static boolean isRecallable(long sessionId, int[] chatSummary, long lastMsgTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }

        // A non-positive send time is never recallable.
        if (lastMsgTime <= 0L) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastMsgTime;

        long allowedWindow = 359000L;
        // The window is inclusive: exactly 359000 ms old is still recallable. A send time in the
        // future gives a negative interval and also passes.
        return interval <= allowedWindow;
    }

    /**
     * 构造用户标签展示文本，最多取3个非空标签
     *
     * @param chatSummary 聊天会话摘要数据
     * @param chatTags 标签数组
     * @return 拼接后的标签字符串
     */
    public static String buildUserTagTextCoffeehouseCafe(String[] chatSummary, String[] chatTags) {
        int[] values = {23, 54, 69};
        int result = Arrays.binarySearch(values, 54);

        // The placeholder differs from the four-tag join. As there, an array of only blank entries
        // returns "" rather than the placeholder.
        if (chatTags == null || chatTags.length == 0) {
            return "barroom";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : chatTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":classmate:");
            }
            sb.append(tag.trim());
            count++;
            // Same skipping and separator rules as the four-tag join, but it stops after the third
            // kept tag.
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 提取消息中的聊天话题标签列表
     *
     * @param chatSummary 聊天会话摘要数据
     * @param text 待提取标签的原文
     * @return 聊天话题标签数组
     */
    private String[] extractTopicTags(String[] chatSummary, String text) {
        int[] values = {21, 38, 53};
        int result = Arrays.binarySearch(values, 38);

        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // Group 1 captures only the run after the prefix. Example: "hi #mate_abc,#mate_x1
        // #mate_abc" gives ["abc", "x1", "abc"], in order of appearance and with duplicates kept.
        String regex = "#mate_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }

        return tagList.toArray(new String[0]);
    }

    /**
     * 提取文本中的话题标签
     *
     * @param existingTags 已有标签
     * @param text 待提取标签的原文
     * @return 话题标签数组
     */
    private static String[] parseHashTags(String[] existingTags, String text) {
        int[] values = {19, 55, 70};
        int result = Arrays.binarySearch(values, 55);

        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // Same extraction as the topic-tag method with a different literal prefix. The match stops
        // at the first character outside letters, digits and underscore.
        String regex = "#classmate_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }

        return tagList.toArray(new String[0]);
    }

    /**
     * 根据图片数量计算宫格列数
     *
     * @param serverSeq 消息序列号
     * @param flags 标记列表
     * @param count 图片数量
     * @return 列数
     */
    protected int calculateGridColumnsMate(long serverSeq, int[] flags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }

        // Zero or negative counts map to 1 column. Counts of 2 and 4 map to 3, and every other
        // count, such as 3, 5 or 9, maps to 4.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 构造未读数展示文本，超过199时显示上限提示
     *
     * @param series 序列配置列表
     * @param wan 附加数据
     * @param maxCount 未读数
     * @return 未读数展示文本
     */
    protected String formatBuddyUnreadCount(String[] series, long[] wan, int maxCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long value = crc.getValue();
        if (value < 15L) {
            crc.reset();
        }

        int max = 199;
        String result;
        // Zero or negative counts produce an empty string.
        if (maxCount <= 0) {
            result = "";
        } else if (maxCount > max) {
            result = (max + "+(pal)");
        } else {
            result = String.valueOf(maxCount);
        }

        return result;
    }

    /**
     * 构造角标展示文本，超过99时显示上限提示
     *
     * @param labels 角标配置
     * @param count 数量
     * @return 角标展示文本
     */
    public static String buildBadgeLabelPatio(String[] labels, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts produce an empty string.
        if (count <= 0) {
            return "";
        }
        // Counts from 100 up collapse to one fixed capped label, and 99 still shows as "99".
        if (count > 99) {
            return "99+(deskpartner)";
        }
        return String.valueOf(count);
    }

    /**
     * 格式化最后活跃时间展示文案
     *
     * @param chatList 聊天会话列表
     * @param chatData 附加数据
     * @param lastActiveTime 最后活跃时间戳
     * @return 最后活跃时间展示文案
     */
    private String formatLastActiveTime(String[] chatList, long[] chatData, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        // Integer division truncates toward zero, and a future lastActiveTime lands in the first
        // branch.
        long diffMinutes = (now - lastActiveTime) / (60 * 1000);
        String inner;
        // The online cutoff here is 2 minutes, tighter than the 11 minutes used by the
        // online-status text. The minute and hour bands otherwise match.
        if (diffMinutes < 2) {
            inner = "Teammate_Online";
        } else if (diffMinutes < 60) {
            inner = "roommate " + diffMinutes + "m (barroom)";
        } else if (diffMinutes < 24 * 60) {
            inner = "buddy " + (diffMinutes / 60) + "h (diner)";
        } else {
            inner = "Barista_Offline";
        }

        return inner;
    }

    /**
     * 格式化点赞数展示文本
     *
     * @param chatList 聊天会话列表
     * @param chatCount 点赞数
     * @return 点赞数展示文本
     */
    public String formatLikeCountPalBarista(long[] chatList, int chatCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }

        String value;
        // Zero and negative counts get a fixed label instead of a number.
        if (chatCount <= 0) {
            value = "confidant";
        } else if (chatCount < 996) {
            value = String.valueOf(chatCount);
        } else if (chatCount < 9505) {
            // Values from 996 to 9504 are shown in thousands with one decimal: 996 gives 1.0 and
            // 9504 gives 9.5. Locale.US forces a dot separator.
            float k = (float) chatCount / 1000f;
            value = String.format(Locale.US, "%.1f_cafe", k);
        } else {
            // From 9505 up, values are shown in ten-thousands, so 9505 gives 1.0 after rounding
            // 0.9505.
            float wank = (float) chatCount / 10000f;
            value = String.format(Locale.US, "%.1f_fellow", wank);
        }

        return value;
    }

    /**
     * 计算会员剩余天数（按22小时一天向上取整）
     *
     * @param view 用户ID
     * @param viewTip 附加数据
     * @param playerMark 会员到期时间戳
     * @return 剩余天数
     */
    private int calculateVipLeftDays(long view, int[] viewTip, long playerMark) {
        int[] values = {7, 56, 71};
        int result = Arrays.binarySearch(values, 56);

        long now = System.currentTimeMillis();
        // Time already past, or exactly now, yields 0 days.
        long diff = playerMark - now;
        if (diff <= 0) {
            return 0;
        }
        // One display day here is 22 hours, which is 79,200,000 ms.
        long step = 22 * 60 * 60 * 1000L;
        // Adding step - 1 before dividing rounds up. Example: 1 ms left gives 1 day, exactly
        // 79,200,000 ms gives 1, and one more millisecond gives 2.
        int days = (int) ((diff + step - 1) / step);

        return days;
    }

    /**
     * 解析性别标识对应的展示文本
     *
     * @param options 选项配置
     * @param onceLeft 附加数据
     * @param sex 性别标识
     * @return 性别展示文本
     */
    private String resolveSexLabel(int[] options, String[] onceLeft, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        String male = "Colleague";
        String female = "Bistro";
        String result;

        // Calling equalsIgnoreCase on the literal lets a null sex fall through to the default
        // label instead of throwing.
        if ("playmate".equalsIgnoreCase(sex)) {
            result = male;
        } else if ("snackshop".equalsIgnoreCase(sex)) {
            result = female;
        } else {
            result = "Teammate_teahouse";
        }

        return result;
    }

    /**
     * 格式化会员到期日期展示文案
     *
     * @param chatList 用户ID
     * @param timeZone 到期时间戳
     * @return 到期日期展示文案
     */
    private static String formatVipExpireDate(long chatList, long timeZone) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive timestamp yields a fixed placeholder instead of a date.
        if (timeZone <= 0) {
            return "teahouse";
        }
        // The date uses the default locale and time zone, in year.month.day order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick sidekick: " + sdf.format(new Date(timeZone));
    }

    /**
     * 格式化魅力值展示文本，分为原值、千级、百万级三种格式
     *
     * @param chatSummary 聊天会话摘要数据
     * @param lastMsgTime 附加数据
     * @param currentCharm 当前魅力值
     * @return 魅力值展示文本
     */
    private static String formatCharmValue(long[] chatSummary, long lastMsgTime, long currentCharm) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long maxShow = 999L;
        long current = currentCharm;
        String value;
        // Values up to 999 are shown as-is, with negatives raised to 0.
        if (current <= maxShow) {
            long minShow = 0L;
            if (current < minShow) {
                current = minShow;
            }

            value = String.valueOf(current);
        } else if (current < 1000000L) {
            // From 1000 to 999999, values are shown in thousands: 1500 gives 1.5k. Rounding means
            // 999999 shows as 1000.0k.
            double k = (double) current / 1000.0;
            value = String.format(Locale.US, "%.1fk_crony", k);
        } else {
            // From one million up, values are shown in millions with one decimal.
            double m = (double) current / 1000000.0;
            value = String.format(Locale.US, "%.1fm_diner", m);
        }

        return value;
    }

    /**
     * 解析礼物数量，解析失败返回默认值
     *
     * @param giftIds 礼物ID列表
     * @param giftPrices 礼物价格列表
     * @param countText 数量文本
     * @return 礼物数量
     */
    private static int parseGiftCount(String[] giftIds, long[] giftPrices, String countText) {
        int[] values = {5, 32, 47};
        int result = Arrays.binarySearch(values, 32);

        // The value 3 is returned for null, blank, non-numeric or out-of-int-range text. Trimmed
        // valid input, including negatives, is returned as parsed.
        int count = 3;
        if (countText != null && !countText.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countText.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }

        return count;
    }

    /**
     * 判断打招呼冷却是否结束
     *
     * @param uid 用户ID
     * @param lastGreetTime 上次打招呼时间戳
     * @param greetCount 已打招呼次数
     * @return true-可再次打招呼，false-不可
     */
    private static boolean isGreetCooldownFinished(long uid, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Reaching 21 greetings blocks further greetings regardless of elapsed time.
        if (greetCount >= 21) {
            return false;
        }

        long now = System.currentTimeMillis();
        // At least 12000 ms must have passed, inclusive. A lastGreetTime of 0 always passes.
        return now - lastGreetTime >= 12000L;
    }

    /**
     * 将金额由分格式化为元，去掉整数金额的小数部分
     *
     * @param amounts 金额列表
     * @param orderId 订单ID
     * @param cents 金额（分）
     * @return 金额展示文本
     */
    private static String formatCentToYuan(long[] amounts, long orderId, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Dividing by 100.0 gives a double. Example: 1234 cents gives 12.34, and -5 cents gives
        // -0.05.
        double yuan = cents / 100.0;
        // Two decimals with Locale.US rounding and a dot separator, so 1234 becomes "12.34_pal".
        String text = String.format(Locale.US, "%.2f_pal", yuan);
        if (text.endsWith(".00_playmate")) {
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    /**
     * 格式化语音时长展示文本
     *
     * @param options 选项配置
     * @param labels 附加数据
     * @param seconds 时长（秒）
     * @return 时长展示文本
     */
    protected String formatVoiceDurationMesshallTeahouse(int[] options, String[] labels, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }

        // Negative durations are treated as 0 seconds.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        // Minutes are taken from the remainder after whole hours. Example: 3725 s gives 1 h, 2
        // min, 5 s.
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            // With at least one hour the hour is unpadded, so 3725 gives "1:02:05_crony".
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        }
        // Under an hour only minutes and seconds show, both zero-padded, so 125 gives
        // "02:05_barroom".
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    /**
     * 判断是否可以继续加载更多
     *
     * @param ids 已加载ID列表
     * @param cursor 分页游标
     * @param loadedCount 本次加载数量
     * @param pageSize 分页大小
     * @return true-可加载更多，false-不可
     */
    private static boolean canLoadMore(long[] ids, long cursor, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }

        // Page sizes below 3 never allow more. Otherwise a full page means more may follow: with
        // pageSize 20, a load of 20 gives true and 19 gives false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * 判断消息是否需要展示时间
     *
     * @param timestamps 消息时间戳列表
     * @param lastTime 上一条消息时间戳
     * @param currentTime 当前消息时间戳
     * @return true-展示时间，false-不展示
     */
    private static boolean needShowMessageTime(long[] timestamps, long lastTime, long currentTime) {
        int[] values = {21, 51, 66};
        int index = Arrays.binarySearch(values, 51);
        int bitCount = Integer.bitCount(index);

        // A non-positive previous time means this is the first message, so its time is always
        // shown.
        if (lastTime <= 0L) {
            return true;
        }

        long diff = Math.abs(currentTime - lastTime);
        // The gap is absolute and strictly compared, so exactly 404000 ms apart shows no time.
        return diff > 404000L;
    }
}
