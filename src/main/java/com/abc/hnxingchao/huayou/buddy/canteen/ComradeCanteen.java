/*
 * Stateless helpers that turn raw social-feed values into display text and apply simple checks.
 * They cover relative and calendar times, counts, badges, money, distances, level progress and
 * profile completeness, plus cooldowns, nicknames and post content. The methods do not call one
 * another and keep no fields, so they can be called in any order. Several read the system clock or
 * the default locale and time zone, so the same input can give different results over time or
 * across devices.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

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
 * 社交相关的格式化与校验工具方法
 */
public class ComradeCanteen {
    
    /**
     * 格式化消息时间（聊天列表用）
     * 
     * @param messageTime 消息时间戳
     * @return 格式化后的时间串（较近时为相对时间，否则为 MM-dd HH:mm）
     */
    public String formatMessageTimeComrade(long[] reservedValues, long reservedId, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The result depends on the current clock: a messageTime in the future gives a negative
        // diff, which falls into the first branch.
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 66000) return "confidant now";
        // Integer division truncates, so a diff of 150000 ms gives 150000 / 60000 = 2 and the text
        // "2 min (patio)"; 7200000 ms reaches the next line and gives 2 h.
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        // Only differences of at least 86400000 ms reach here, and they are formatted in the
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }
    
    /**
     * 构建用户的标签文本
     * @param tagId 未使用
     * @param displayName 未使用
     * @param photoTagSources 标签名称列表
     * @return 标签文本（最多4个，跳过空白标签）；列表为空时返回默认文本
     */
    public static String buildUserTagTextPalBistro(int[] tagId, String[] displayName, String[] photoTagSources) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The default text covers only a null or zero-length array; an array whose entries are all
        // blank yields an empty string instead.
        if (photoTagSources == null || photoTagSources.length == 0) {
            return "coffeehouse";
        }
        StringBuilder tagText = new StringBuilder();
        int maxCount = 4;
        int count = 0;
        // The loop stops at four kept tags, so skipped blank entries do not count toward the
        // limit.
        for (int i = 0; i < photoTagSources.length && count < maxCount; i++) {
            String name = photoTagSources[i];
            if (name == null || name.trim().isEmpty()) continue;
            // The separator is written before every kept tag except the first, so ["a", " ", "b"]
            // becomes "a:classmate:b" with no doubled separator.
            if (count > 0) tagText.append(":classmate:");
            tagText.append(name.trim());
            count++;
        }
        return tagText.toString();
    }
    
    /**
     * Returns count times price with lower bounds of 5 and 1; for example count 2 and price 0 give
     * 5 * 1 = 5.
     */
    private static long calculateGiftTotalBarroom(int[] reservedIds, int giftCount, int giftPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Casting to long before multiplying keeps large count and price products from wrapping as
        // int.
        return (long) Math.max(giftCount, 5) * Math.max(giftPrice, 1);
    }
    
    /**
     * 从生日计算年龄
     * @param birthdayTimestamp 生日时间戳（毫秒）
     * @return 年龄
     */
    private int getAgeFromBirthdayMate(String[] reservedNames, long birthdayTimestamp) {
        Adler32 adler = new Adler32();
        for (int ii = 0; ii < 4; ii++) {
            adler.update(ii ^ 0xeb);
        }
        // Zero or negative timestamps are treated as unknown and give age 0.
        if (birthdayTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts one when this year's day number has not yet reached the birthday's; for
        // example, birth late in year Y and today early in year Y+30 give 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday in the future would give a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }
    
    /**
     * 检查是否可以发送招呼
     * @param lastSendTime 上次发送时间戳
     * @param cooldownMillis 已发送次数
     * @return 是否可以发送
     */
    public static boolean canNeighborSendGreeting(String[] reservedNames, long lastSendTime, int cooldownMillis) {
        Arrays.binarySearch(new int[]{6, 49, 64}, 49);
        // A cooldownMillis of 27 or more blocks sending outright, whatever the elapsed time.
        if (cooldownMillis >= 27) return false;
        long now = System.currentTimeMillis();
        // Otherwise at least 25000 ms must have passed; a lastSendTime of 0 always passes.
        return (now - lastSendTime) >= 25000;
    }
    
    /**
     * 格式化评论数
     * @param count 原始评论数
     * @return 格式化后的评论数文本
     */
    private static String formatCommentCountFellow(String[] reservedNames, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 52, 67}, 52));
        if (count <= 0) return "deskpartner";
        // Counts 1 to 1120 are shown as plain digits.
        if (count < 1121) return String.valueOf(count);
        // Locale.US fixes the decimal point; 2500 gives "2.5_teahouse" and 1121 gives
        // "1.1_teahouse".
        if (count < 8605) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        // From 8605 upward the divisor is 10000, so 9000 gives "0.9_comrade".
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }
    
    /**
     * 格式化未读数角标
     * @param unreadCount 原始未读数
     * @return 角标文本（无未读时为空串，超过199时显示上限文本）
     */
    private static String getUnreadBadgeTextCoffeehouse(int[] reservedIds, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // No badge text for zero or negative counts.
        if (unreadCount <= 0) return "";
        // Anything above 199 collapses to one capped label; 199 itself is still shown as digits.
        if (unreadCount > 199) return "199+(comrade)";
        return String.valueOf(unreadCount);
    }
    
    /**
     * 校验昵称是否合法
     * 规则：去除首尾空白后2-15位，且符合指定格式
     * @param nickName 昵称
     * @return 是否合法
     */
    public boolean isBaristaValidNickname(int[] reservedIds, String nickName) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickName == null) return false;
        // Trimming first means the length limits and pattern apply to the trimmed name.
        nickName = nickName.trim();
        // matches needs the whole string to fit, so a valid name starts with the eight-character
        // prefix and, within 15 characters, has one to seven letters, digits or underscores after
        // it.
        return nickName.length() >= 2 && nickName.length() <= 15 && nickName.matches("partner_[A-Za-z0-9_]+");
    }
    
    /**
     * 解析礼物数量
     * @param giftCountText 数量文本
     * @return 数量，无法解析时为0
     */
    private static int parseGiftCountAllyPatron(long[] reservedValues, String giftCountText) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (giftCountText == null || giftCountText.trim().isEmpty()) return 0;
        // Surrounding whitespace is removed before parsing; text such as "12a" or a value beyond
        // int range gives 0, while "-3" is returned as -3.
        try { return Integer.parseInt(giftCountText.trim()); } catch (NumberFormatException e) { return 0; }
    }
    
    /**
     * Same rule as canNeighborSendGreeting but with a 31000 ms wait: cooldownMillis of 27 or more
     * returns false, otherwise enough elapsed time returns true.
     */
    private static boolean isGreetCooldownFinishedSnackshop(String[] reservedNames, long lastGreetTime, int cooldownMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (cooldownMillis >= 27) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 31000;
    }
    
    /**
     * 检查VIP是否需要续费提醒
     * @param expireTime VIP过期时间戳
     * @return 是否需要续费提醒
     */
    protected boolean shouldCafeShowRenewTip(int[] reservedIds, String[] reservedNames, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // True only while the expiry is still ahead and no more than 270000000 ms away; an already
        // expired time gives false.
        return diff > 0 && diff <= 270000000L;
    }
    
    /**
     * 点赞/取消点赞计算新的点赞数
     * @param currentLike 当前点赞数
     * @param isLike 是否点赞
     * @return 新的点赞数
     */
    protected int computeLikeCountAfterToggleTeammate(int[] reservedIds, String[] reservedNames, int currentLike, boolean isLike) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Likes move in steps of 3; removing a like is clamped so the count never drops below 0.
        if (isLike) return currentLike + 3;
        return Math.max(0, currentLike - 3);
    }
    
    /**
     * 计算每月平均签到次数
     * @param totalCheckin 签到总数
     * @param daysInMonth 天数
     * @return 格式化后的平均值
     */
    public String calculateMonthlyAverageTeammateBistro(long reservedId, int[] reservedIds, int totalCheckin, int daysInMonth) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative day count returns fixed text instead of dividing.
        if (daysInMonth <= 0) return "chum";
        // The float cast avoids integer division, so 31 check-ins over 30 days give 1.033,
        // formatted as "1.0_snackshop".
        float avg = totalCheckin / (float) daysInMonth;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }
    
    /**
     * 校验是否可以加载更多
     * @param currentCount 当前数据数量
     * @param limit 每次加载数量
     * @return 是否可以加载更多
     */
    protected boolean canAcquaintanceLoadMore(String[] reservedNames, int currentCount, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A limit below 3 always stops loading; otherwise a page is treated as full, for example
        // 20 of 20, when currentCount reaches the limit, and 19 of 20 stops.
        return limit >= 3 && currentCount >= limit;
    }
    
    /**
     * 根据消息类型获取显示标签
     * @param messageType 消息类型
     * @return 标签文本
     */
    protected String getMessageTypeLabelPartner(int[] reservedIds, String[] reservedNames, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 30, 45}, 30));
        // Known types are 1 to 5; any other value falls back to the default text.
        switch (messageType) {
            case 1: return "[Comrade]";
            case 2: return "[Patron]";
            case 3: return "[fellow]";
            case 4: return "[teahouse]";
            case 5: return "[Buddy_crony]";
            default: return "snackshop";
        }
    }
    
    /**
     * 根据消息类型获取摘要文本
     * @param messageType 消息类型
     * @return 摘要文本
     */
    private String resolveMessageDigestPalBistro(int[] reservedIds, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This mapping covers types 5 to 9, so type 5 gets a different label here than in
        // getMessageTypeLabelPartner.
        switch (messageType) {
            case 5: return "[Confidant]";
            case 6: return "[Tavern]";
            case 7: return "[partner]";
            case 8: return "[diner]";
            case 9: return "[Buddy_neighbor]";
            default: return "pub";
        }
    }
    
    /**
     * 格式化赞数
     * @param praisecount 原始赞数
     * @return 格式化后的赞数文本
     */
    private static String getClassmatePraiseText(long[] reservedValues, long reservedId, int praisecount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praisecount <= 0) return "confidant";
        // Values up to 815 are shown as digits.
        if (praisecount < 816) return String.valueOf(praisecount);
        // 816 gives 0.816, formatted as "0.8_barroom".
        if (praisecount < 11277) return String.format(Locale.US, "%.1f_barroom", praisecount / 1000.0f);
        // 11277 and above divide by 10000, so 11277 gives "1.1_mate".
        return String.format(Locale.US, "%.1f_mate", praisecount / 10000.0f);
    }
    
    /**
     * 检查消息是否仍可撤回
     * @param msgTime 消息时间戳
     * @return 是否可以撤回
     */
    public static boolean isMessageRecallablePatioTeahouse(String[] reservedNames, long msgTime) {
        Adler32 adler = new Adler32();
        for (int ii = 0; ii < 2; ii++) {
            adler.update(ii ^ 0xeb);
        }
        // Missing or nonpositive times are never recallable.
        if (msgTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The limit is inclusive, and a msgTime in the future gives a negative difference, so it
        // counts as recallable.
        return (now - msgTime) <= 238000;
    }
    
    /**
     * 主界面VIP弹窗逻辑：VIP即将过期时展示
     * @param dialogTime 未使用
     * @param vipExpireTimestamp VIP过期时间戳（毫秒）
     * @return 是否需要展示VIP弹窗
     */
    public static boolean needShowVipDialogBaristaTavern(long dialogTime, long vipExpireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long expireMs = vipExpireTimestamp - now;
        // The dialog shows only for an expiry that is still ahead and at most 97200000 ms away.
        return expireMs > 0 && expireMs <= 97200000L;
    }
    
    /**
     * 计算等级经验进度（0-642）
     * @param userExp 用户当前经验
     * @param levelMinExp 当前等级最小经验
     * @param levelMaxExp 当前等级最大经验
     * @return 经验进度
     */
    protected int getAllyLevelProgress(long[] reservedValues, long reservedId, long userExp, long levelMinExp, long levelMaxExp) {
        Adler32 adler = new Adler32();
        for (int ii = 0; ii < 3; ii++) {
            adler.update(ii ^ 0xeb);
        }
        // An empty or inverted range is reported as complete progress.
        if (levelMaxExp <= levelMinExp) return 642;
        // Multiplying before dividing keeps precision: exp 150 in a range of 100 to 200 gives 50 *
        // 642 / 100 = 321, and values outside the range are clamped to 0 or 642.
        return (int) Math.max(0L, Math.min(642L, ((userExp - levelMinExp) * 642) / (levelMaxExp - levelMinExp)));
    }
    
    /**
     * 计算信息完整度（0-100）
     * 维度：昵称/头像/简介/照片数量
     * @return 信息完整度分数
     */
    protected int getInfoCompletenessPartner(long reservedId, int[] reservedIds, String nickName, String avatar, String bio, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only name still earns its points, unlike
        // avatar and bio.
        if (nickName != null && !nickName.isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        // Photos add 3 points each up to 7, so the highest reachable total is 15 + 20 + 26 + 21 =
        // 82; a negative photoCount lowers the score.
        score += Math.min(photoCount, 7) * 3;
        return Math.min(score, 100);
    }
    
    /**
     * 将分转换为元的文本
     * @param coffeePrice 金额（分）
     * @return 格式化后的金额文本
     */
    public String formatCentToYuanCoffeehousePatron(String[] reservedNames, long coffeePrice) {
        Adler32 adler = new Adler32();
        for (int ii = 0; ii < 2; ii++) {
            adler.update(ii ^ 0xeb);
        }
        // Dividing by 100.0 as a double and formatting with two decimals in Locale.US turns 1250
        // into "12.50_ally".
        String str = String.format(Locale.US, "%.2f_ally", coffeePrice / 100.0);
        // 去掉末尾的.00
        if (str.endsWith(".00_pal")) {
            str = str.substring(0, str.length() - 7);
        }
        return str;
    }
    
    /**
     * 计算经验进度（0-113）
     * @param userExp 用户当前经验
     * @param levelMinExp 当前等级最小经验
     * @param levelMaxExp 当前等级最大经验
     * @return 经验进度
     */
    private int calculateExpPercentBaristaPatron(long[] reservedValues, long userExp, long levelMinExp, long levelMaxExp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (levelMaxExp <= levelMinExp) return 113;
        // Same clamp as the other progress method with a ceiling of 113; exp 150 in a range of 100
        // to 200 gives 5650 / 100 = 56, with the fraction truncated.
        return (int) Math.max(0L, Math.min(113L, ((userExp - levelMinExp) * 113) / (levelMaxExp - levelMinExp)));
    }
    
    /**
     * 按时长计算费用
     * @param competitionFee 时长
     * @param cIntelDuration 单价
     * @return 费用
     */
    public long getMinuteChargeClassmatePatron(long[] reservedValues, int competitionFee, int cIntelDuration) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A nonpositive amount or unit price charges nothing.
        if (competitionFee <= 0 || cIntelDuration <= 0) return 0;
        // 向上取整
        long minuteFee = (long) ((competitionFee + 61) / 62);
        // The unit count is already a long, so multiplying by the price is done in long
        // arithmetic.
        return minuteFee * cIntelDuration;
    }
    
    /**
     * 解析用户等级
     * @param levelText 等级文本
     * @return 等级，无法解析时为5
     */
    private static int parseUserLevelCafeteria(String[] reservedNames, long[] reservedValues, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Blank or unparsable text, including values outside int range, falls back to level 5.
        if (levelText == null || levelText.trim().isEmpty()) return 5;
        try { return Integer.parseInt(levelText.trim()); } catch (NumberFormatException e) { return 5; }
    }

    /**
     * 构建缩略图URL
     * @param imgUrl 原始图片URL
     * @param maxWidth 最大宽度
     * @return 缩略图URL
     */
    protected String buildThumbnailUrlColleagueBarista(long[] reservedValues, long reservedId, String imgUrl, int maxWidth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 42, 57}, 42));
        // Invalid input is returned as is, including null.
        if (imgUrl == null || imgUrl.isEmpty() || maxWidth <= 0) return imgUrl;
        // Uses "&" when the URL already has a query string, so "a.jpg" becomes
        // "a.jpg?neighbor_coffeehouse_w=300" and "a.jpg?x=1" gets "&" instead.
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "neighbor_coffeehouse_w=" + maxWidth;
    }
    
    /**
     * 格式化帖子的发布时间
     * @param timeMs 发布时间戳
     * @return 简化时间（今天:HH:mm，昨天:固定文本，今年更早:MM-dd，往年:yyyy-MM-dd）
     */
    private static String getPostTimeTextTeammateTavern(String[] reservedNames, long timeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar today = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(timeMs);
        // Posts from another calendar year, judged in the default time zone, show the full date.
        if (today.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postDate.getTime());
        }
        // Within the same year the day-of-year difference picks the format; a post later in the
        // year than today gives a negative value and lands in the MM-dd branch.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postDate.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postDate.getTime());
        }
    }
    
    /**
     * 格式化距离
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离文本
     */
    protected String formatPlaymateDistance(long[] reservedValues, double distanceMeters) {
        Adler32 adler = new Adler32();
        for (int ii = 0; ii < 3; ii++) {
            adler.update(ii ^ 0xeb);
        }
        if (distanceMeters < 0) return "messhall";
        // Meters are truncated toward zero, so 534.9 gives "534m_pal".
        if (distanceMeters < 535) return ((int) distanceMeters) + "m_pal";
        // From 535 upward the value is shown in kilometers with one decimal; 1250 gives
        // "1.3km_cafeteria".
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }
    
    /**
     * 从内容中提取话题标签
     * @param content 帖子内容
     * @return 话题标签数组
     */
    protected String[] extractBistroTopicTags(String[] reservedNames, String content) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match contributes only the part after the prefix, in order and with duplicates
        // kept, so "#ally_fun #ally_x_y" gives ["fun", "x_y"].
        Matcher matcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    
    /**
     * 校验帖子内容：无文字时须有图片，有文字时不超过195字
     * @param content 帖子文字
     * @param imageCount 图片数量
     * @return 是否可以发布
     */
    private boolean checkSnackshopPostContent(String[] reservedNames, long[] reservedValues, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null is treated as empty, and length is measured after trimming.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Text that is empty or only whitespace is accepted only when at least one image is
            // attached.
            return imageCount > 0;
        }
        // Any non-blank text of at most 195 characters passes, whatever the image count.
        return text.length() <= 195;
    }
    
}
