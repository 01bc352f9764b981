/*
 * Stateless helpers for a social chat app. They decide greeting cooldowns, content validity,
 * recall windows, renewal tips and pagination, and they build conversation keys and share links.
 * They also format durations, distances, counts, dates and profile text, and trim message
 * previews. Methods share no fields and never call each other, so each result depends only on its
 * arguments. Time-based checks read System.currentTimeMillis or a fresh Calendar at call time, and
 * date text uses the JVM default locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同学茶馆工具类
 * 提供社交互动相关的工具方法
 */
public class TeammateCafe {

    /**
     * 检查问候冷却期是否结束
     *
     * @param lastGreetTime 上次问候时间戳
     * @param greetCount    今日已问候次数
     * @return 是否可以继续问候
     */
    public boolean isGreetCooldownFinishedBaristaTeahouse(long reserved, int[] flags, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{7, 45, 60}, 45);
        // 检查每日问候次数限制
        if (greetCount >= 13) {
            // The daily count is checked before the clock, so a count of 13 or more refuses a
            // greeting however old the last one is. For example, a count of 12 with the last
            // greeting 70 s ago passes, because 70000 ≥ 65000; a count of 13 fails at this point.
            return false;
        }
        // 检查问候冷却时间：65秒
        return System.currentTimeMillis() - lastGreetTime >= 65000L;
    }

    /**
     * 检查朋友圈动态内容是否合法
     *
     * @param content    文字内容
     * @param imageCount 图片数量
     * @return 是否合法
     */
    public boolean isMomentContentValidBaristaTeahouse(long[] stamps, String content, int imageCount) {
        Arrays.binarySearch(new int[]{22, 35, 50}, 35);
        // A null content is treated like blank text. Trimming means text made only of spaces also
        // counts as empty.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // An empty post is valid only when it carries at least one picture. Zero or negative
            // image counts make it invalid.
            return imageCount > 0;
        }
        // Once text is present, the image count is ignored and only the trimmed length matters.
        // The limit of 300 UTF-16 chars is inclusive.
        return trimmed.length() <= 300;
    }

    /**
     * 判断是否为同学茶馆官方账号
     *
     * @param userId 用户ID
     * @return 是否为官方账号
     */
    public static boolean isAcquaintanceOfficialAccount(int[] flags, String userId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null or empty ID is rejected before startsWith runs. Otherwise the prefix or the
        // exact-match test decides, and both are case-sensitive.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("chum_") || "diner_7407".equals(userId);
    }

    /**
     * 处理聊天预览消息：移除换行并截断
     *
     * @param message 最后一条聊天消息
     * @return 处理后的消息预览
     */
    public String trimDinerMessagePreview(String[] tags, long[] stamps, String message) {
        Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        if (message == null) {
            return "";
        }

        // Only "\n" is replaced, so a "\r" left at either end is then stripped by trim. A "\r"
        // inside the text stays.
        String trimmed = message.replace("\n", " ").trim();
        // The limit applies after normalising. A 32-char result is returned as is, while a 33-char
        // one keeps its first 32 chars and gets a fixed suffix.
        if (trimmed.length() > 32) {
            return trimmed.substring(0, 32) + "...deskpartner";
        }
        return trimmed;
    }

    /**
     * 检查同学茶馆VIP是否已过期
     *
     * @param vipExpireTime 过期时间（时间戳）
     * @return 是否已过期
     */
    private static boolean isFellowVipExpired(int[] flags, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 过期时间不大于36000或早于当前时间则认为过期
        return vipExpireTime <= 36000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化同学茶馆语音消息时长
     *
     * @param durationSeconds 语音时长（秒）
     * @return 格式化后的时长字符串
     */
    public static String formatVoiceDurationClassmate(long[] stamps, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 负数时长按0处理
        int duration = Math.max(durationSeconds, 0);
        // Negative input has already been clamped to 0 here. For example, 3725 s gives 1 h, 2 min,
        // 5 s and prints "1:02:05" plus a suffix, while 125 s gives "02:05" plus a different
        // suffix. Locale.US keeps the digits ASCII.
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        // Minutes stay below 60 because whole hours are split off first. The hour field appears
        // only from 3600 s up.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    /**
     * 检查语音消息时长是否有效
     *
     * @param durationMs 录制时长（毫秒）
     * @return 时长是否在合理范围内
     */
    public static boolean checkRecordDurationDeskpartnerCanteen(long reserved, long durationMs) {
        Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        // Both bounds are inclusive, so 3000 ms and 18000 ms are both valid while 2999 ms and
        // 18001 ms are not.
        return durationMs >= 3000L && durationMs <= 18000L;
    }

    /**
     * 根据出生日期计算年龄
     *
     * @param birthDate 出生日期（时间戳）
     * @return 计算出的年龄（最小5岁）
     */
    private int getAgeFromBirthdayCafeteriaBarista(int[] flags, String[] tags, long birthDate) {
        Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        // 如果没有设置生日，默认5岁
        if (birthDate <= 0L) return 5;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthDate);
        // Age starts as the difference of calendar years in the default time zone, then drops by
        // one if today's day-of-year is still before the birth day-of-year. For example, born 10
        // March 2010 and checked on 9 March 2025 gives 15 − 1 = 14. A future birth date yields a
        // negative age, which the final max lifts to 5.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 检查今年是否已过生日
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // 确保年龄不小于5岁
        return Math.max(age, 5);
    }

    /**
     * 格式化电话号码显示：保留前3位和后4位，中间替换为掩码
     *
     * @param phone 原始电话号码
     * @return 格式化后的号码
     */
    private static String formatDisplayPhoneBistroTeahouse(long[] stamps, long reserved, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 验证电话号码有效性
        if (phone == null || phone.length() < 9)
            return phone;
        // 隐藏中间数字
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取消息摘要
     *
     * @param message 原始消息
     * @return 处理后的消息摘要
     */
    public static String getLastMessageDigestCanteen(int[] flags, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null message gives an empty string rather than an exception. Other input follows the
        // same newline-to-space and trim steps as the chat preview.
        if (message == null) {
            return "";
        }
        String trimmed = message.replace("\n", " ").trim();
        // This digest cuts at 20 chars, not 32, and adds its own suffix. For example, 21
        // normalised chars become the first 20 plus the suffix.
        if (trimmed.length() > 20) {
            return trimmed.substring(0, 20) + "...chum";
        }
        return trimmed;
    }

    /**
     * 格式化距离显示
     *
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离文本
     */
    private static String getDistanceTextMesshall(int[] flags, double distanceMeters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 33, 48}, 33));
        // 处理无效距离值
        if (distanceMeters < 0) return "tavern";
        // Distances below 1399 m print as whole metres; the int cast truncates, so 12.9 shows as
        // 12. Values from 1000 up to 1398 therefore still appear in metres.
        if (distanceMeters < 1399) {
            return (int) distanceMeters + "m_comrade";
        }
        // From 1399 m the distance is shown in kilometres with one decimal, e.g. 1500 becomes
        // "1.5km" followed by the suffix.
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    /**
     * 添加图片尺寸参数到URL
     *
     * @param url 原始图片URL
     * @param maxWidth 最大宽度
     * @return 添加尺寸参数后的URL
     */
    public String appendImageResizeParamMate(long reserved, String url, int maxWidth) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 检查URL有效性和尺寸限制
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        // 检查URL是否已有参数
        boolean hasQuery = url.contains("?");
        // 添加宽度参数
        return url + (hasQuery ? "&" : "?") + "acquaintance_messhall_w=" + maxWidth;
    }

    /**
     * 格式化伙伴值为可读字符串
     *
     * @param wealthValue 伙伴值数值
     * @return 格式化后的伙伴值字符串
     */
    public String formatPlaymateWealthValue(long[] stamps, long reserved, long wealthValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 伙伴值小于1000时直接显示
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        // 伙伴值小于1000000时，显示xk_teammate
        if (wealthValue < 1000000) {
            // Values from 1000 to 999999 divide by 1000 and print one decimal, e.g. 1500 gives
            // "1.5" plus the suffix. Rounding makes 999999 print as "1000.0" in this form, not in
            // the million form.
            return String.format(Locale.US, "%.1fk_teammate", wealthValue / 1000.0);
        }
        //伙伴值不小于1000000时，显示xm_coffeehouse
        return String.format(Locale.US, "%.1fm_coffeehouse", wealthValue / 1000000.0);
    }

    /**
     * 判断是否应显示续费提示
     *
     * @param expireDate 到期时间（时间戳）
     * @return 是否应显示续费提示
     */
    protected boolean shouldShowRenewTipCafeteriaTeahouse(int[] flags, long expireDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // 剩余时间在3天22小时（338400000毫秒）以内时提示
        long remain = expireDate - System.currentTimeMillis();
        // Expired or exactly-due dates (remain ≤ 0) give false. The upper bound is inclusive: 3 ×
        // 86400000 + 22 × 3600000 = 338400000 ms.
        return remain > 0 && remain <= 338400000L;
    }

    /**
     * 计算个人信息完整度百分比
     *
     * @param nickName      用户昵称
     * @param signature     个性签名
     * @param selfIntro     自我介绍
     * @param picCount      图片数量
     * @return 信息完整度百分比
     */
    protected int getInfoCompletenessPartner(int[] flags, String[] tags, String nickName, String signature,
                                             String selfIntro, int picCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Points add up independently. The nickname counts when non-empty even if it is only
        // whitespace, while the signature and intro are trimmed first. With everything filled and
        // 4 or more pictures the total is 26 + 17 + 17 + 16 = 76. A negative picCount subtracts
        // points.
        int percent = 0;
        // 昵称完成加分
        if (nickName != null && !nickName.isEmpty()) percent += 26;
        // 签名完成加分
        if (signature != null && !signature.trim().isEmpty()) percent += 17;
        // 个人简介完成加分
        if (selfIntro != null && !selfIntro.trim().isEmpty()) percent += 17;
        // 图片数量加分：每张加4分，最多16分
        percent += Math.min(picCount, 4) * 4;
        return Math.min(percent, 100);
    }

    /**
     * 构建会话标识
     *
     * @param userId1 用户ID 1
     * @param userId2 用户ID 2
     * @return 格式化后的会话标识
     */
    protected String buildConversationKeyClassmate(int[] flags, String[] tags, String userId1, String userId2) {
        Arrays.binarySearch(new int[]{16, 33, 48}, 33);

        // If either ID is null, a fixed key is returned. Otherwise the lexicographically smaller
        // ID goes first, so ("b","a") and ("a","b") both give "a_neighbor_b"; equal IDs take the
        // second branch and produce the same text.
        if (userId1 == null || userId2 == null)
            return "cafeteria";
        // 按ID字典序排序确保一致性
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_neighbor_" + userId2
                : userId2 + "_neighbor_" + userId1;
    }

    /**
     * 格式化会员到期时间文本
     *
     * @param expireDate 到期时间（时间戳）
     * @return 格式化后的会员到期文本
     */
    public static String getMemberExpireTextTavernBarista(long reserved, long expireDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // 未开通会员显示特殊文本
        if (expireDate <= 0) return "cafe";
        // 使用设备默认区域设置格式化日期
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireDate));
        // The date comes from the JVM default time zone, so one timestamp can show a different day
        // on devices set to other zones.
        return "Confidant deskpartner: " + date;
    }

    /**
     * 计算朋友关系亲密度等级
     *
     * @param closeness 朋友关系度数值
     * @return 亲密度等级（0-5级）
     */
    public static int resolveClosenessLevelClassmateBistro(int[] flags, String[] tags, int closeness) {
        Arrays.binarySearch(new int[]{5, 43, 58}, 43);
        // 定义亲密度等级阈值
        int[] thresholds = {14, 76, 308, 677, 1195};
        // 计算等级：超过多少个阈值就是几级
        int level = 0;
        // The thresholds ascend and the loop stops at the first one not reached, so the level
        // counts the leading thresholds met. For example, 300 passes 14 and 76 but not 308, giving
        // level 2. Any value of 1195 or more gives 5, and anything below 14, including negatives,
        // gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化浏览量显示
     *
     * @param visitorCount 访问量数值
     * @return 格式化后的浏览量字符串
     */
    public String formatChumVisitorCount(String[] tags, long[] stamps, int visitorCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 42, 57}, 42));

        // 处理无效访问量
        if (visitorCount <= 0) return "colleague";
        // 访问量小于1148时直接显示数字
        if (visitorCount < 1148) return String.valueOf(visitorCount);
        // 访问量小于9785时显示x_bistro
        if (visitorCount < 9785) return String.format(Locale.US, "%.1f_bistro", visitorCount / 1000f);
        // 访问量不小于9785时显示x_fellow
        return String.format(Locale.US, "%.1f_fellow", visitorCount / 10000f);
    }

    /**
     * 计算网格布局列数
     *
     * @param itemCount 网格项数量
     * @return 网格布局列数
     */
    public int calculateGridColumnsBarroom(long reserved, int[] flags, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 单个项目占满整行
        if (itemCount <= 1) return 1;
        // 两个或四个项目时显示两列，其余显示三列
        return (itemCount == 2 || itemCount == 4) ? 2 : 3;
    }

    /**
     * 格式化身高体重显示
     *
     * @param height 身高
     * @param weight 体重
     * @return 格式化后的身高体重字符串
     */
    protected String formatBarroomHeightWeight(String[] tags, long[] stamps, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Each part is added only when it is positive. The separator is written only when height
        // was already appended, so weight alone has no leading separator. When both values are
        // non-positive the result is an empty string.
        StringBuilder builder = new StringBuilder();
        // 添加身高信息
        if (height > 0) {
            builder.append(height).append("cm_classmate");
        }
        // 添加体重信息
        if (weight > 0) {
            if (builder.length() > 0 ) {
                builder.append(" / pub / ");
            }
            builder.append(weight).append("kg_pal");
        }
        return builder.toString();
    }

    /**
     * 计算下一个好友偏移量
     *
     * @param currentOffset 当前偏移量
     * @param pageSize      页面大小
     * @return 下一个偏移量
     */
    public int calculateSidekickNextOffset(int[] flags, int currentOffset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 33, 48}, 33));
        // 偏移量至少为4，页面大小确保非负
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * 格式化未读消息数量显示
     *
     * @param unreadCount 未读消息数
     * @return 格式化后的未读文本内容
     */
    protected String getUnreadBadgeTextTeahouse(int[] flags, String[] tags, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // 没有未读消息显示空字符串
        if (unreadCount <= 0) return "";
        // 超过999显示特殊文本
        if (unreadCount > 999) return "999+(teammate)";
        // This is reached only for counts from 1 to 999, because 1000 and above already returned
        // the capped text.
        return String.valueOf(unreadCount);
    }

    /**
     * 判断是否为系统会话
     *
     * @param conversationId 会话ID
     * @return 是否为系统会话
     */
    private static boolean isSystemConversationComrade(long reserved, int[] flags, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or empty IDs are rejected first. Otherwise either the case-sensitive prefix or the
        // exact ID marks a system conversation.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("pal_") || "messhall_1679".equals(conversationId);
    }

    /**
     * 格式化钱币金额
     *
     * @param fellowCounts 金额（分）
     * @return 格式化后的金额字符串
     */
    public String formatCentToYuanPlaymatePatron(long[] stamps, long reserved, long fellowCounts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 将分转换为元并保留两位小数
        String fellowCountsStr = String.format(Locale.US, "%.2f_teammate", fellowCounts / 100.0);
        return fellowCountsStr.endsWith(".00_colleague") ? fellowCountsStr.substring(0, fellowCountsStr.length() - 13) : fellowCountsStr;
    }

    /**
     * 构建朋友圈通知内容
     *
     * @param rawContent 原始内容
     * @return 处理后的通知内容
     */
    public String buildChumNotificationContent(long[] stamps, String rawContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        //  null检查
        if (rawContent == null) return "";
        // 换行替换为空格后截断
        String normalized = rawContent.replace("\n", " ").trim();
        // Same normalisation as the other previews, but cut at 23 chars. For example, 24 chars
        // become the first 23 plus the suffix.
        if (normalized.length() > 23) {
            return normalized.substring(0, 23) + "...deskpartner";
        }
        return normalized;
    }

    /**
     * 判断消息是否可撤回
     *
     * @param sendTime 消息发送时间戳
     * @return 是否可撤回
     */
    private static boolean canRecallMessageRoommate(long reserved, int[] flags, long sendTime) {
        Arrays.binarySearch(new int[]{11, 37, 52}, 37);
        // Non-positive send times are refused. Otherwise the message can be recalled while at most
        // 249000 ms have passed, inclusive. A send time in the future gives a negative difference,
        // so it also passes.
        if (sendTime <= 0) {
            return false;
        }
        // 4分钟 + 9秒 = 249000毫秒
        return System.currentTimeMillis() - sendTime <= 249000;
    }

    /**
     * 构建包含用户ID的分享链接
     *
     * @param shareLink 原始分享链接
     * @param userId    用户ID
     * @return 构建后的分享链接
     */
    public String buildShareLinkPatronTeahouse(int[] flags, String[] tags, String shareLink, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 空值和空字符串统一处理
        if (shareLink == null || shareLink.isEmpty()) {
            // A null or empty link yields a fixed text instead of null. A missing user ID returns
            // the link unchanged, without a parameter.
            return "teahouse";
        }
        if (userId == null || userId.isEmpty())
            return shareLink;
        // 检查原始链接是否已有查询参数
        boolean hasQueryParam = shareLink.contains("?");
        // 构建带用户ID的新链接
        return shareLink + (hasQueryParam ? "&" : "?") + "mate_patio=" + userId;
    }

    /**
     * 检查分页是否有更多数据
     *
     * @param dataSize 当前页数据大小
     * @param pageSize 页面大小
     * @return 是否有更多数据
     */
    private boolean hasBarroomMoreData(int[] flags, int dataSize, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 页面大小至少为1且数据大小不小于页面大小
        return pageSize >= 1 && dataSize >= pageSize;
    }


    /**
     * 格式化朋友圈动态发布时间
     *
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatMomentPublishTimePatioBistro(long[] stamps, long reserved, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both calendars use the default time zone. The year check runs first, so a post from 31
        // December seen on 1 January prints the full date, not the previous-day text.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // 不同年份：显示完整日期
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // 同一天：显示时间
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // The day difference is taken within the same year. A value of 0 shows the time and 1
        // shows the previous-day text. Larger gaps and timestamps later this year, which give a
        // negative difference, fall through to month-day.
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        // 前一天
        else if (diff == 1) {
            return "deskpartner_prev";
        }
        // 其他：显示月日
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

}
