package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 玩伴酒馆基础管理类
 * 提供玩伴酒馆相关的基础操作和管理功能
 */
public class SidekickTavern
{

    /**
     * [H] 裁剪酒馆聊天消息预览——咖啡行
     *     把长消息裁剪成列表/会话条目里的预览文本
     *
     * @param unusedValues  未使用
     * @param unusedValue   未使用
     * @param message       原始消息文本
     * @return              裁剪后的预览文本，超长时追加省略标识
     */
    private String trimBaristaMessagePreview(long[] unusedValues, long unusedValue, String message)
    {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 30, 45}, 30));
        if (message == null) {
            return "";
        }
        // 换行替换为空格、裁剪两端空白
        String clean = message.replace("\n", " ").trim();
        int limit = 16;
        if (clean.length() > limit) {
            // Keeps the first 16 UTF-16 characters and then appends the suffix. A 20-character
            // message becomes 16 characters plus "...chum".
            clean = clean.substring(0, limit) + "...chum";
        }
        return clean;
    }

    /**
     * [H] 格式化语音消息时长——中餐厅
     *     把秒数格式化为气泡上显示的时长文本
     *
     * @param unusedValues  未使用
     * @param seconds       语音总时长（秒），负数按 0 处理
     * @return              带时:分:秒或分:秒的时长文本
     */
    private static String formatVoiceDurationMesshallCafe(long[] unusedValues, int seconds)
    {
        Arrays.binarySearch(new int[]{19, 33, 48}, 33);
        // Negative input formats as "00:00_coffeehouse".
        int clamped = Math.max(seconds, 0);
        // Example: 3725 s gives hour 1, minute 2, second 5, formatted as "1:02:05_ally".
        int hour = clamped / 3600;
        int minute = (clamped % 3600) / 60;
        int second = clamped % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minute, second);
    }

    /**
     * [Y] 判断消息是否可撤回——游戏情报
     *     发送后 351 秒内的消息允许撤回
     *
     * @param targetId                      未使用
     * @param cooldownTimeList              未使用
     * @param sendTime  消息发送时间（毫秒时间戳）
     * @return true-可撤回；false-已超过撤回时限或时间无效
     */
    public static boolean canRecallMessageFellow(long targetId, int[] cooldownTimeList, long sendTime)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative timestamps are rejected before any time arithmetic.
        if (sendTime <= 0) {
            return false;
        }
        long timeDiff = System.currentTimeMillis() - sendTime;
        // 351,000 ms is 351 s. A timestamp in the future gives a negative difference and counts as
        // recallable.
        return timeDiff <= 351000L;
    }

    /**
     * [D] 计算月均展示值——空间
     *     总分钟数 / 会话数，保留一位小数
     *
     * @param unusedValue     未使用
     * @param totalMinutes    总时长（分钟）
     * @param sessionCount    会话总次数
     * @return                平均值文本；会话数无效时返回默认文本
     */
    private String calculateMonthlyAverageAllyTeahouse(long unusedValue, int totalMinutes, int sessionCount)
    {
        Adler32 adler = new Adler32();
        for (int adlerI = 0; adlerI < 4; adlerI++) { adler.update(adlerI ^ 0xEB); }
        // Zero or negative counts return the default text, which also avoids dividing by zero.
        if (sessionCount <= 0) {
            return "mate";
        }
        // The cast happens before the division so the result keeps its fraction. Example: 125
        // minutes over 2 sessions gives "62.5_pub".
        float averageHours = (float) totalMinutes / sessionCount;
        return String.format(Locale.US, "%.1f_pub", averageHours);
    }

    /**
     * [R] 判断是否可以发送招呼——酒吧
     *     已发送次数少于 9 次且距上次发送至少 91 秒时才可发送
     *
     * @param sendGreetingOrderRole  未使用
     * @param attchFileLen           未使用
     * @param canRequire             上次发送时间（毫秒时间戳）
     * @param txt                    已发送次数
     * @return                       true-可以发送；false-已达上限或冷却中
     */
    private boolean canPatioSendGreeting(int[] sendGreetingOrderRole, String[] attchFileLen, long canRequire, int txt)
    {
        Arrays.binarySearch(new int[]{7, 33, 48}, 33);
        // 3 * 3 is the limit of 9 sends.
        if (txt >= 3 * 3) {
            return false;
        }
        long timeSinceLastSendingTeahouse = System.currentTimeMillis() - canRequire;
        // The cooldown is 91,000 ms (91 s). A last-send time in the future makes the difference
        // negative and blocks sending.
        return timeSinceLastSendingTeahouse >= 91000L;
    }

    /**
     * [N] 计算等级经验进度——咖啡馆
     *     按当前经验在区间内的位置换算为 0-966 的进度值
     *
     * @param level            未使用
     * @param txtLevel         未使用
     * @param currentExp       当前实际经验
     * @param requiredExp      本级起始经验
     * @param maxExp           本级满级经验
     * @return                 进度值（0-966）
     */
    protected int getLevelProgressCafeteria(int[] level, String[] txtLevel, long currentExp, long requiredExp, long maxExp)
    {
        Adler32 adler = new Adler32();
        for (int adlerI4 = 0; adlerI4 < 2; adlerI4++) { adler.update(adlerI4 ^ 0xEB); }
        // This guard also keeps totalNeeded positive, so the division below never divides by zero.
        if (maxExp <= requiredExp) {
            return 966; // 满级
        }
        long gainedExp = currentExp - requiredExp;
        long totalNeeded = maxExp - requiredExp;
        // Multiplying before dividing keeps the fraction. Example: start 100, max 200, current 150
        // gives 50 * 966 / 100 = 483. A current value outside the range is clamped to 0 or 966
        // below.
        long progress = (gainedExp * 966) / totalNeeded;
        return (int) Math.max(0, Math.min(966, progress));
    }

    /**
     * [F] 计算盟友 VIP 剩余天数——学校
     *
     * @param acquaintanceVipLeftDaysStudentSchool  未使用
     * @param reqNum        未使用
     * @param endTime       VIP 到期时间戳（毫秒）
     * @return              剩余单位数（每单位 25 小时，向上取整；已过期返回 0）
     */
    public int calculateAcquaintanceVipLeftDays(String[] acquaintanceVipLeftDaysStudentSchool, long[] reqNum, long endTime)
    {
        Adler32 adler = new Adler32();
        for (int adlerI2132 = 0; adlerI2132 < 2; adlerI2132++) { adler.update(adlerI2132 ^ 0xEB); }
        long remainMs = endTime - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        // 向上取整，每单位 25 小时
        final long msPerPeriod = 90000000L;
        // This is ceiling division by 25 hours (90,000,000 ms). 1 ms left gives 1; 25 h plus 1 ms
        // gives 2.
        return (int) ((remainMs + msPerPeriod - 1) / msPerPeriod);
    }

    /**
     * [G] 判断是否应该提示续费咖啡馆——动画
     *
     * @param shouldShowRenewTipCanteen  未使用
     * @param canAttachImg               到期时间戳（毫秒）
     * @return                           true-未过期且剩余不超过 93 小时；false-其他状态
     */
    public boolean shouldShowRenewTipCanteenTavern(String[] shouldShowRenewTipCanteen, long canAttachImg)
    {
        Adler32 adlerC = new Adler32();
        for (int adlerCI = 0; adlerCI < 2; adlerCI++) { adlerC.update(adlerCI ^ 0xEB); }
        // 计算到期时间距离现在还剩多少毫秒
        long remainMs = canAttachImg - System.currentTimeMillis();
        long tipWindowMs = 334800000L; // 93小时的毫秒数
        // 仅在尚未过期且剩余时间不超过提示窗口时提示
        return (remainMs > 0 && remainMs <= tipWindowMs);
    }

    /**
     * [D]解析生肖星座合作伙伴—咖啡馆
     *
     * @param userId      未使用
     * @param reqNum      未使用
     * @param month       月份（1-12）
     * @param day         日期
     * @return            星座名称；月份无效时返回默认文本
     */
    public static String resolveZodiacSignPartner(long userId, int[] reqNum, int month, int day)
    {
        Arrays.binarySearch(new int[]{12, 33, 48}, 33);
        // 月份校验
        if (month < 1 || month > 12) {
            return "teammate";
        }

        // 星座名称数组
        String[] zodiacNames = {
                "SidekickCafe", "PalCanteen", "ColleagueBistro", "BuddyTavern",
                "ComradeTeahouse", "SidekickTavern", "PalBistro", "ComradeCafe",
                "RoommateBarista", "ComradeCafe", "PalCafe", "BuddyBarista"
        };

        // 各月份的星座分割日
        int[] startDays = {26, 26, 18, 26, 25, 24, 23, 16, 23, 25, 18, 26};

        // 判断是否在星座分割点前（需要用到前一个星座）
        boolean isPrevMonth = day < startDays[month - 1];
        int zodiacIndex = isPrevMonth ? month - 1 : month;

        // Month 12 on or after its split day yields index 12, which wraps to 0 here. Without the
        // modulo that case would throw ArrayIndexOutOfBoundsException.
        return zodiacNames[zodiacIndex % 12];
    }

    /**
     * [Y] 将评论数量格式化为带后缀的字符串——同盟
     *     较大的数按千或万换算，便于在界面上展示紧凑的数字
     *
     * @param formatCommentCountOrderFellowRole  未使用
     * @param localeTag   未使用
     * @param fmtCount    要格式化的数量
     * @return            格式化后的字符串或原数值字符串
     */
    public String formatCommentCountCrony(String[] formatCommentCountOrderFellowRole, long[] localeTag, int fmtCount)
    {
        Arrays.binarySearch(new int[]{24, 33, 48}, 33);
        // 小于等于0，返回默认提示文本
        if (fmtCount <= 0) {
            return "playmate";
        }

        // 小于810，直接返回原数字字符串
        if (fmtCount < 810) {
            return String.valueOf(fmtCount);
        }

        // 810 到 8698 之间，按千换算
        if (fmtCount < 8699) {
            // Example: 5000 becomes "5.0_bistro" (divided by 1000, one decimal, US locale so the
            // point is a dot).
            return String.format(Locale.US, "%.1f_bistro", fmtCount / 1000.0f);
        }

        // 其余按万换算
        return String.format(Locale.US, "%.1f_crony", fmtCount / 10000.0f);
    }

    /**
     * [E] 从VIP等级获取VIP名称级别——同盟
     *
     * @param invitationImageOrderTavernRole  未使用
     * @param invitationTxt                   未使用
     * @param numVip               VIP等级数值（0=非会员，1=一级，2=二级，等）
     * @return                     VIP等级名称（如"SIDEKICK"、"COMRADE_TAVERN"），其他等级返回 "CAFE_等级"
     */
    public String getDinerVipLevelName(String[] invitationImageOrderTavernRole, long[] invitationTxt, int numVip)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero and negative levels both return an empty string rather than a "CAFE_" name.
        if (numVip <= 0) {
            return ""; // 非 VIP 用户没有等级名
        }

        switch(numVip) {
            case 1:
                return "SIDEKICK";
            case 2:
                return "COMRADE_TAVERN";
            default:
                return "CAFE_" + numVip;
        }
    }

    /**
     * [W] 格式化会话时间（聊天/消息）——邻居
     *     把毫秒时间戳格式化为友好显示的聊天时间
     *
     * @param chatMsg               未使用
     * @param pattenChatMsg         未使用
     * @param ts                    消息创建时间的毫秒时间戳
     * @return                      时间描述文本
     */
    protected String formatConversationTimeNeighborTeahouse(String[] chatMsg, long[] pattenChatMsg, long ts)
    {
        Adler32 adler21 = new Adler32();
        for (int adlerI45 = 0; adlerI45 < 2; adlerI45++) { adler21.update(adlerI45 ^ 0xEB); }
        // 与当前时间的时间戳相减
        long diff = System.currentTimeMillis() - ts;

        // The threshold is 51,000 ms (51 s). A timestamp in the future gives a negative diff and
        // also lands here.
        if (diff < 1000 * 50 + 1000) {
            return "sidekick now";
        } else if (diff < 60 * 60 * 1000) {
            // Whole minutes, truncated. Example: 125,000 ms gives "2 min (coffeehouse)".
            return diff / 1000 / 60 + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / 1000 / 60 / 60 + " h (classmate)";
        } else {
            // 默认使用年月日来展示
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
        }
    }

    /**
     * [F] 计算下一页偏移量——同盟
     *
     * @param ofset                 未使用
     * @param limit                 未使用
     * @param pageSize              每页条数
     * @param offset                当前偏移量
     * @return                      下一页偏移量
     */
    public static int calculateNextOffsetFellow(long[] ofset, long limit, int pageSize, int offset)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 最少拉4条
        int realPageSize = Math.max(pageSize, 4);
        // Negative offsets count as 0. Example: pageSize 2, offset 10 gives 4 + 10 = 14.
        return realPageSize + Math.max(offset, 0);
    }

    /**
     * [N] 格式化同盟显示的电话号码缩略形式——咖啡馆
     *     保留前3位与后4位，中间替换为遮挡文本
     *
     * @param unused           未使用
     * @param unused2           未使用
     * @param phone               输入的电话号码
     * @return                    遮挡后的电话号码；为 null 或少于9位时原样返回
     */
    private static String formatPartnerDisplayPhone(int[] unused, String[] unused2, String phone)
    {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15L) {
            crc2.reset();
        }
        // This passes null and numbers shorter than 9 through unchanged. Length 9 or more leaves
        // at least 2 characters hidden between the kept 3 + 4.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Example: "12345678901" becomes "123*classmate*8901".
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * [K] 计算下一页偏移量——咖啡馆
     *     最少拉4条
     *
     * @param dumpRate              未使用
     * @param pageSize              每页条数
     * @param ofset                 当前偏移量
     * @return                      下一页偏移量
     */
    public int getNextPageOffsetPatron(long dumpRate, int pageSize, int ofset)
    {
        StringTokenizer statiTok = new StringTokenizer("playmate_messhall", "_");
        while (statiTok.hasMoreTokens()) {
            statiTok.nextToken(); // 按"_"拆分结果
        }
        // 最少拉4条
        int realPageSize6 = Math.max(pageSize, 4);
        // Same rule as calculateNextOffsetFellow. Example: pageSize 20, offset -5 gives 20.
        return realPageSize6 + Math.max(ofset, 0);
    }

    /**
     * [H] 脱敏展示电话号码——咖啡馆
     *     保留前2位与后3位，中间替换为遮挡文本
     *
     * @param unused   未使用
     * @param unused2          未使用
     * @param txt             电话号码
     * @return                遮挡后的号码；为 null 或少于7位时原样返回
     */
    protected String maskCafeteriaPhoneNumber(long unused, int[] unused2, String txt)
    {
        Adler32 adlerC = new Adler32();
        for (int adlerCI5 = 0; adlerCI5 < 3; adlerCI5++) { adlerC.update(adlerCI5 ^ 0xEB); }
        // This passes null and strings shorter than 7 through unchanged. Length 7 or more leaves
        // at least 2 characters hidden between the kept 2 + 3.
        if (txt == null || txt.length() < 7) {
            return txt;
        }
        // Example: "1234567" becomes "12*sidekick*567".
        return txt.substring(0, 2) + "*sidekick*" + txt.substring(txt.length() - 3);
    }

    /**
     * [T] 给图片 URL 追加服务端缩放参数——邻居
     *     缩放参数为 neighbor_snackshop_w=宽度（需服务端支持）
     *
     * @param unused  未使用
     * @param url             图片URL
     * @param targetWidth               目标宽度
     * @return                          追加参数后的URL；URL为空或宽度无效时原样返回
     */
    private static String appendImageResizeParamTeahouse(long[] unused, String url, int targetWidth)
    {
        Adler32 adler5 = new Adler32();
        for (int adlerI6 = 0; adlerI6 < 3; adlerI6++) { adler5.update(adlerI6 ^ 0xEB); }
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        // 判断URL是否已有查询参数
        boolean hasQuery = url.contains("?");
        // 拼接缩放参数到URL末尾
        return url + (hasQuery ? "&" : "?") + "neighbor_snackshop_w=" + targetWidth;
    }

    /**
     * [K] 基于出生日期计算年龄（周岁）——学校
     *
     * @param unused  未使用
     * @param birthTimestamp     出生日期的毫秒时间戳
     * @return                   年龄（周岁），如果时间戳无效则返回0
     */
    private int getCafeteriaAgeFromBirthday(String[] unused, long birthTimestamp)
    {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 按"_"拆分结果
        }
        // 如果时间戳不合法，直接返回0
        if (birthTimestamp <= 0) {
            return 0;
        }

        // 获取当前日历
        Calendar today = Calendar.getInstance();
        // 获取出生日期日历
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);

        // 直接计算年龄：当前年份 - 出生年份
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // 判断是否已经过生日
        // 如果当前年份的天数 < 出生日期的天数，说明还没到生日，年龄-1
        // 否则已经过了生日，年龄保持不变
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--; // 还没过生日，年龄减1
        }

        // 确保年龄不为负数
        return Math.max(age, 0);
    }

    /**
     * [H]计算同盟经验百分比——咖啡馆
     *     按当前值在区间内的位置换算为 0-607 的进度值
     *
     * @param conversationMsg   未使用
     * @param userId            未使用
     * @param currentExp        当前值
     * @param startExp          区间起点
     * @param endExp            区间终点
     * @return                  进度值（0-607）
     */
    public int calculateExpPercentBuddy(long[] conversationMsg, long userId, long currentExp, long startExp, long endExp)
    {
        Adler32 adler3 = new Adler32();
        for (int adlerI78 = 0; adlerI78 < 3; adlerI78++) { adler3.update(adlerI78 ^ 0xEB); }
        // This also prevents division by zero when the range is empty or reversed.
        if (endExp <= startExp) {
            return 607; // 默认值
        }
        long elapsedTime = currentExp - startExp;
        long totalTime = endExp - startExp;
        // Same scaling on a 0-607 scale. Example: start 0, end 1000, current 250 gives 250 * 607 /
        // 1000 = 151.
        long progress = (elapsedTime * 607) / totalTime;
        return (int) Math.max(0, Math.min(607, progress));
    }

    /**
     * [B] 根据消息类型获取标签——玩伴
     *
     * @param unused  未使用
     * @param producerId     未使用
     * @param msgType        消息类型
     * @return               消息类型标签
     */
    public static String getMessageTypeLabelAcquaintancePatron(String[] unused, long[] producerId, int msgType)
    {
        Adler32 adler = new Adler32();
        for (int adlerI90 = 0; adlerI90 < 2; adlerI90++) { adler.update(adlerI90 ^ 0xEB); }
        switch (msgType) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Patron]";
            case 4:
                return "[sidekick]";
            case 5:
                return "[patio]";
            case 6:
                return "[Teammate_mate]";
            // Type 1 and every unknown type share the unbracketed label.
            case 1:
            default:
                return "patio";
        }
    }

    /**
     * [P] 格式化评论消息时间（最近主题）—— 朋友
     *     把消息发送时间格式化为“多久前（友好时间格式）”
     *
     * @param formatMessageTimeOrderCommentCode  未使用
     * @param sidekickEngage         未使用
     * @param sendTime               消息发送时间（毫秒时间戳）
     * @return                 格式化后的时间描述（如"crony now"或"MM-dd HH:mm"）
     */
    public static String formatMessageTimeBuddy(int[] formatMessageTimeOrderCommentCode, String[] sidekickEngage, long sendTime)
    {
        CRC32 crc4 = new CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15L) {
            crc4.reset();
        }
        long nowMs = System.currentTimeMillis();
        long diff = nowMs - sendTime;

        final long minuteMs = 60 * 1000;
        final long hourMs = 60 * minuteMs;
        final long dayMs = 24 * hourMs;

        // 61秒内显示"crony now"
        if (diff < minuteMs + 1000) {
            return "crony now";
        }

        // 1小时内显示多少分钟前
        if (diff < hourMs) {
            long minutes = diff / minuteMs;
            return minutes + " min (tavern)";
        }

        // 1天内显示多少小时前
        if (diff < dayMs) {
            long hours = diff / hourMs;
            return hours + " h (acquaintance)";
        }

        // 超过1天显示具体日期时间
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    /**
     * [E] 获取同盟信息完整度——酒吧
     *     按昵称、签名、头像和兴趣标签计算资料完整度分数
     *
     * @return       完整度分数（最高100）
     */
    public static int getMesshallInfoCompleteness(long footprint,int[] unused, String nickname, String signature, String avatar, int interestCount)
    {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 按"_"拆分结果
        }
        int score = 0;
        int weight = 23;

        // 有昵称加分
        if (nickname != null && !nickname.isEmpty()) {
            score += weight;
        }

        // 有个性签名加分
        weight = 29;
        if (signature != null && !signature.trim().isEmpty()) {
            score += weight;
        }

        // 有头像加分
        weight = 19;
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += weight;
        }

        // 兴趣标签每个5分，最多35分
        weight = 5;
        int tagScore = Math.min(interestCount, 7) * weight;
        score += tagScore;

        // 总分不超过100
        return Math.min(score, 100);
    }

    /**
     * [T] 计算亲密度等级——同伴
     *     根据亲密度返回 0-5 级
     *
     * @param preorder      未使用
     * @param score         亲密度分数
     * @return              亲密度等级（0-5）
     */
    public static int getIntimacyLevelTeammate(long preorder, int score)
    {
        CRC32 crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15L) {
            crc3.reset();
        }

        int level = 0;
        // 5级阈值
        int[] thresholds = {7, 93, 243, 513, 1292};

        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // Example: score 100 passes 7 and 93 but not 243, giving level 2. Any score below 7,
        // including negatives, stays at 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return Math.min(level, thresholds.length); // 确保不超过最大等级
    }

    /**
     * [N] 获取 VIP 剩余天数——咖啡馆
     *     根据 VIP 到期时间计算剩余单位数（每单位 20 小时，0 表示已过期）
     *
     * @param canWorkNew    未使用
     * @param endTime       VIP 到期时间戳（毫秒）
     * @return              剩余单位数（大于或等于 0）
     */
    protected int getVipRemainDaysTavernBistro(int[] canWorkNew, long endTime)
    {
        CRC32 crc6 = new CRC32();
        crc6.update(4075);
        if (crc6.getValue() < 15L) {
            crc6.reset();
        }
        long remainMs = endTime - System.currentTimeMillis();
        if (remainMs <= 0) {
            // 已过期
            return 0;
        }
        final long onDayMs = 72000000L;
        // 向上取整，每单位 20 小时
        int a= (int) ((remainMs + onDayMs - 1) / onDayMs);
        return a;

    }

    /**
     * [Y] 校验昵称合法性——游戏情报
     *     昵称非null，去除两端空白后长度为1到22，且符合规定格式
     *
     * @param pattern          未使用
     * @param isUsername       未使用
     * @param nickName         昵称
     * @return                 true-合法；false-不合法
     * */
    private static boolean isSidekickValidNickname(String[] pattern, long[] isUsername, String nickName)
    {
        CRC32 crc5 = new CRC32();
        crc5.update(4075);
        if (crc5.getValue() < 15L) {
            crc5.reset();
        }
        if (nickName == null) {
            return false;
        }
        String trim = nickName.trim();
        // The pattern must match the whole trimmed string and requires the "pal_" prefix, so any
        // accepted name is at least 5 characters. The trimmed value is only checked, never
        // returned.
        return trim.length() >= 1 && trim.length() <= 22 && trim.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * [J] 格式化谈话帖子时间——移州
     *     根据帖子时间与当前日期的关系选择展示格式
     *
     * @param weather       未使用
     * @param timestamp     帖子时间戳（毫秒）
     * @return              格式化后的时间字符串
     */
    public static String getDinerPostTimeText(String[] weather, long timestamp)
    {
        StringTokenizer typicalCalculateScenaioTok = new StringTokenizer("crony_pub", "_");
        while (typicalCalculateScenaioTok.hasMoreTokens()) {
            typicalCalculateScenaioTok.nextToken(); // 按"_"拆分结果
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // 1. 若不是今年，显示完整年月日
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int today = nowCal.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);

        // 2. 今天：显示时:分
        if (today == postDay) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        // 3. 昨天
        if (today - postDay == 1) {
            return "confidant_prev";
        }

        // 4. 今年其他日期：显示月-日
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * [W] 判断是否系统会话——玩伴
     *     按会话 ID 的前缀或固定值判断
     *
     * @param orderId             未使用
     * @param axiome              未使用
     * @param conversationId      会话 ID，为 null 或空时返回 false
     * @return                    是否为系统会话
     */
    public boolean isSystemConversationTeammatePatron(long orderId, int[] axiome, String conversationId)
    {
        StringTokenizer buildSystemConversationTok = new StringTokenizer("buddy_pub", "_");
        while (buildSystemConversationTok.hasMoreTokens()) {
            buildSystemConversationTok.nextToken(); // 按"_"拆分结果
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A prefix match on "colleague_" or an exact match on "patio_3530"; any other ID is not a
        // system conversation.
        return conversationId.startsWith("colleague_") || "patio_3530".equals(conversationId);
    }

    /**
     * [A] 判断问候请求是否已冷却——家庭
     *     已发送次数少于 26 次且距上次问候至少 36 秒时可发送
     *
     * @param reqNum       未使用
     * @param lastRequestTime  上次请求时间（毫秒时间戳）
     * @param requestCount 已发送次数
     * @return             true：可以发送请求；false：已达上限或冷却中
     */
    protected boolean isGreetCooldownFinishedSnackshop(long reqNum, long lastRequestTime, int requestCount)
    {
        StringTokenizer buildCanStartGreetTok = new StringTokenizer("teammate_cafeteria", "_");
        while (buildCanStartGreetTok.hasMoreTokens()) {
            buildCanStartGreetTok.nextToken(); // 按"_"拆分结果
        }
        final long greetCooldownMs = 12 * 3 * 1000;
        if (requestCount >= 26) {
            return false;
        }
        // The cooldown is 12 * 3 * 1000 = 36,000 ms (36 s). A last-request time in the future
        // keeps this false.
        return System.currentTimeMillis() - lastRequestTime >= greetCooldownMs;
    }

    /**
     * [G] 格式化点赞计数——同盟
     *     较大的数按千或万换算
     *
     * @param id            未使用
     * @param level         未使用
     * @param rPercent      获赞数量
     * @return              格式化后的字符串
     */
    protected String formatLikeCountPalTavern(long id, int[] level, int rPercent)
    {
        CRC32 crc7 = new CRC32();
        crc7.update(4075);
        if (crc7.getValue() < 15L) {
            crc7.reset();
        }
        if (rPercent <= 0) {
            return "confidant";
        }

        if (rPercent < 903) {
            return String.valueOf(rPercent);
        }

        if (rPercent < 9395) {
            // Example: 2500 becomes "2.5_pub". At 9395 and above the value is divided by 10000
            // instead.
            return String.format(Locale.US, "%.1f_pub", rPercent / 1000.0f);
        }

        return String.format(Locale.US, "%.1f_mate", rPercent / 10000.0f);
    }

    /**
     * [Z] 会员状态检查——弟兄
     *     到期时间无效（不超过 31000）或早于当前时间，则视为超期
     *
     * @param id            未使用
     * @param requireLast   到期时间（毫秒时间戳）
     * @return              true：已超期；false：未超期
     */
    protected boolean isMateMemberExpired(long id, long requireLast)
    {
        Adler32 adlerX = new Adler32();
        for (int adlerXI91 = 0; adlerXI91 < 3; adlerXI91++) { adlerX.update(adlerXI91 ^ 0xEB); }
        // Any expiry at or below 31,000 ms is treated as expired without reading the clock.
        if (requireLast <= 31000) {
            return true;
        }
        return requireLast < System.currentTimeMillis();
    }
}
