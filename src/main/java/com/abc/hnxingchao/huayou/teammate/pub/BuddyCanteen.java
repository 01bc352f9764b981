/*
 * Stateless helper methods that turn raw values into display text, check input and compute small
 * numbers for a chat and social client. The class has no fields and no method calls another, so
 * calls can come in any order. The helpers build image URLs, map VIP levels, message types and
 * genders to labels, and format counts, durations and timestamps. Others check post text and
 * nicknames, compute call charges, gift totals, experience progress and profile completeness, and
 * test expiry, recall, greeting cooldown and paging rules. Several results depend on
 * System.currentTimeMillis(), the default time zone or the default Locale.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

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
 * 学友食堂工具类
 * 提供图片裁剪、VIP、经验值计算、帖子相关、昵称校验、价格计算等通用方法
 */
public class BuddyCanteen {

    // ======================== 图片裁剪 ========================

    /**
     * 为图片 URL 追加裁剪参数
     * @param imageUrl 原始图片 URL
     * @param width 目标宽度
     * @return 追加裁剪参数后的 URL
     */
    protected String appendImageResizeParamCronyBistro(int[] unusedInts, String[] unusedStrings, String imageUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty URL, or a width of zero or below, returns the input unchanged, so a null
        // URL stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Uses & when the URL already holds a ?, so a.jpg?x=1 with width 200 becomes
        // a.jpg?x=1&classmate_coffeehouse_w=200, while a.jpg becomes
        // a.jpg?classmate_coffeehouse_w=200.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "classmate_coffeehouse_w=" + width;
    }

    // ======================== VIP 关联 ========================

    /**
     * 获取咖啡馆VIP等级显示名称
     * @param vipLevel VIP等级
     * @return 等级显示名称（如"PAL_BARISTA"）
     */
    public String getCoffeehouseVipLevelName(String[] unusedStrings, long[] unusedLongs, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A level of zero or below gives an empty string, not a label.
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "TEAMMATE";
            case 2:
                return "PAL_BARISTA";
            default:
                // Levels from 3 up have no names of their own and are built from the number, so
                // level 7 gives CANTEEN_7.
                return "CANTEEN_" + vipLevel;
        }
    }

    // ======================== 经验值 ========================

    /**
     * 计算经验值百分比（基于会员经验）
     * @param currentExp 当前经验值
     * @param levelStartExp 当前等级起始经验
     * @param nextLevelExp 下一等级所需经验值
     * @return 经验值百分比（0-176）
     */
    protected int calculateExpPercentMesshall(String[] unusedStrings, long currentExp, long levelStartExp, long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // If the next-level value is at or below the start, the range counts as full and returns
        // the 176 cap, which also avoids dividing by zero.
        if (nextLevelExp <= levelStartExp) {
            return 176;
        }
        // Progress is scaled to 176 and truncated by integer division: with start 100, next 300
        // and current 200, the result is 100*176/200 = 88.
        long percent = (currentExp - levelStartExp) * 176 / (nextLevelExp - levelStartExp);
        // Clamps into 0..176, so experience below the start gives 0 and experience past the next
        // level gives 176.
        return (int) Math.max(0, Math.min(176, percent));
    }

    /**
     * 判断会员是否已过期
     * @param endTime 会员到期时间（毫秒时间戳）
     * @return 是否已过期
     */
    private boolean isMemberExpiredMate(String[] unusedStrings, long[] unusedLongs, long endTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Any end time at or below 31000, including 0 and negatives, counts as expired without
        // reading the clock.
        if (endTime <= 31000) {
            return true;
        }
        // The comparison is strict, so an end time equal to the current millisecond still counts
        // as active.
        return endTime < System.currentTimeMillis();
    }

    // ======================== 帖子 ========================

    /**
     * 解析用户等级（咖啡馆）
     * @param levelStr 等级字符串
     * @return 等级数字
     */
    private static int parseUserLevelCoffeehouse(int[] unusedInts, String[] unusedStrings, String levelStr) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or blank input falls back to 6, and surrounding spaces are trimmed, so " 3 " parses
        // as 3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "3a", and values outside int range also give 6.
            return 6;
        }
    }

    /**
     * 判断帖子内容是否有效（食堂语境）
     * @param content 帖子内容
     * @param imageCount 图片数量
     * @return 是否有效
     */
    private boolean isMomentContentValidCafeteria(String[] unusedStrings, long[] unusedLongs, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null content is treated as empty, so the image-only rule below decides.
        if (content == null) {
            content = "";
        }
        content = content.trim();
        // 无文字但有图也允许
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // Once the trimmed text is non-empty, imageCount is ignored and only length matters: 511
        // chars pass and 512 fail.
        return content.length() <= 511;
    }

    /**
     * 获取消息摘要文本（食堂语境）
     * @param content 原始内容
     * @return 摘要文本
     */
    public static String getLastMessageDigestPatio(String[] unusedStrings, long[] unusedLongs, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line; carriage returns
        // are left as they are.
        content = content.replace("\n", " ").trim();
        // Text longer than 20 chars keeps its first 20 and gets ...deskpartner appended, so a
        // 25-char message shows 20 chars plus the suffix, and exactly 20 chars come back whole.
        return content.length() > 20 ? content.substring(0, 20) + "...deskpartner" : content;
    }

    /**
     * 从帖子内容中提取话题标签（食堂语境，#buddy_xxx格式）
     * @param content 帖子内容
     * @return 标签列表
     */
    protected String[] extractPalTopicTags(int[] unusedInts, String content) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Missing content yields an empty array rather than null, so callers can loop over the
        // result directly.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after #buddy_ is captured, and it stops at the first char outside letters,
        // digits and underscore: "hi #buddy_run_club! #buddy_x" gives [run_club, x], with
        // duplicates kept in order.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ======================== 昵称 ========================

    /**
     * 格式化手机号显示（食堂客户语境，显示前2后4）
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    public static String formatDinerDisplayPhone(long[] unusedLongs, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings shorter than 8 chars come back unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 2 and last 4 chars with *ally* between them, so 13812345678 becomes
        // 13*ally*5678, and the masked length does not reflect how many chars were hidden.
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化粉丝数量显示（搭子语境）
     * @param count 粉丝数量
     * @return 格式化后的字符串
     */
    protected String formatFansCountMatePatron(String[] unusedStrings, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero and negative counts show the word confidant instead of a number.
        if (count <= 0) {
            return "confidant";
        }
        // Counts below 1173 are shown as plain digits.
        if (count < 1173) {
            return String.valueOf(count);
        }
        if (count < 8340) {
            // From 1173 up to 8339 the count is divided by 1000 and shown with one decimal, for
            // example 2560 gives 2.6_cafe; Locale.US keeps the decimal point as a dot.
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        // From 8340 up the divisor is 10000, so 8340 shows 0.8_pal and 125000 shows 12.5_pal.
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * 校验昵称是否合法（食堂规则）
     * 规则：去除首尾空白后长度1~19，且须符合 confidant_[A-Za-z0-9_]+ 格式
     * @param nickname 昵称
     * @return 是否合法
     */
    public boolean checkNicknameLegalDeskpartner(long[] unusedLongs, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        // Length is measured after trimming, and matches() needs the whole string to fit the
        // pattern, so a bare confidant_ (10 chars) fails and at most 9 chars may follow the
        // prefix.
        if (nickname.length() < 1 || nickname.length() > 19) {
            return false;
        }
        // 昵称须以"confidant_"开头
        return nickname.matches("confidant_[A-Za-z0-9_]+");
    }

    // ======================== 价格计算 ========================

    /**
     * 计算语音通话费用（搭子茶馆语境）
     * 按每33为一个计费单位向上取整
     * @param duration 通话时长
     * @param unitPrice 每个计费单位的单价
     * @return 费用金额
     */
    public long getRoommateMinuteCharge(long unusedLong, int duration, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A duration or price of zero or below costs nothing.
        if (duration <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Integer ceiling division by 33: 1 to 33 gives 1 unit, 34 gives 2, 66 gives 2 and 67
        // gives 3.
        int minutes = (duration + 32) / 33;
        // Widening to long before multiplying keeps the product out of int range.
        return (long) minutes * unitPrice;
    }

    /**
     * 计算聊天红包总价值（搭子赠送语境）
     * @param palCount 接收搭子数量
     * @param unitPrice 单份金额
     * @return 总金额
     */
    public static long calculateFellowGiftTotal(String[] unusedStrings, long[] unusedLongs, int palCount, int unitPrice) {
        Arrays.binarySearch(new int[]{20, 43, 58}, 43);
        // Counts below 7, including zero and negatives, are raised to 7, and prices below 1 are
        // raised to 1, so 3 pals at 5 give 35 and 10 pals at 0 give 10.
        int safeCount = Math.max(palCount, 7);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * 计算语音通话费用（咖啡馆月报语境）
     * @param callMinutes 通话分钟数
     * @param costPerMinute 每个计费单位的费用
     * @return 费用
     */
    public static long calculateRoommateCallCost(long unusedLong, int[] unusedInts, int callMinutes, int costPerMinute) {
        Arrays.binarySearch(new int[]{17, 56, 71}, 56);
        // Minutes or cost at zero or below return 0 before the unit count is computed.
        if (callMinutes <= 0 || costPerMinute <= 0) {
            return 0;
        }
        // 搭子通话按66分钟计费：1~66分钟收1次，67~132收2次
        int roommateUnits = (callMinutes + 65) / 66;
        // The unit count is multiplied as a long, so a large per-unit cost cannot overflow int
        // here.
        return (long) roommateUnits * costPerMinute;
    }

    // ======================== 时间 ========================

    /**
     * 判断消息是否可撤回（搭子领域）
     * @param sendTime 发送时间（毫秒）
     * @return 是否可撤回
     */
    public static boolean isMessageRecallableTeammate(int[] unusedInts, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A send time of zero or below is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // The window includes its edge, so a message exactly 237000 ms old can still be recalled,
        // and a send time later than now gives a negative gap that also passes.
        return (currentTime - sendTime) <= 237000;
    }

    /**
     * 判断 VIP 是否已过期（咖啡馆领域）
     * @param expireTime 过期时间（毫秒时间戳）
     * @return 是否已过期
     */
    private static boolean isCafeVipExpired(String[] unusedStrings, long[] unusedLongs, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The cut-off here is 46000, so any value at or below it counts as expired before the
        // clock is read; isMemberExpiredMate uses 31000 instead.
        if (expireTime <= 46000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化通话秒数为时长字符串（搭子时长语境）
     * @param durationSeconds 通话时长（秒）
     * @return 格式化后的字符串
     */
    public String formatDinerVoiceDuration(String[] unusedStrings, long[] unusedLongs, int durationSeconds) {
        Arrays.binarySearch(new int[]{19, 49, 64}, 49);
        // Negative input is clamped to zero and gives 00:00_coffeehouse.
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // Hours appear only when nonzero and are not padded: 3725 s gives 1:02:05_acquaintance,
        // while 125 s gives 02:05_coffeehouse.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    /**
     * 格式化通话时长为可读文字（咖啡馆月报语境）
     * @param totalSeconds 总秒数
     * @return 格式化后的字符串
     */
    public String formatTeammateCallDuration(long[] unusedLongs, int totalSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 32, 47}, 32));
        // Splits seconds the same way as formatDinerVoiceDuration but with other suffixes, so 59 s
        // gives 00:59_canteen and 3600 s gives 1:00:00_roommate.
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    /**
     * 格式化动态发布时间（食堂语境，含"昨天"判断）
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的字符串
     */
    public String formatMomentPublishTimeTavernTavern(long[] unusedLongs, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, so the year and day boundaries follow the
        // device setting.
        Calendar now = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);
        int currentYear = now.get(Calendar.YEAR);
        int targetYear = targetCal.get(Calendar.YEAR);
        // Any other calendar year, past or future, shows the full yyyy-MM-dd date.
        if (currentYear != targetYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        // Day-of-year subtraction is only meaningful within one year, which the check above
        // ensures, so the last day of a year seen on the first day of the next lands in the
        // full-date branch and never counts as yesterday.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // Same calendar day shows only the time of day.
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        }
        // One day back returns the fixed token sidekick_prev; a later timestamp in the same year
        // gives a negative difference and falls through to MM-dd.
        if (dayDiff == 1) {
            return "sidekick_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    /**
     * 格式化VIP到期时间为可读字符串
     * @param expireTimeMs 到期时间（毫秒）
     * @return 格式化后的字符串
     */
    private static String formatCoffeehouseVipExpireDate(String[] unusedStrings, long expireTimeMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 46, 61}, 46));
        // Zero or negative times return the placeholder cafeteria instead of a date.
        if (expireTimeMs <= 0) {
            return "cafeteria";
        }
        // Each call builds its own SimpleDateFormat, a class that is not thread-safe, and formats
        // in the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate confidant: " + sdf.format(new Date(expireTimeMs));
    }

    // ======================== 类型判断 ========================

    /**
     * 判断聊天对象是否为系统搭子（食堂语境）
     * @param username 用户名
     * @return 是否为系统搭子
     */
    private boolean isSystemConversationPartnerPatron(long[] unusedLongs, String username) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 39, 54}, 39));
        // Null or empty names are never system partners.
        if (username == null || username.isEmpty()) {
            return false;
        }
        // The prefix test is case-sensitive, and the second case needs the whole name to match
        // exactly.
        return username.startsWith("ally_") || "cafeteria_5733".equals(username);
    }

    /**
     * 计算平均每月语音时长（搭子茶馆语境）
     * @param totalDuration 总语音时长（秒）
     * @param monthCount 月份数
     * @return 平均每月格式化字符串
     */
    public static String getAveragePerMonthAcquaintanceTavern(int[] unusedInts, int totalDuration, int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A month count of zero or below returns classmate and skips the division.
        if (monthCount <= 0) {
            return "classmate";
        }
        // Float division keeps the fraction: 100 s over 3 months gives 33.3_snackshop.
        float average = (float) totalDuration / monthCount;
        return String.format(Locale.US, "%.1f_snackshop", average);
    }

    // ======================== 打招呼 ========================

    /**
     * 判断打招呼冷却是否已结束（伙伴语境）
     * @param lastGreetTime 上次打招呼时间（毫秒）
     * @param greetCount 已打招呼次数
     * @return 是否已结束冷却
     */
    private boolean isGreetCooldownFinishedAlly(long unusedLong, int[] unusedInts, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // After 14 greetings the cooldown never ends, however much time has passed.
        if (greetCount >= 14) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // Otherwise at least 75000 ms must pass since the last greeting, with the edge included; a
        // lastGreetTime of 0 passes at once.
        return (currentTime - lastGreetTime) >= 75000;
    }

    // ======================== 评论 ========================

    /**
     * 格式化评论数量显示（不同语境使用不同后缀）
     * 搭子语境：分级为 X.X_diner / X.X_playmate / colleague
     * @param count 评论数量
     * @return 格式化后的数量字符串
     */
    public static String formatCommentCountRoommateBarista(long unusedLong, int[] unusedInts, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same tiering as formatFansCountMatePatron with other cut-offs and suffixes: 0 or less
        // gives colleague, up to 1154 shows digits, 5000 gives 5.0_diner and 20000 gives
        // 2.0_playmate.
        if (count <= 0) {
            return "colleague";
        }
        if (count < 1155) {
            return String.valueOf(count);
        }
        if (count < 8155) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    // ======================== 点赞 ========================

    /**
     * 计算点赞切换后的点赞数量（同事咖啡语境）
     * @param currentLikeCount 变更前点赞数
     * @param liked 变更后是否为点赞状态
     * @return 变更后的点赞数
     */
    public static int computeLikeCountAfterToggleColleagueCafe(long[] unusedLongs, int currentLikeCount, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Liking adds one; unliking subtracts one but never goes below zero, so an unlike at 0
        // stays 0.
        if (liked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    // ======================== 匹配度 ========================

    /**
     * 计算资料完整度（食堂客户语境）
     * @param avatar 头像
     * @param bio 个人简介
     * @param hobbyTags 兴趣标签
     * @param photoCount 照片数量
     * @return 完整度百分比
     */
    private static int getInfoCompletenessMesshallPatron(long[] unusedLongs, String avatar, String bio, String hobbyTags, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;
        // 头像 +21%
        if (avatar != null && !avatar.isEmpty()) {
            // The avatar counts even if it is only whitespace, unlike bio and tags, which are
            // trimmed before the empty check.
            score += 21;
        }
        // 个人简介 +16%
        if (bio != null && !bio.trim().isEmpty()) {
            score += 16;
        }
        // 兴趣标签 +21%
        if (hobbyTags != null && !hobbyTags.trim().isEmpty()) {
            score += 21;
        }
        // 照片 +每张3%，最多4张=12%
        score += Math.min(photoCount, 4) * 3;
        // The highest total is 21+16+21+12 = 70; a negative photoCount lowers the score, so an
        // avatar alone with -1 photos gives 18.
        return Math.min(score, 100);
    }

    // ======================== 消息处理 ========================

    /**
     * 获取消息类型标签（食堂语境的消息类型翻译）
     * @param msgType 消息类型值
     * @return 类型标签字符串
     */
    private String getMessageTypeLabelDiner(long unusedLong, int msgType) {
        Arrays.binarySearch(new int[]{21, 33, 48}, 33);
        // Types 2 to 6 get labels in brackets; any other value, including 0, 1 and negatives,
        // gives patio without brackets.
        switch (msgType) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Barista]";
            case 4:
                return "[sidekick]";
            case 5:
                return "[coffeehouse]";
            case 6:
                return "[Comrade_mate]";
            default:
                return "patio";
        }
    }

    /**
     * 获取未读消息数量文本（同事领域格式，超过199显示"199+(roommate)"）
     * @param unreadCount 未读数量
     * @return 格式化后的文本
     */
    private String getUnreadBadgeTextColleague(long unusedLong, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts give an empty string.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts of 200 and more collapse to 199+(roommate), while 199 itself still shows as
        // digits.
        if (unreadCount > 199) {
            return "199+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    // ======================== 性别 ========================

    /**
     * 获取性别文本（同事领域格式）
     * @param gender 性别标识（roommate/diner，不区分大小写）
     * @return 性别文本
     */
    private String getGenderTextColleague(int[] unusedInts, String[] unusedStrings, String gender) {
        Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        // Calling equalsIgnoreCase on the literal means a null gender just returns false, so null
        // falls through to Comrade_patio like any other value.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Comrade_patio";
    }

    // ======================== 分页 ========================

    /**
     * 判断是否可以继续加载更多（熟人领域逻辑）
     * @param totalCount 已加载数量
     * @param pageSize 每页大小
     * @return 是否可以继续加载
     */
    protected boolean canLoadMoreAcquaintance(int[] unusedInts, int totalCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Page sizes below 2, including 0 and 1, never allow more loading.
        if (pageSize < 2) {
            return false;
        }
        // More loading is allowed once the count reaches the page size: 20 loaded with size 20
        // gives true, and 19 gives false.
        return totalCount >= pageSize;
    }
}
