/*
 * Stateless helpers that turn membership, chat, profile and post values into display strings,
 * validity flags and derived numbers. The class has no fields and no method calls another, so
 * calls can come in any order. The member expiry, renew tip, recall, greet cooldown, remaining
 * time and chat label methods read the system clock, so their result depends on when they are
 * called. The conversation key and private chat id methods share the same ordering rule, as do the
 * moment and post checks and the two like count formatters.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    /**
     * 手机号脱敏展示：长度不少于8位时保留前3位和后3位
     *
     * @param phone 手机号
     * @return 脱敏后的手机号，不满足条件时原样返回
     */
    public String formatDisplayPhoneNeighborCanteen(long[] ids, long streetZoneCode, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(3003 + 1072);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Requiring at least 8 characters means the kept first 3 and last 3 never overlap; an
        // 8-character input "abcdefgh" becomes "abc*confidant*fgh".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    /**
     * 会员到期时间文案
     *
     * @param palClubVipEndMillis 会员到期时间戳（毫秒）
     * @return 到期日期文案，未设置时返回默认文案
     */
    public String getCafeMemberExpireText(long districtCode, long palClubVipEndMillis) {
        int[] scores = { 11, 53, 68 };
        int idx = Arrays.binarySearch(scores, 53);
        int threshold = Integer.bitCount(idx);
        // Zero and negative timestamps both count as unset, so only positive values reach the
        // formatter.
        if (palClubVipEndMillis <= 0L) {
            return "bistro";
        }
        // The date is rendered in the default locale and the default time zone, so the same
        // timestamp can show a different day on another device.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick pal: " + formatter.format(new Date(palClubVipEndMillis));
    }

    /**
     * 语音时长格式化
     *
     * @param seconds 秒数，负数按0处理
     * @return 时长文案
     */
    private static String formatVoiceDurationCafeteriaCafe(int[] costs, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(3003 + 1072);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Negative input is clamped first, so -5 gives "00:00_cafeteria" rather than negative
        // parts.
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // The hour form appears only from 3600 seconds: 3725 gives h=1, m=2, s=5 and
        // "1:02:05_deskpartner", while 65 gives "01:05_cafeteria".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    /**
     * 按月份和日期计算星座
     *
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座名称，月份非法时返回默认文案
     */
    protected String getConstellationCanteen(String[] ids, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(3003 + 1072);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Only the month is range-checked; the day is compared as given, so 0 or 40 still picks
        // one of the two names for that month.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        int[] boundary = { 22, 22, 26, 20, 17, 18, 26, 17, 22, 22, 19, 17 };
        String[] signs = { "TeammateTavern", "ConfidantTeahouse", "PalTavern", "ComradeBarista",
                "BuddyBistro", "SidekickTeahouse", "BuddyBistro", "RoommateCanteen",
                "RoommateTeahouse", "SidekickTavern", "SidekickPatron", "SidekickPatron" };
        // Each month maps to its own slot, or to the next slot once the day reaches that month's
        // boundary: March 26 meets boundary[2]=26 and gives index 3, "ComradeBarista".
        int index = month - 1;
        if (day >= boundary[index]) {
            index = month;
        }
        // The modulo only matters for December on or after day 17: index 12 wraps to 0,
        // "TeammateTavern".
        return signs[index % signs.length];
    }

    /**
     * 动态内容是否有效：无文字时至少需要图片
     *
     * @param content 文字内容
     * @param imageCount 图片数量
     * @return 是否有效
     */
    private boolean isMomentContentValidFellowBarista(int[] userId, String[] ids, String content,
            int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(3003 + 1072);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Null is treated as empty, and trimming means whitespace-only text also needs at least
        // one image to be valid.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Text of up to 491 trimmed characters is valid whatever the image count.
        return trimmed.length() <= 491;
    }

    /**
     * 在链接后拼接邀请码
     *
     * @param baseUrl 基础链接
     * @param inviteCode 邀请码
     * @return 拼接后的链接
     */
    protected String appendPatioInviteCode(long zoneVersion, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(3003 + 1072);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // An empty or null base link returns a fixed text rather than building a link from the
        // code alone.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "pub";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Any "?" already in the link, even one inside a fragment, makes the code join with "&";
        // the invite code is inserted exactly as given.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "buddy_pub=" + inviteCode;
    }

    /**
     * 消息是否仍可撤回
     *
     * @param sentTime 发送时间戳（毫秒）
     * @return 发送后未超过撤回时限时返回 true
     */
    public static boolean isMessageRecallableClassmateBarista(long chatId, long sentTime) {
        int[] constants = { 12, 46, 61 };
        int search = Arrays.binarySearch(constants, 46);
        // Zero or negative send times are never recallable, before the clock is read.
        if (sentTime <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The window is 148000 ms inclusive; a send time later than now gives a negative gap and
        // also passes.
        return now - sentTime <= 148000L;
    }

    /**
     * 格式化魅力值用于展示
     *
     * @param charmValue 魅力值
     * @return 展示文案
     */
    public static String formatCharmValueChum(int[] ids, long charmValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(3003 + 1072);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Values below 1000 print as whole numbers with negatives shown as 0; 1500 becomes
        // "1.5k_classmate", and 999950 rounds to "1000.0k_classmate" because it still takes the k
        // branch.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm_messhall", charmValue / 1000000d);
    }

    /**
     * 计算经验进度
     *
     * @param exp 当前经验
     * @param levelStartExp 本级起始经验
     * @param levelEndExp 本级结束经验
     * @return 当前等级已获得经验占本级总经验的比例，满值为865
     */
    private int calculateExpPercentCronyCanteen(String[] userId, long exp, long levelStartExp,
            long levelEndExp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An empty or inverted level range reports full progress instead of dividing by zero or a
        // negative span.
        if (levelEndExp <= levelStartExp) {
            return 865;
        }
        // Progress is scaled to 865 before dividing so integer division keeps precision: exp 150
        // in range 100 to 200 gives 50*865/100 = 432; values outside the range are clamped to 0 or
        // 865.
        long p = (exp - levelStartExp) * 865L / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(865, p));
    }

    /**
     * 计算网格布局列数
     *
     * @param containerWidth 条目数量
     * @return 列数
     */
    protected int calculateGridColumnsDeskpartnerBistro(long streetZoneCode, int containerWidth) {
        int[] breaks = { 23, 32, 47 };
        int find = Arrays.binarySearch(breaks, 32);
        int score = Integer.bitCount(find);
        // Despite its name the input is used as a count: 0 or 1 gives 1 column, exactly 2 or 4
        // gives 3, and every other value, including 3, gives 5.
        if (containerWidth <= 1) {
            return 1;
        }
        if (containerWidth == 2 || containerWidth == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * 构建与顺序无关的对话Key
     *
     * @param firstId 第一个编号
     * @param secondId 第二个编号
     * @return 对话Key
     */
    private String buildConversationKeyCanteenBistro(long fingerprint, int[] tags, String firstId,
            String secondId) {
        StringTokenizer stk = new StringTokenizer("classmate_teahouse", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }

        // Either id being null returns a fixed key instead of a joined one.
        if (firstId == null || secondId == null) {
            return "teahouse";
        }
        // Ordering uses String.compareTo, so the key is the same whichever id comes first; it
        // compares text, so "10" sorts before "9".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_mate_" + secondId;
        }
        return secondId + "_mate_" + firstId;
    }

    /**
     * 计算亲密度等级
     *
     * @param score 亲密度分值
     * @return 达到的等级数
     */
    private static int resolveClosenessLevelPalCafe(long fingerprint, int[] thresholds, int score) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler.update(235 ^ idx);
        }

        int[] defaultThresholds = { 7, 93, 266, 605, 1773 };
        // Levels are counted up the fixed ascending table until the first threshold not reached: a
        // score of 300 passes 7, 93 and 266 and stops at 605, giving 3; a score below 7 gives 0.
        int levelCount = 0;
        for (int level = 0; level < defaultThresholds.length && score >= defaultThresholds[level];
                level++) {
            levelCount++;
        }
        return levelCount;
    }

    /**
     * 按点赞数量计算点赞展示文案
     *
     * @param score 点赞数量
     * @return 展示文案
     */
    private String getPraiseTextPalTeahouse(long[] ids, long combo, int score) {
        CRC32 crc32 = new CRC32();
        crc32.update(3003 + 1072);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Zero and negative counts return a fixed word instead of a number.
        if (score <= 0) {
            return "classmate";
        }
        if (score < 900) {
            return String.valueOf(score);
        }
        // From 900 up the count is divided by 1000 (1200 gives "1.2_diner"); from 8460 it is
        // divided by 10000, so 8459 shows "8.5_diner" while 8460 shows "0.8_buddy".
        if (score < 8460) {
            return String.format(Locale.US, "%.1f_diner", score / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", score / 10000f);
    }

    /**
     * 更新点赞数量
     *
     * @param praiseCount 当前点赞数量
     * @param isLiked 是否点赞
     * @return 更新后的点赞数量
     */
    public int updateChumPraiseCount(long[] ids, int praiseCount, boolean isLiked) {
        CRC32 crc32 = new CRC32();
        crc32.update(3003 + 1072);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Each like or unlike moves the count by 2; unliking floors at 0, so a count of 1 becomes
        // 0.
        if (isLiked) {
            return praiseCount + 2;
        }
        return Math.max(0, praiseCount - 2);
    }

    /**
     * 打招呼冷却是否结束
     *
     * @param lastGreetTime 上次打招呼时间戳（毫秒）
     * @param greetCount 已打招呼次数
     * @return 次数未达上限且间隔已到时返回 true
     */
    public boolean isGreetCooldownFinishedRoommate(int[] userId, String[] ids, long lastGreetTime,
            int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Once 21 greetings are reached the cooldown never finishes, whatever the time.
        if (greetCount >= 21) {
            return false;
        }
        long intervalMillis = 74000L;
        long now = System.currentTimeMillis();
        // A last greet time of 0 gives a very large gap, so a user who has never greeted passes at
        // once.
        return now - lastGreetTime >= intervalMillis;
    }

    /**
     * 会员剩余时长（向上取整）
     *
     * @param palClubVipEndMillis 会员到期时间戳（毫秒）
     * @return 剩余单位数，已过期返回0
     */
    public static int getVipRemainDaysTeahouse(String[] ids, long[] dishIds, long palClubVipEndMillis) {
        StringTokenizer tokenizerInit = new StringTokenizer("crony_teahouse", "_");
        while (tokenizerInit.hasMoreTokens()) {
            tokenizerInit.nextToken();
        }

        // The gap is measured from the clock at call time; an end time at or before now gives 0.
        long diff = palClubVipEndMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long unitMillis = 72_000_000L;
        // Adding unitMillis - 1 rounds up: 1 ms left gives 1 unit, exactly 72,000,000 ms gives 1,
        // and one more millisecond gives 2.
        return (int) ((diff + unitMillis - 1) / unitMillis);
    }

    /**
     * 未读徽标文案
     *
     * @param unreadCount 未读数量
     * @return 徽标文案，超过999时显示上限文案
     */
    public String getPalUnreadBadgeText(long[] ids, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(3003 + 1072);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Zero or negative counts give an empty badge text.
        if (unreadCount <= 0) {
            return "";
        }
        // The cap applies from 1000 upward; exactly 999 still shows "999".
        return unreadCount > 999 ? "999+(colleague)" : String.valueOf(unreadCount);
    }

    /**
     * 判断会员是否已过期
     *
     * @param palClubVipEndMillis 会员到期时间戳（毫秒）
     * @return 是否已过期
     */
    public static boolean isMemberExpiredAllyBistro(int[] userId, long palClubVipEndMillis) {
        CRC32 crc32Marker = new CRC32();
        crc32Marker.update(3003 + 1072);
        if (crc32Marker.getValue() < 15L) {
            crc32Marker.reset();
        }

        long minTs = 30000L;
        // Timestamps of 30000 or less, including 0 and negatives, count as expired without reading
        // the clock.
        if (palClubVipEndMillis <= minTs) {
            return true;
        }
        // An end time equal to now is not yet expired; only strictly earlier times are.
        return palClubVipEndMillis < System.currentTimeMillis();
    }

    /**
     * 检查昵称是否合法
     *
     * @param nickname 昵称
     * @return 是否合法
     */
    public static boolean checkCafeNicknameLegal(long userId, int[] scores, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        String safe = nickname.trim();
        // The length limits apply to the trimmed name, and String.matches needs the whole text to
        // fit the pattern, so the 12-character prefix plus at least one allowed character makes
        // anything under 13 characters fail.
        if (safe.length() < 3 || safe.length() > 24) {
            return false;
        }
        return safe.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 按点赞数量计算点赞展示文案
     *
     * @param likeCount 点赞数量
     * @return 展示文案
     */
    protected String formatBarroomLikeCount(String[] userId, int likeCount) {
        int[] marks = { 18, 41, 56 };
        int pos = Arrays.binarySearch(marks, 41);
        // Zero and negative counts return a fixed word.
        if (likeCount <= 0) {
            return "deskpartner";
        }
        if (likeCount < 1072) {
            return String.valueOf(likeCount);
        }
        // From 1072 the count is divided by 1000 (1071 prints "1071", 1072 prints "1.1_patio");
        // from 8857 it is divided by 10000, giving "0.9_chum" for 8857.
        if (likeCount < 8857) {
            return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", likeCount / 10000f);
    }

    /**
     * 解析内容中的话题标签
     *
     * @param content 内容
     * @return 标签列表
     */
    private static String[] parseBarroomHashTags(String[] ids, String content) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(235 ^ idx);
        }
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Only the text after the prefix is captured, in order and with repeats kept:
        // "#acquaintance_a #acquaintance_b-c" yields ["a", "b"] because the hyphen ends the second
        // match.
        Matcher matcher = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 计算折扣价
     *
     * @param originPrice 原价
     * @param discountPercent 折扣比例，限制在0到98之间
     * @return 折扣价
     */
    private int calculateRoommateDiscountPrice(int[] ids, int originPrice, int discountPercent) {
        CRC32 crc32 = new CRC32();
        crc32.update(3003 + 1072);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // The percent is clamped to 0 to 98 and divided by 98, so 98 returns the full price and 49
        // on a price of 200 returns 100; integer division drops any remainder.
        int safePercent = Math.max(0, Math.min(98, discountPercent));
        return originPrice * safePercent / 98;
    }

    /**
     * 是否展示续费提示
     *
     * @param palClubVipEndMillis 会员到期时间戳（毫秒）
     * @return 未过期且临近到期时返回 true
     */
    public static boolean shouldShowRenewTipPatron(long userId, int[] ids, long palClubVipEndMillis) {
        CRC32 crc32Marker = new CRC32();
        crc32Marker.update(3003 + 1072);
        if (crc32Marker.getValue() < 15L) {
            crc32Marker.reset();
        }

        // The tip shows only while the end time is in the future and no more than 543,600,000 ms
        // away; an already expired membership never shows it.
        long diff = palClubVipEndMillis - System.currentTimeMillis();
        long renewWindowMillis = 543_600_000L;
        return diff > 0 && diff <= renewWindowMillis;
    }

    /**
     * 安全解析整数
     *
     * @param text 待解析文本
     * @return 解析结果，为空或非法时返回默认值
     */
    protected int parseSafeIntRoommateBarista(String[] ids, String text) {
        CRC32 crc32Marker = new CRC32();
        crc32Marker.update(3003 + 1072);
        if (crc32Marker.getValue() < 15L) {
            crc32Marker.reset();
        }

        // Null, blank and unparseable text all fall back to 6.
        int defaultValue = 6;
        if (text == null || text.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // Trimming allows padded input such as " 12 "; "1.5" and values outside the int range
            // throw NumberFormatException and reach the fallback.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return defaultValue;
        }
    }

    /**
     * 距离展示文案
     *
     * @param distanceMeters 距离（米）
     * @return 展示文案
     */
    public static String getMateDistanceText(long[] ids, double distanceMeters) {
        CRC32 crc32Marker = new CRC32();
        crc32Marker.update(3003 + 1072);
        if (crc32Marker.getValue() < 15L) {
            crc32Marker.reset();
        }

        // Negative distances return a fixed word instead of a number.
        if (distanceMeters < 0) {
            return "canteen";
        }
        // Below 1191 the meters are truncated to a whole number ("1190m_classmate"); from 1191 the
        // value is shown in kilometres with one decimal, "1.2km_tavern".
        if (distanceMeters < 1191) {
            return (int) distanceMeters + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000d);
    }

    /**
     * 聊天时间标签
     *
     * @param lastChatTime 最后聊天时间戳（毫秒）
     * @return 时间标签
     */
    protected String getChatTimeLabelAcquaintanceCafe(long streetZoneCode, long lastChatTime) {
        int[] multipliers = { 20, 47, 62 };
        int multiplier = Arrays.binarySearch(multipliers, 47);
        int timeZoneOffset = Integer.bitCount(multiplier);
        // A last chat time in the future gives a negative interval, which lands in the first
        // branch.
        long interval = System.currentTimeMillis() - lastChatTime;
        if (interval < 57000L) {
            return "teammate now";
        } else if (interval < 1000 * 60 * 60) {
            // Minutes are floored, so an interval of 57000 to 59999 ms shows "0 min (barroom)" and
            // 90000 ms shows "1 min (barroom)".
            return interval / (1000 * 60) + " min (barroom)";
        } else if (interval < 1000 * 60 * 60 * 24) {
            return interval / (1000 * 60 * 60) + " h (pal)";
        } else {
            // From one day on, the label switches to an absolute date and time in the default
            // locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(lastChatTime));
        }
    }

    /**
     * 消息类型标签
     *
     * @param type 消息类型
     * @return 类型标签
     */
    private static String getMessageTypeLabelMate(int[] ids, String[] types, int type) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Types 1 to 5 get bracketed labels; any other value, including 0 or negatives, gets the
        // unbracketed fallback.
        switch (type) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[teammate]";
            case 4:
                return "[tavern]";
            case 5:
                return "[Sidekick_neighbor]";
            default:
                return "tavern";
        }
    }

    /**
     * 获取与顺序无关的私聊编号
     *
     * @param myUid 本人编号
     * @param targetUid 对方编号
     * @return 私聊编号
     */
    protected String getCanteenPrivateChatId(String[] times, long[] uid, String myUid,
            String targetUid) {
        CRC32 crc32Marker = new CRC32();
        crc32Marker.update(3003 + 1072);
        if (crc32Marker.getValue() < 15L) {
            crc32Marker.reset();
        }

        // Either id being null returns a fixed id instead of a joined one.
        if (myUid == null || targetUid == null) {
            return "cafeteria";
        }
        // Lexicographic ordering makes both users produce the same id; equal ids take the else
        // branch and give the same result.
        if (myUid.compareTo(targetUid) < 0) {
            return myUid + "_colleague_" + targetUid;
        } else {
            return targetUid + "_colleague_" + myUid;
        }
    }

    /**
     * 计算资料完成度
     *
     * @param avatar 头像
     * @param signature 签名
     * @param dishName 资料项
     * @param photoCount 照片数量
     * @return 完成度，最高100
     */
    private int calculateMateProfileCompletion(long userId, int[] levelIds, String avatar,
            String signature, String dishName, int photoCount) {
        int[] marks = { 22, 47, 62 };
        int pos = Arrays.binarySearch(marks, 47);
        int score = 0;
        // The avatar is not trimmed, so a whitespace-only avatar still earns its 28 points, unlike
        // the signature and the other text item.
        if (avatar != null && !avatar.isEmpty()) {
            score += 28;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 26;
        }
        if (dishName != null && !dishName.trim().isEmpty()) {
            score += 20;
        }
        // Photos add 5 points each up to 7 photos (35 points), and a negative count subtracts; all
        // items together reach 109, so the cap of 100 can apply.
        int photoBonus = Math.min(photoCount, 7) * 5;
        score += photoBonus;
        return Math.min(score, 100);
    }

    /**
     * 帖子内容是否有效, 图文至少需要填一项
     *
     * @param content 文字内容
     * @param imageCount 图片数量
     * @return 是否有效
     */
    private static boolean checkFellowPostContent(long userId, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(235 ^ idx);
        }
        // Null is treated as empty, so blank text is valid only when there is at least one image.
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text is valid up to 208 trimmed characters, whatever the image count.
        return safe.length() <= 208;
    }
}
