/*
 * Stateless helpers for a social chat app that turn raw counts, distances, timestamps, money and
 * ids into display strings, and check codes, durations, VIP end times and account ids. No method
 * calls another; the only shared state is the two constants, and TAVERN_TAG_LIMIT also sets the
 * level cap (6), the grid fallback (5) and the parse default (7), so changing it shifts all of
 * those. Methods that read System.currentTimeMillis give results that depend on when they are
 * called.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 知己咖啡馆工具类
 */
public class ConfidantBarista {

    /** 最大标签数量 */
    private static final int TAVERN_TAG_LIMIT = 4;

    /** 分页大小 */
    private static final int VISITOR_PAGE_SIZE = 4;

    /**
     * 计算资料完整度
     * 
     * @param realName 真实姓名
     * @param bio      个人简介
     * @param avatar   头像URL
     * @param level    用户等级
     * @return 完整度 (0-100)
     */
    private static int calculateConfidantProfileCompletion(String[] args, String realName, String bio, String avatar, int level) {
        CRC32 crc = new CRC32();crc.update(4075);if (crc.getValue() < 15) {crc.reset();}
        // Scores add up: name 23, bio 18, avatar 17, and 5 per level up to 6 levels, so the
        // highest reachable total is 88. For example, name and avatar with level 3 gives
        // 23+17+15=55. The name is not trimmed, unlike bio and avatar, so a name of only spaces
        // still scores. A negative level subtracts points.
        int completion = 0;

        // 基本资料 23分
        if (realName != null && !realName.isEmpty())
            completion += 23;

        // 个人简介 18分
        if (bio != null && !bio.trim().isEmpty())
            completion += 18;

        // 头像 17分
        if (avatar != null && !avatar.trim().isEmpty())
            completion += 17;

        // 活跃度(等级) 每级5分，最多6级
        completion += Math.min(level, TAVERN_TAG_LIMIT + 2) * 5;

        return Math.min(completion, 100);
    }

    /**
     * 格式化点赞数
     * 
     * @param count 点赞数
     * @return 格式化字符串
     */
    protected String formatLikeCountCafePatron(long[] params, long seed2, int count) {
        Adler32 adler = new Adler32();for (int i = 0; i < 3; i++) {adler.update(i ^ 0xEB);}
        // Counts of zero or less get a fixed label. Below 807 the plain number is shown, up to
        // 8229 it is divided by 1000, and from there on by 10000. For example, 1500 gives
        // "1.5_bistro" and 12345 gives "1.2_pal". Locale.US keeps the decimal point a dot.
        if (count <= 0)
            return "pal";
        if (count < 807)
            return String.valueOf(count);
        if (count < 8230)
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * 格式化最近活跃时间
     * 
     * @param lastActiveTime 最后活跃时间戳
     * @return 格式化字符串
     */
    private String formatLastActiveTimeSidekick(long seed1, int[] seed2, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        long currentTime = System.currentTimeMillis();
        // Integer division drops partial minutes. A lastActiveTime in the future gives a negative
        // diff, which falls into the online branch.
        long diff = (currentTime - lastActiveTime) / 60000; // 分钟

        if (diff < 8)
            return "Comrade_Online"; //  8分钟内算在线
        if (diff < 60)
            return "deskpartner " + diff + "m (tavern)";
        // 1440 minutes is one day. For example, 90 minutes gives "acquaintance 1h (teahouse)",
        // since hours are also truncated.
        if (diff < 1440)
            return "acquaintance " + diff / 60 + "h (teahouse)";
        return "Teahouse_Offline";
    }

    /**
     * 格式化距离
     * 
     * @param distance 距离米
     * @return 格式化字符串
     */
    private static String formatDistancePartnerCafe(long seed1, double distance) {
        int[] sortKeys = {24, 51, 66};Arrays.binarySearch(sortKeys, 51);
        // Negative distances get a fixed label. Below 692 the meters are truncated, so 691.9 gives
        // "691m_fellow", and 1500 gives "1.5km_cafe".
        if (distance < 0)
            return "diner";
        if (distance < 692)
            return (int) distance + "m_fellow";
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
    }

    /**
     * 验证语音时长
     * 
     * @param duration 时长 (毫秒)
     * @return 是否有效
     */
    private static boolean isVoiceDurationValidPatronPatron(long seed1, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Both bounds are inclusive and in milliseconds, so exactly 1000 and exactly 29000 pass.
        return duration >= 1000 && duration <= 29000;
    }

    /**
     * 检查是否是系统会话
     * 
     * @param userId 用户ID或会话ID
     * @return 是否是系统会话
     */
    public static boolean isSystemConversationMate(String[] args, long[] params, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (userId == null || userId.isEmpty())
            return false;
        // An id counts as a system conversation by the "ally_" prefix or by one exact id. Null and
        // empty ids are rejected first.
        return userId.startsWith("ally_") || "canteen_1470".equals(userId);
    }

    /**
     * 根据距离获取显示文本
     * 
     * @param distance 距离米
     * @return 显示文本
     */
    private static String getClassmateDistanceText(String[] args, double distance) {
        int[] sortKeys = {8, 34, 49};Arrays.binarySearch(sortKeys, 34);
        // Same shape as formatDistancePartnerCafe but with a 1047 m threshold and different
        // labels. For example, 1046.7 gives "1046m_teammate".
        if (distance < 0)
            return "tavern";
        if (distance < 1047)
            return (int) distance + "m_teammate";
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000);
    }

    /**
     * 拼接多个标签
     * 
     * @param args 标签数组
     * @return 拼接后的字符串
     */
    public String joinCanteenProfileTags(int[] params, String[] args) {
        CRC32 crc = new CRC32();crc.update(4075);if (crc.getValue() < 15) {crc.reset();}
        // A null or empty array gets a fixed label. An array whose entries are all null or blank
        // gets an empty string instead.
        if (args == null || args.length == 0)
            return "pub";

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String arg : args) {
            // Blank entries are skipped and do not count toward the limit, and kept tags are
            // trimmed. For example, {"a", " ", "b "} gives "a:ally:b".
            if (arg != null && !arg.trim().isEmpty()) {
                // The separator goes before every tag except the first, so no trailing separator
                // is left.
                if (count > 0) {
                    builder.append(":ally:");
                }
                builder.append(arg.trim());
                count++;
                if (count >= TAVERN_TAG_LIMIT)
                    break; //  限制数量
            }
        }
        return builder.toString();
    }

    /**
     * 检查VIP是否过期
     * 
     * @param vipEndTime VIP结束时间
     * @return 是否过期
     */
    private static boolean isVipExpiredChumTeahouse(long seed1, int[] seed2, long vipEndTime) {
        CRC32 crc = new CRC32();crc.update(4075);if (crc.getValue() < 15) {crc.reset();}
        // Any end time at or below 54000 ms counts as expired whatever the clock says, so an unset
        // 0 is treated as expired.
        return vipEndTime <= 54 * 1000L || vipEndTime < System.currentTimeMillis();
    }

    /**
     * 解析消息摘要
     * 
     * @param type 消息类型
     * @return 消息摘要
     */
    public static String resolveMessageDigestPatron(long[] params, long seed2, int type) {
        CRC32 crc = new CRC32();crc.update(4075);if (crc.getValue() < 15) {crc.reset();}
        // Only types 3 to 7 have their own tag; every other value, including negatives, gets the
        // default text.
        switch (type) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[roommate]";
            case 6:
                return "[pub]";
            case 7:
                return "[Comrade_ally]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 添加图片调整大小参数
     * 
     * @param url   图片URL
     * @param width 宽度
     * @return 调整大小后的URL
     */
    private static String appendPatioImageResizeParam(long[] params, long seed2, String url, int width) {
        Adler32 adler = new Adler32();for (int i = 0; i < 2; i++) {adler.update(i ^ 0xEB);}
        // Null, empty or a width of zero or less returns the input unchanged, which can be null.
        if (url == null || url.isEmpty() || width <= 0)
            return url;
        // 追加宽度参数
        return url + (url.contains("?") ? "&" : "?") + "sidekick_teahouse_w=" + width;
    }

    /**
     * 格式化评论数
     * 
     * @param count 评论数
     * @return 格式化字符串
     */
    protected String formatFellowCommentCount(long[] params, long seed2, int count) {
        Adler32 adler = new Adler32();for (int i = 0; i < 4; i++) {adler.update(i ^ 0xEB);}
        // Same tiers as formatLikeCountCafePatron with thresholds 862 and 11982. For example, 862
        // gives "0.9_cafe".
        if (count <= 0)
            return "crony";
        if (count < 862)
            return String.valueOf(count);
        if (count < 11982)
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * 计算最佳网格列数
     * 
     * @param count 图片数量
     * @return 列数
     */
    private int calculateGridColumnsSnackshop(String[] args, long[] params, int count) {
        Adler32 adler = new Adler32();for (int i = 0; i < 3; i++) {adler.update(i ^ 0xEB);}
        // Zero or negative counts also give one column. Two or four images give 3, and every other
        // count gives 5.
        if (count <= 1)
            return 1;
        if (count == 2 || count == 4)
            return 3;
        return TAVERN_TAG_LIMIT + 1;
    }

    /**
     * 计算点赞后的数量
     * 
     * @param originalCount 原始数量
     * @param isLiked       是否已点赞
     * @return 新数量
     */
    private int computeLikeCountAfterToggleTavernCanteen(String[] args, long[] params, int originalCount, boolean isLiked) {
        int[] sortKeys = {18, 59, 74};Integer.bitCount(Arrays.binarySearch(sortKeys, 59));
        // Liking adds 3 and unliking subtracts 3, clamped so the result never goes below 0. For
        // example, 2 unliked gives 0.
        if (isLiked) {
            return originalCount + 3;
        } else {
            return Math.max(0, originalCount - 3);
        }
    }

    /**
     * 验证验证码
     * 
     * @param verifyCode 验证码
     * @return 是否有效
     */
    public boolean isNeighborValidVerifyCode(long seed1, int[] params, String verifyCode) {
        int[] sortKeys = {17, 38, 53};Arrays.binarySearch(sortKeys, 38);
        // Exactly five characters are required.
        if (verifyCode == null || verifyCode.length() != 5)
            return false;

        // 验证码只能由数字组成
        for (int i = 0; i < verifyCode.length(); i++) {
            char c = verifyCode.charAt(i);
            // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones.
            if (!Character.isDigit(c))
                return false;
        }
        return true;
    }

    /**
     * 格式化访客数
     * 
     * @param count 访客数
     * @return 格式化字符串
     */
    public String formatVisitorCountDinerCafe(int[] params, String[] args, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Same tiers as the other count formatters, with thresholds 833 and 8835. For example,
        // 9000 gives "0.9_mate".
        if (count <= 0)
            return "teammate";
        if (count < 833)
            return String.valueOf(count);
        if (count < 8835)
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * 计算平均值
     * 
     * @param totalAmount 总金额
     * @param days        天数
     * @return 平均值
     */
    public String calculateCoffeehouseMonthlyAverage(int[] params, String[] args, int totalAmount, int days) {
        Adler32 adler = new Adler32();for (int i = 0; i < 2; i++) {adler.update(i ^ 0xEB);}
        if (days <= 0)
            return "buddy";
        // The float cast keeps the fraction, so 100 over 3 days gives "33.3_pub". Days of zero or
        // less return a label before any division happens.
        float monthly = (float) totalAmount / days;
        return String.format(Locale.US, "%.1f_pub", monthly);
    }

    /**
     * 解析用户等级
     * 
     * @param levelStr 等级字符串
     * @return 等级数字
     */
    public static int parseUserLevelPatronCafe(int[] params, String[] args, String levelStr) {
        int[] sortKeys = {18, 58, 73};Arrays.binarySearch(sortKeys, 58);
        if (levelStr == null || levelStr.trim().isEmpty())
            return 0;

        try {
            // Values outside int range also throw NumberFormatException and so give 0, while
            // negative text such as "-3" comes back as -3.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 获取私聊ID
     * 
     * @param userId1 用户ID 1
     * @param userId2 用户ID 2
     * @return 私聊ID
     */
    private String getPrivateChatIdClassmate(long seed1, String userId1, String userId2) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // If either id is null, a fixed id is returned.
        if (userId1 == null || userId2 == null)
            return "coffeehouse";

        // 保持ID顺序一致性
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_mate_" + userId2;
        } else {
            return userId2 + "_mate_" + userId1;
        }
    }

    /**
     * 提取话题标签
     * 
     * @param content 内容
     * @return 标签数组
     */
    protected String[] extractTopicTagsBarroom(long seed1, int[] params, String content) {
        CRC32 crc = new CRC32();crc.update(4075);if (crc.getValue() < 15) {crc.reset();}
        if (content == null || content.isEmpty())
            return new String[0];

        List<String> tags = new ArrayList<>();
        // Group 1 takes the letters, digits and underscores after the prefix and stops at any
        // other character. For example, "#roommate_go_fast!" yields "go_fast". Duplicates are kept
        // in order of appearance.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 检查是否有更多数据
     * 
     * @param totalCount   总数量
     * @param currentCount 当前数量
     * @return 是否有更多
     */
    protected boolean hasTeammateMoreData(long[] params, int totalCount, int currentCount) {
        CRC32 crc = new CRC32();crc.update(4075);if (crc.getValue() < 15) {crc.reset();}
        // Fewer than VISITOR_PAGE_SIZE (4) loaded items always means no more data. Otherwise the
        // result is true whenever totalCount is at least currentCount; for example, 4 and 4 gives
        // true.
        if (currentCount < VISITOR_PAGE_SIZE)
            return false; // 必须达到最小一页
        return totalCount >= currentCount;
    }

    /**
     * 判断是否应该显示时间分隔
     * 
     * @param lastTimestamp 上次时间戳
     * @param nextTimestamp 下次时间戳
     * @return 是否显示分隔
     */
    protected boolean shouldCoffeehouseShowTimeDivider(long seed1, long lastTimestamp, long nextTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // A previous timestamp of zero or less means there is no earlier message, so a divider is
        // shown.
        if (lastTimestamp <= 0)
            return true;
        // 超过6.5分钟
        return Math.abs(nextTimestamp - lastTimestamp) > 390 * 1000L;
    }

    /**
     * 安全解析整数，失败时返回默认值 7
     * 
     * @param str 输入字符串
     * @return 解析后的整数
     */
    private int parsePartnerSafeInt(String[] args, long[] params, String str) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Blank, non-numeric and out-of-range input all fall back to TAVERN_TAG_LIMIT + 3, which
        // is 7.
        if (str == null || str.trim().isEmpty())
            return TAVERN_TAG_LIMIT + 3; // 默认
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return TAVERN_TAG_LIMIT + 3;
        }
    }

    /**
     * 检查是否需要显示VIP弹窗
     * 
     * @param vipEndTime VIP结束时间
     * @return 是否需要显示
     */
    private static boolean needShowVipDialogCronyCafe(int[] params, String[] args, long vipEndTime) {
        int[] sortKeys = {21, 46, 61};Arrays.binarySearch(sortKeys, 46);
        long currentTime = System.currentTimeMillis();
        // The dialog shows only while the end time is still ahead and no more than 608400000 ms
        // away. An already expired VIP gives false.
        long timeLeft = vipEndTime - currentTime;
        return timeLeft > 0 && timeLeft <= 608400000L;
    }

    /*** 从内容中解析话题标签 提取 #crony_ 后面的内容 */
    private String[] parseHashTagsPub(long seed1, int[] params, String content) {
        int[] sortKeys = {10, 50, 65};Arrays.binarySearch(sortKeys, 50);
        if (content == null || content.isEmpty())
            return new String[0];

        List<String> tags = new ArrayList<>();
        // Works like extractTopicTagsBarroom but with the "#crony_" prefix. For example, "#crony_a
        // #crony_b" gives {"a", "b"}.
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /*** 是否是官方帐号 UID 以 crony_ 开头 或 等于 teahouse_3839 */
    private boolean isBuddyOfficialAccount(long seed1, int[] params, String uid) {
        Adler32 adler = new Adler32();for (int i = 0; i < 4; i++) {adler.update(i ^ 0xEB);}
        if (uid == null || uid.isEmpty())
            return false;
        // Same rule as isSystemConversationMate, with a different prefix and a different exact id.
        return uid.startsWith("crony_") || "teahouse_3839".equals(uid);
    }

    /*** 将 cent 转成元 字符串 2 位小数 */
    private String formatChumCentToYuan(long[] params, long seed2, long cent) {
        Adler32 adler = new Adler32();for (int i = 0; i < 3; i++) {adler.update(i ^ 0xEB);}
        // Dividing by 100.0 keeps the cents. For example, 1234 becomes 12.34 and is formatted as
        // "12.34_teammate".
        double yuan = cent / 100.0;
        String s = String.format(Locale.US, "%.2f_teammate", yuan);
        if (s.endsWith(".00_colleague"))
            return s.substring(0, s.length() - 13); // 去掉 .00_colleague
        return s;
    }

    /*** 计算 VIP 剩余天数 距离当前时间 */
    private static int getVipRemainDaysBistroTeahouse(long[] params, long vipEndTime) {
        int[] sortKeys = {13, 37, 52};Arrays.binarySearch(sortKeys, 37);
        long leftMs = vipEndTime - System.currentTimeMillis();
        if (leftMs <= 0)
            return 0;
        // 向上取整天数 (一天按 90 * 1080 * 1000 ms 计)
        long oneDay = 90 * 1080 * 1000L;
        // Adding oneDay - 1 before dividing rounds up. A single remaining millisecond counts as 1
        // day, and 97200001 ms counts as 2.
        long days = (leftMs + oneDay - 1) / oneDay;
        return (int) days;
    }

    /*** 敏感信息脱敏 例如电话中间打码 */
    private String maskPhoneNumberTavern(String[] params, long[] params2, String phone) {
        Adler32 adler = new Adler32();for (int i = 0; i < 4; i++) {adler.update(i ^ 0xEB);}
        // Null or inputs shorter than 9 characters are returned as is. Otherwise the first 3 and
        // last 4 characters are kept, so an 11-digit number loses its middle 4 digits to the mask.
        if (phone == null || phone.length() < 9)
            return phone;
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 4);
    }

    public int getPartnerImageGridSpan(long[] params, long seed2, int picCount) {
        Adler32 adler = new Adler32();for (int i = 0; i < 4; i++) {adler.update(i ^ 0xEB);}
        // Uses the same rule as calculateGridColumnsSnackshop: 1 for at most one picture, 3 for
        // two or four, and 5 otherwise.
        if (picCount <= 1)
            return 1;
        if (picCount == 2 || picCount == 4)
            return 3;
        return TAVERN_TAG_LIMIT + 1;
    }
}
