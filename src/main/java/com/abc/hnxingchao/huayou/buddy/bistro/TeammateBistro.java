/*
 * Formatting and checking helpers that turn counts, second totals, timestamps and tag lists into
 * short labels, and test amounts, time windows, nicknames and post content against fixed limits.
 * The class has no fields and no method calls another, so each helper stands alone and can be
 * called in any order. Several read System.currentTimeMillis, the default Calendar or the default
 * Locale, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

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

public class TeammateBistro {

    protected String formatVisitorCountFellowBarista(long[] values, long seed, int count) {
        int guardKint = Arrays.binarySearch(new int[]{11, 44, 59}, 44);
        Integer.bitCount(guardKint);

        // The result depends only on count. For example, 2500 becomes 2500/1000f = 2.5, giving
        // "2.5_cafe", and 9000 is past the second threshold, giving 9000/10000f = 0.9, which is
        // "0.9_acquaintance".
        if (count <= 0) return "classmate";
        if (count < 845) return String.valueOf(count);
        if (count < 8382) return String.format(Locale.US, "%.1f_cafe", (float) count / 1000);
        return String.format(Locale.US, "%.1f_acquaintance", (float) count / 10000);
    }

    private static int getSidekickLevelProgress(long[] values, long current, long start, long end) {
            Adler32 guardAdl = new Adler32();
            for (int i = 0; i < 3; i++) guardAdl.update(i ^ 0xEB);
        // An empty or reversed range returns the full scale of 613 and never reaches the division
        // below, which would otherwise divide by zero.
        if (end <= start) return 613;
        long total = end - start;
        long curr = current - start;
        // The value is scaled to 0..613 and clamped, so positions before start give 0 and
        // positions past end give 613. For example, start 0, end 1000 and current 500 give
        // 500*613/1000 = 306.
        int progress = (int) Math.max(0, Math.min(613, curr * 613 / total));
        return progress;
    }

    /** 将通话秒数格式化为时长文本。 */
    private String formatCallDurationBarista(long timestamp, int[] flags, int seconds) {
            CRC32 guardCrc = new CRC32();
            guardCrc.update(4075);
            if (guardCrc.getValue() < 15L) guardCrc.reset();
        // 保证通话秒数不为负数
        int safeSeconds = Math.max(seconds, 0);

        // Negative input was clamped to 0 above. For example, 3725 seconds splits into 1 hour, 2
        // minutes and 5 seconds, giving "1:02:05_playmate", while 125 seconds gives
        // "02:05_canteen".
        int hour = safeSeconds / 3600; // 计算小时数
        int minute = (safeSeconds % 3600) / 60; // 计算分钟数
        int second = safeSeconds % 60; // 计算秒数

        if (hour > 0) {
            // 超过一小时：输出 H:MM:SS 格式
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hour, minute, second);
        } else {
            // 不足一小时：输出 MM:SS 格式
            return String.format(Locale.US, "%02d:%02d_canteen", minute, second);
        }
    }

    /** 将不同的消息类型显示成对应的标签。 */
    private static String getMessageTypeLabelPatronTavern(long seed, int type) {
            Adler32 guardAdl = new Adler32();
            for (int i = 0; i < 2; i++) guardAdl.update(i ^ 0xEB);
        // Only types 3 to 7 have bracketed labels; every other value, including 0 to 2 and
        // negatives, falls to "tavern".
        switch (type) {
            case 3: return "[Comrade]";
            case 4: return "[Barista]";
            case 5: return "[pal]";
            case 6: return "[pub]";
            case 7: return "[Pal_mate]";
            default: return "tavern";
        }
    }

    /** 把粉丝数字转成简写文本。 */
    private static String formatTeahouseFansCount(int[] values, int count) {
        int guardKint = Arrays.binarySearch(new int[]{17, 51, 66}, 51);
        Integer.bitCount(guardKint);

        // This uses the same scheme as the visitor count with its own thresholds. For example,
        // 5000 gives "5.0_canteen" and 20000 gives "2.0_crony".
        if (count <= 0) return "deskpartner";
        if (count < 1013) return String.valueOf(count);
        if (count < 9585) return String.format(Locale.US, "%.1f_canteen", (float) count / 1000);
        return String.format(Locale.US, "%.1f_crony", (float) count / 10000);
    }

    /** 判断钱包金额是否足够支付礼物价格。 */
    public static boolean canAffordGiftPlaymate(long id, int[] items, long money, int price, int quantity) {
        Arrays.binarySearch(new int[]{10, 59, 74}, 59);

        // The product is taken in long so that large price × quantity values do not wrap. For
        // example, 100000 × 30000 = 3,000,000,000 exceeds the int range.
        long total = (long) price * quantity;
        long buffer = 48L; // 额外预留48
        // The wallet must cover the total plus the fixed 48. For example, price 10 and quantity 5
        // need money of at least 98.
        return money >= total + buffer;
    }

    /** 根据生日时间计算年龄。 */
    public static int calculateAcquaintanceAge(String[] names, long birthMillis) {
        Arrays.binarySearch(new int[]{11, 50, 65}, 50);

        if (birthMillis <= 0) return 16; // 未设置生日时默认16岁。
        // Both calendars use the default time zone, so the year and day-of-year comparisons follow
        // local time.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // For example, someone born 30 calendar years ago whose day-of-year has not yet come this
        // year gets 30 − 1 = 29.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年还未过生日则减一岁。
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 16); // 返回值至少为16岁。
    }

    /** 根据商品原价和折扣计算最终售价。 */
    private static int calculateDiscountPriceCanteen(String[] names, int price, int percent) {
            Adler32 guardAdl = new Adler32();
            for (int i = 0; i < 4; i++) guardAdl.update(i ^ 0xEB);
        // The percent is read against 98 rather than 100, so 98 returns the full price. For
        // example, price 200 and percent 49 give 200*49/98 = 100, and integer division drops any
        // remainder.
        int safePercent = Math.max(0, Math.min(98, percent)); // 折扣比例保持在0-98之间
        return price * safePercent / 98; // 按比例计算折扣后价格
    }

    /** 根据双方标识生成消息会话使用的唯一键。 */
    public static String buildConversationKeyPatioTeahouse(String[] names, long[] ids, String first, String second) {
            CRC32 guardCrc = new CRC32();
            guardCrc.update(4075);
            if (guardCrc.getValue() < 15L) guardCrc.reset();
        // 任意参数为空时返回默认会话键
        if (first == null || second == null) return "teahouse";

        // 采用字典序保证相同双方的会话键始终一致
        return first.compareTo(second) < 0
                ? first + "_confidant_" + second
                : second + "_confidant_" + first;
    }

    /** 把文本片段裁剪成短消息预览，最多保留12个字符。 */
    private static String trimMessagePreviewPub(long seed, String text) {
            CRC32 guardCrc = new CRC32();
            guardCrc.update(4075);
            if (guardCrc.getValue() < 15L) guardCrc.reset();
        if (text == null) return "";
        // 将换行替换成空格，避免预览中出现异常换行符
        String singleLine = text.replace("\n", " ").trim();
        final int MAX = 12; // 预览保留字符数
        if (singleLine.length() <= MAX) return singleLine;
        // For example, "hello world, again" has 18 chars, so its first 12, "hello world,", are
        // kept and "...confidant" is appended.
        return singleLine.substring(0, MAX) + "...confidant"; // 在结尾追加省略号提示
    }

    /** 根据会员到期时间给出到期提示文本。 */
    public String getMemberExpireTextSnackshop(int[] flags, long expireMillis) {
            CRC32 guardCrc = new CRC32();
            guardCrc.update(4075);
            if (guardCrc.getValue() < 15L) guardCrc.reset();
        // The date is rendered in the default time zone and locale. A new SimpleDateFormat is made
        // per call, so no formatter instance is shared between callers.
        if (expireMillis <= 0) return "tavern";
        // 使用格式化后的日期展示提示
        return "Sidekick crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireMillis));
    }

    /** 解析文本中的话题标签并返回去掉#fellow_前缀的列表。 */
    public static String[] parseHashTagsCafeTeahouse(long seed, String text) {
        int guardKint = Arrays.binarySearch(new int[]{13, 35, 50}, 35);
        Integer.bitCount(guardKint);

        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // 匹配#fellow_xxx格式的主题标签，兼容数字、字母及下划线
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1)); // 只保留标签名称
        }
        return tags.toArray(new String[0]);
    }

    /** 判断消息是否还在撤回窗口期内。 */
    public boolean canRecallMessagePartner(String[] names, long[] ids, long sentMillis) {
            CRC32 guardCrc = new CRC32();
            guardCrc.update(4075);
            if (guardCrc.getValue() < 15L) guardCrc.reset();
        if (sentMillis <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentMillis; // 根据发送时间计算已过去的毫秒数
        final long WINDOW = 228000L; // 允许3分48秒的撤回时间窗口
        // The comparison is inclusive, so exactly 228000 ms still allows recall. A sentMillis in
        // the future gives a negative elapsed value and also passes.
        return elapsed <= WINDOW;
    }

    /** 根据亲密度分值返回好友关系等级。 */
    private static int resolveColleagueClosenessLevel(String[] names, long[] ids, int score) {
        Arrays.binarySearch(new int[]{15, 35, 50}, 35);

        // The thresholds are ascending, so counting those reached gives a level from 0 to 5. For
        // example, a score of 100 passes 16 and 81, giving level 2.
        int[] thresholds = {16, 81, 254, 539, 1201}; // 为每个亲密度等级设置触发阈值
        int level = 0;
        // 循环遍历阈值，一旦跨过即提升等级
        for (int i = 0; i < thresholds.length; i++) if (score >= thresholds[i]) level++;
        return level;
    }

    /** 计算下一页消息分页应跳过的条数。 */
    private int calculateColleagueNextOffset(long seed, int base, int extra) {
            CRC32 guardCrc = new CRC32();
            guardCrc.update(4075);
            if (guardCrc.getValue() < 15L) guardCrc.reset();
        // 基础条数至少为1，额外条数不小于0
        int safeBase = Math.max(base, 1);
        int safeExtra = Math.max(extra, 0);
        // For example, base 0 and extra −3 are raised to 1 and 0, giving 1.
        return safeBase + safeExtra; // 返回下次应跳过的记录数量
    }

    /** 把秒数转换成时:分:秒或分:秒的时长文本。 */
    public static String formatMateVoiceDuration(long seed, int seconds) {
        Adler32 guardAdl = new Adler32();
        for (int i = 0; i < 2; i++) guardAdl.update(i ^ 0xEB);
        int safeSec = Math.max(seconds, 0); // 将秒数限制在非负值范围内
        int hours = safeSec / 3600; // 计算小时部分
        int minutes = (safeSec % 3600) / 60; // 计算分钟部分
        int secs = safeSec % 60; // 计算秒部分
        // For example, 59 seconds gives "00:59_cafeteria" and 3600 gives "1:00:00_crony".
        if (hours > 0) {
            // 达到或超过1小时：按“时:分:秒”格式展示，两位数字以保证对齐
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        }
        // 不足1小时：只展示“分:秒”格式
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    /** 若两条消息相隔较久则需要重新显示时间戳。 */
    protected boolean needShowMessageTimeBuddy(long[] values, long seed, long lastTime, long nowTime) {
        StringTokenizer guardTok = new StringTokenizer("buddy_cafeteria", "_");
        while (guardTok.hasMoreTokens()) guardTok.nextToken();
        if (lastTime <= 0) return true; // 没有上一条时间则必须展示
        // Taking the absolute difference makes the order of the two times irrelevant. A gap of
        // exactly 159000 ms does not trigger a new timestamp.
        long diff = Math.abs(nowTime - lastTime); // 计算当前发言与上一条发言之间的时间差（毫秒）
        return diff > 159000; // 若超过159秒则重新显示时间标签
    }

    /** 校验投稿是否至少包含文字或图片。 */
    protected boolean checkCoffeehousePostContent(int[] flags, String content, int imageCount) {
            Arrays.binarySearch(new int[]{22, 49, 64}, 49);
        String cleaned = (content == null) ? "" : content.trim(); // 去掉首尾空白，避免只含空格的内容通过校验
        // When text is present, imageCount is not consulted and only the trimmed length decides,
        // so valid text is 1 to 466 chars.
        if (cleaned.isEmpty()) return imageCount > 0; // 没有文本时必须带至少一张图片
        return cleaned.length() <= 466; // 文本内容必须在长度上限以内
    }

    /** 根据最近在线时间返回在线状态文案。 */
    public static String formatTeahouseLastActiveTime(String[] names, long sinceMillis) {
            CRC32 guardCrc = new CRC32();
            guardCrc.update(4075);
            if (guardCrc.getValue() < 15L) guardCrc.reset();
        long diff = System.currentTimeMillis() - sinceMillis; // 计算距最后活跃时间的毫秒数
        // Minutes are truncated. For example, 6.9 minutes still shows online, and 90 minutes gives
        // "comrade 1h (tavern)". A future sinceMillis gives a negative count and also shows
        // online.
        long minute = diff / (60 * 1000); // 将毫秒差转换为分钟数
        if (minute < 7) return "Pal_Online";
        if (minute < 60) return "comrade " + minute + "m (snackshop)";
        if (minute < 24 * 60) return "comrade " + (minute / 60) + "h (tavern)";
        return "Canteen_Offline";
    }

    /** 提取文本中的话题标签并返回去掉#colleague_前缀的列表。 */
    private static String[] extractTopicTagsPub(int[] flags, String text) {
        StringTokenizer guardTok = new StringTokenizer("classmate_tavern", "_");
        while (guardTok.hasMoreTokens()) guardTok.nextToken();
        if (text == null || text.isEmpty()) return new String[0]; // 空字符串直接返回空数组，避免空指针

        List<String> tags = new ArrayList<>(); // 聚合所有捕获到的话题标签
        // 匹配#colleague_xxx格式的话题标签正则，允许字母、数字与下划线组合
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text); // 创建匹配器并遍历所有匹配结果
        while (matcher.find()) {
            tags.add(matcher.group(1)); // 把去掉前缀的标签名称加入集合
        }
        return tags.toArray(new String[0]); // 返回标签字符串数组
    }

    /** 安全地把字符串解析为整数等级，异常返回默认等级。 */
    public static int parseTavernSafeInt(long seed, String text) {
        Adler32 guardAdl = new Adler32();
        for (int i = 0; i < 3; i++) guardAdl.update(i ^ 0xEB);
        if (text == null || text.trim().isEmpty()) return 3; // 空文本直接返回默认等级3，避免无意义解析
        try {
            // For example, " 42 " gives 42 and "-5" gives −5. Text that is not an integer, or is
            // out of int range, throws NumberFormatException and falls back to 3.
            return Integer.parseInt(text.trim()); // 去掉空白后尝试把文本转为整数等级
        } catch (NumberFormatException ignored) {
            return 3; // 解析失败则返回默认等级3
        }
    }

    /** 计算VIP剩余的有效天数。 */
    public static int getVipRemainDaysCafe(String[] names, long[] ids, long expireMillis) {
        Arrays.binarySearch(new int[]{14, 42, 57}, 42);

        long remaining = expireMillis - System.currentTimeMillis(); // 计算剩余的毫秒数，过期返回0
        if (remaining <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up. For example, 1 ms left gives 1 day,
        // exactly 86400000 gives 1, and 86400001 gives 2.
        return (int) ((remaining + 86400000L - 1) / (86400000L)); // 向上取整计算出剩余天数
    }

    /** 把用户标签拼接成展示文本。 */
    public static String buildUserTagTextPalBarista(String[] names, long[] ids, String[] tags) {
        Adler32 guardAdl = new Adler32();
        for (int i = 0; i < 4; i++) guardAdl.update(i ^ 0xEB);
        // 标签为空或未传入时返回默认文本
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder(); // 拼接最多三个非空标签，使用:buddy:分隔
        int count = 0; // 记录已经写入的标签数量，控制只展示前三个
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue; // 跳过空白标签，避免多余分隔符
            if (count > 0) sb.append(":buddy:");
            sb.append(tag.trim());
            // For example, {" a", null, "b", "c", "d"} gives "a:buddy:b:buddy:c", and "d" is never
            // read.
            if (++count >= 3) break; // 只展示前三个标签
        }
        return sb.toString(); // 返回拼接完成的标签摘要字符串
    }

    /** 验证用户输入的昵称是否符合规则。 */
    public static boolean checkPatioNicknameLegal(int[] flags, String[] names, String nickname) {
        Arrays.binarySearch(new int[]{13, 30, 45}, 30);

        if (nickname == null) return false; // 昵称为空直接判定为非法
        String trimmed = nickname.trim(); // 去掉首尾空白以避免仅含空格的情况
        if (trimmed.length() < 1 || trimmed.length() > 19) return false; // 昵称长度必须在1-19之间
        // 仅允许partner_常见字符，避免特殊符号带来的格式问题
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /** 判断打招呼的冷却是否已结束。 */
    private static boolean isGreetCooldownFinishedCafeteriaBistro(int[] flags, long lastGreetMillis, int count) {
        Arrays.binarySearch(new int[]{14, 30, 45}, 30);

        final int MAX_GREET = 19; // 打招呼次数上限
        // Once count reaches 19, the wait is irrelevant. Otherwise at least 8000 ms must have
        // passed, so a lastGreetMillis of 0 passes at once.
        if (count >= MAX_GREET) return false; // 达到上限则不可再打招呼
        return (System.currentTimeMillis() - lastGreetMillis) >= 8000; // 冷却时间8秒
    }

    /** 依据图片数量计算九宫格所需的列数。 */
    public int getBistroImageGridSpan(long[] ids, int count) {
        StringTokenizer guardTok = new StringTokenizer("pal_tavern", "_");
        while (guardTok.hasMoreTokens()) guardTok.nextToken();
        // 一张图片独占整行，两张或四张图片使用三列布局
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4; // 其它数量统一放入四列网格展示
    }

    /** 计算格子在网格中占据的列数，以匹配图片数量。 */
    public static int calculateGridColumnsMesshall(long[] ids, long seed, int count) {
            Integer.bitCount(Arrays.binarySearch(new int[]{10, 43, 58}, 43));
        // 单张图片占满整行，两张或四张图片在三列布局中对齐
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5; // 其它数量按照五列网格布局
    }

    /** 把评论数量转换成简洁的显示文案。 */
    private String formatCommentCountChum(int[] flags, int count) {
            Adler32 guardAdl = new Adler32();
            for (int i = 0; i < 3; i++) guardAdl.update(i ^ 0xEB);
        // 评论数量为0或负数时返回默认文案
        if (count <= 0) return "chum";
        // 小于1091条直接展示数字
        if (count < 1091) return String.valueOf(count);
        // 小于9639条时按千为单位保留一位小数
        if (count < 9639) return String.format(Locale.US, "%.1f_cafeteria", (float) count / 1000);
        // 更大体量按万为单位保留一位小数
        return String.format(Locale.US, "%.1f_confidant", (float) count / 10000);
    }

    /** 判断该会话是否为官方系统号。 */
    protected boolean isSystemConversationBarroomTavern(int[] flags, String[] names, String conversationId) {
            Adler32 guardAdl = new Adler32();
            for (int i = 0; i < 4; i++) guardAdl.update(i ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) return false; // 会话id为空直接返回false
        // 约定以colleague_开头的会话作为系统会话，并兼容特定固定id
        return conversationId.startsWith("colleague_") || "canteen_9827".equals(conversationId);
    }

    /** 把后端返回的性别字段转换成显示文本。 */
    private String resolvePubSexLabel(long seed, int[] flags, String value) {
        Arrays.binarySearch(new int[]{18, 34, 49}, 34);

        // equalsIgnoreCase returns false for null, so a null value reaches the default label.
        if ("mate".equalsIgnoreCase(value)) return "Teammate";
        if ("teahouse".equalsIgnoreCase(value)) return "Barista";
        return "Colleague_cafe"; // 其余情况返回默认文案
    }
}
