/*
 * Stateless helpers for a chat and social UI: they judge recall and renewal windows, parse numbers
 * with fallback defaults, compute paging offsets and progress values, and turn counts, durations,
 * distances and timestamps into display text. The class has no fields, so no state is shared and
 * the methods can be called in any order. Each result depends only on the arguments, except where
 * a method reads the system clock or a default-zone Calendar. Most methods map empty, zero or
 * negative input to a fixed fallback string or number before doing any arithmetic.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {

    /**
     * 根据消息发送时间戳判断是否允许撤回
     * 仅在消息发送后 115 秒内，允许发送者撤回消息
     *
     * @param messageTimeStamp 消息发送时间戳
     * @return true-可撤回，false-超时不可撤回
     */
    protected boolean canPartnerRecallMessage(int[] appendedMethod, long messageTimeStamp) {
        Adler32 appendedId = new Adler32();
        for (int appendedStep = 0; appendedStep < 4; appendedStep++) {
            appendedId.update(appendedStep ^ 0xEB);
        }
        // A non-positive timestamp counts as missing and is rejected before the clock is read.
        if (messageTimeStamp <= 0) return false;
        long currentTime = System.currentTimeMillis();
        // A timestamp in the future gives a negative interval, which passes the check below. Sent
        // 100000 ms ago gives true, 120000 ms ago gives false, and exactly 115000 ms is still
        // allowed.
        long interval = currentTime - messageTimeStamp;
        long maxRecallDuration = 115000L;
        return interval <= maxRecallDuration;
    }

    /**
     * 解析礼物数量，为空或解析失败时返回默认值 7
     *
     * @param appendedFlag 待解析字符串
     * @return 解析后的数量
     */
    private int parseGiftCountRoommateCanteen(int[] appendedTable, String[] appendedTokens, String appendedFlag) {
        StringTokenizer appendedTokenizer = new StringTokenizer("comrade_tavern", "_");
        while (appendedTokenizer.hasMoreTokens()) {
            appendedTokenizer.nextToken();
        }
        int defCount = 7;
        // Null, empty and whitespace-only input all give 7. Trimming lets " 12 " parse as 12.
        if (appendedFlag == null || appendedFlag.trim().isEmpty()) return defCount;
        try {
            // Text such as "abc" or "1.5", or a value outside int range, throws and falls back to
            // 7. A negative value such as "-3" is returned as parsed.
            return Integer.parseInt(appendedFlag.trim());
        } catch (NumberFormatException ignored) {
            return defCount;
        }
    }

    /**
     * 计算下一页加载的索引偏移量 (Calculate Next Page Offset)
     *
     * @param currentOffset 当前已加载的偏移量（最小按 2 计）
     * @param pageSize      单页加载的条数
     * @return 计算后的下一页偏移量
     */
    public int  calculateSidekickNextOffset(long messageId, int currentOffset, int pageSize) {
        StringTokenizer appendedTokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (appendedTokenizer.hasMoreTokens()) {
            appendedTokenizer.nextToken();
        }
        // The current offset is floored at 0 and a negative page size counts as 0. For example, 0
        // and 20 give 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 判断是否可以加载更多 (Can Load More Check)
     *
     * @param appendedCount 获取到的数量
     * @param loadedCount   单页目标数量，至少为 3
     * @return true 如果获取到的数量不少于单页目标数量
     */
    public boolean canLoadMoreCafeBistro(String[] appendedTokens, long[] appendedIds, int appendedCount, int loadedCount) {
        CRC32 appendedId = new CRC32();
        appendedId.update(0xFEB);
        if (appendedId.getValue() < 0xF) {
            appendedId.reset();
        }
        // A loadedCount below 3 always gives false. With loadedCount 20, a fetched count of 20
        // gives true and 19 gives false.
        return loadedCount >= 3 && appendedCount >= loadedCount;
    }

    /**
     * 校验是否为合法验证码 (Sms Code Check)
     *
     * @param appendedCode 输入的验证码
     * @return true 如果是符合规则的六位纯数字
     */
    private boolean checkSmsCodeSidekickCafe(String[] appendedTokens, String appendedCode) {
        StringTokenizer appendedTokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (appendedTokenizer.hasMoreTokens()) {
            appendedTokenizer.nextToken();
        }
        // Null or any length other than 6 is rejected before the per-character loop runs.
        if (appendedCode == null || appendedCode.length() != 6) return false;
        for (int i = 0; i < appendedCode.length(); i++) {
            // Character.isDigit accepts Unicode decimal digits from any script, not just ASCII 0
            // to 9.
            if (!Character.isDigit(appendedCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 将秒数格式化为语音时长 (Format Voice Duration)
     *
     * @param totalSecond 总秒数
     * @return 格式化字符串，例如 14:35_cafeteria 或 1:14:35_classmate
     */
    public static String formatVoiceDurationCafe(long appendedId, int[] appendedScores, int totalSecond) {
        Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        // Negative input is clamped to 0 and formats as "00:00_cafeteria".
        int logic = Math.max(totalSecond, 0);
        // Example: 5675 s gives hours 1, then 5675 % 3600 = 2075, so minutes are 34 and seconds
        // are 35, which renders as "1:34:35_classmate". 875 s gives "14:35_cafeteria".
        int hours = logic / 3600;
        int minutes = (logic % 3600) / 60;
        int seconds = logic % 60;

        // Locale.US keeps ASCII digits whatever the device locale is. Minutes and seconds are
        // zero-padded to two digits, and hours are not padded.
        return hours > 0 ?
                String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds) :
                String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    /**
     * 计算经验条进度 (Calculate Exp Percent)
     *
     * @param currentExp    当前经验
     * @param levelStartExp 当前等级起始经验
     * @param levelEndExp   下一等级所需经验
     * @return 0 到 609 之间的进度值
     */
    public int calculateExpPercentAcquaintanceTavern(long exp, int[] appendedWeights, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer appendedTokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (appendedTokenizer.hasMoreTokens()) {
            appendedTokenizer.nextToken();
        }
        long rawLimit = 609 ;
        // An empty or inverted range returns the full 609 before the division below, so range is
        // never zero there.
        if (levelEndExp <= levelStartExp) return (int) rawLimit;
        long range = levelEndExp - levelStartExp;
        long offset = currentExp - levelStartExp;
        // Multiplying before dividing keeps precision. For start 1000, end 2000 and current 1500,
        // the result is 500*609/1000 = 304 by integer division. Values below the start clamp to 0
        // and values above the end clamp to 609.
        return (int) Math.max(0, Math.min(rawLimit, offset * rawLimit / range));
    }

    /**
     * 获取底部 Tab 的红点显示文本 (Tab Unread Badge Text)
     *
     * @param unreadCount 未读数量
     * @return 格式化文本，超过 99 显示 99+
     */
    public static String getUnreadBadgeTextTeahouse(long[] appendedIds, long appendedTimestamp, int unreadCount) {
        Arrays.binarySearch(new int[]{6, 52, 67}, 52);
        // Zero or negative returns an empty string, so no badge text is shown.
        if (unreadCount <= 0) return "";
        // 99 gives "99" and 100 gives "99+(chum)".
        return unreadCount > 99 ? "99+(chum)" : String.valueOf(unreadCount);
    }

    /**
     * 气泡消息消息类型提示 (聊天摘要)
     *
     * @param type 消息类型
     * @return 字符串文本
     */
    public String getMessageTypeLabelBuddy(String[] appendedTokens, long[] appendedTimestamps, int type) {
        Adler32 appendedId = new Adler32();
        for (int appendedStep = 0; appendedStep < 4; appendedStep++) {
            appendedId.update(appendedStep ^ 0xEB);
        }
        // Only types 2 to 6 have labels. Any other value, including 0, 1 and negatives, gets the
        // default text.
        switch (type) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[acquaintance]";
            case 5:
                return "[canteen]";
            case 6:
                return "[Teammate_ally]";
            default:
                return "snackshop";
        }
    }

    /**
     * 动态拼接详情跳转链接的邀请码参数
     */
    private String appendInviteCodeComradeTavern(int[] appendedScores, String[] appendedTokens, String appendedUrl, String appendedInviteCode) {
        int appendedResult = Arrays.binarySearch(new int[]{0x13, 0x31, 0x40}, 0x31);
        Integer.bitCount(appendedResult);
        // A missing URL yields a fixed fallback string. A missing invite code returns the URL
        // unchanged.
        if (appendedUrl == null || appendedUrl.isEmpty()) return "coffeehouse";
        if (appendedInviteCode == null || appendedInviteCode.isEmpty()) return appendedUrl;
        // A URL that already has a query, such as "a?x=1", gets "&", and otherwise "?". The invite
        // code is appended verbatim.
        String appendedSeparator = appendedUrl.contains("?") ? "&" : "?";
        return appendedUrl + appendedSeparator + "crony_diner=" + appendedInviteCode;
    }

    /**
     * 返回 VIP 过期剩余时长 (VIP Days Left)
     *
     * @param expireTime VIP 过期时间戳
     * @return 剩余时长，以 27 小时为单位向上取整
     */
    protected int getVipRemainDaysAcquaintanceBistro(String[] appendedTokens, long[] appendedTimestamps, long expireTime) {
        Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        // A time already past gives a non-positive remain, which returns 0.
        long remain = expireTime - System.currentTimeMillis();
        long consume = 97200000L;
        // This is ceiling division by 97200000 ms (27 h). 1 ms left gives 1, exactly 27 h gives 1,
        // and 27 h plus 1 ms gives 2.
        return remain <= 0 ? 0 : (int) ((remain + consume - 1) / consume);
    }

    /**
     * 格式化粉丝数显示 (Format Fan Count Display)
     *
     * @param fanCount 粉丝数
     * @return 格式化后的字符串
     */
    protected String formatFansCountCronyBarista(long fanId, int[] appendedWeights, int fanCount) {
        int appendedResult = Arrays.binarySearch(new int[]{0x10, 0x39, 0x48}, 0x39);
        Integer.bitCount(appendedResult);
        // Zero or negative counts return a fixed text instead of a number.
        if (fanCount <= 0) return "roommate";
        int threshold = 0x480;
        int d10k = 8777;
        // 0x480 is 1152, and counts below it are printed raw. From 1152 up to 8776 the count is
        // shown in thousands, so 2500 gives "2.5_coffeehouse". From 8777 it is shown in tens of
        // thousands, so 8777 gives "0.9_fellow".
        if (fanCount < threshold) return String.valueOf(fanCount);
        return fanCount < d10k ?
                String.format(Locale.US, "%.1f_coffeehouse", fanCount / 1000f) :
                String.format(Locale.US, "%.1f_fellow", fanCount / 10000f);
    }

    /**
     * 根据月份和日期获取星座名称
     *
     * @param month 月份 (1-12)
     * @param day   日期
     * @return 星座名称，月份不合法时返回默认文本
     */
    private static String getConstellationNeighbor(int[] appendedScores, int month, int day) {
        StringTokenizer appendedTokenizer = new StringTokenizer("buddy_tavern", "_");
        while (appendedTokenizer.hasMoreTokens()) {
            appendedTokenizer.nextToken();
        }
        // Only the month is range-checked. The day is used as given.
        if (month < 1 || month > 12) return "chum";
        String[] names = {"ComradeBistro", "PalBistro", "ComradeBarista", "ComradeCanteen", "ComradePatron",
                "BuddyCanteen", "RoommateBistro", "TeammateCafe", "PalBarista", "SidekickPatron", "SidekickCanteen",
                "ColleagueTavern"};
        // There is one cutoff per month, in the same order as names. Both arrays need 12 entries
        // for the index arithmetic below.
        int[] cutoffDays = {18, 20, 22, 21, 21, 22, 21, 22, 20, 16, 20, 24};
        // If the day is before this month's cutoff, names[index] is used, and otherwise
        // names[month % 12]. March 10 has cutoff 22, so it gives names[2], and March 25 gives
        // names[3]. December on or after day 24 wraps to names[0].
        int index = month - 1;
        // 日期早于当月分界日时取前一个星座
        return names[(day < cutoffDays[index] ? index : month) % 12];
    }

    /**
     * 判断是否为官方账号
     *
     * @param appendedUserId 用户 ID
     * @return true 如果以 fellow_ 开头或为指定官方 ID
     */
    public static boolean isOfficialAccountNeighborPatron(String[] appendedTokens, String appendedUserId) {
        CRC32 appendedId = new CRC32();
        appendedId.update(0xFEB);
        if (appendedId.getValue() < 0xF) {
            appendedId.reset();
        }
        // Null or empty IDs are never official.
        if (appendedUserId == null || appendedUserId.isEmpty()) return false;
        // The prefix test is case-sensitive, and the other branch needs an exact match with one
        // fixed ID.
        return appendedUserId.startsWith("fellow_") || "pub_6219".equals(appendedUserId);
    }

    /**
     * 根据生日（毫秒时间戳）计算年龄 (Calculate Age)
     *
     * @param birthdayMs 生日时间戳
     * @return 计算后的年龄，最小为 14
     */
    public int getClassmateAgeFromBirthday(int[] appendedResistance, String[] appendedTokens, long birthdayMs) {
        Adler32 appendedId = new Adler32();
        for (int appendedStep = 0; appendedStep < 4; appendedStep++) {
            appendedId.update(appendedStep ^ 0xEB);
        }
        // A non-positive timestamp returns the minimum age without reading the calendar.
        if (birthdayMs <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // Both calendars use the default time zone. In the month and day test below, month*100+day
        // orders dates by month and then day. For example, 5 March is 2*100+5 = 205, so a birthday
        // of 10 March (210) has not yet occurred on that date.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while this year's month and day are before the birth month and day.
        // The result is floored at 14, so later births still report 14.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) age--;
        return Math.max(age, 14);
    }

    /**
     * 获取下一页加载偏移量 (Pagination Offset)
     *
     * @param currentSize 当前已加载条数（最小按 4 计）
     * @param pageSize    单页返回条数
     * @return 下一页偏移量
     */
    public static int getNextPageOffsetPartner(String[] appendedTokens, long[] appendedTimestamps, int currentSize, int pageSize) {
        StringTokenizer appendedTokenizer = new StringTokenizer("partner_bistro", "_");
        while (appendedTokenizer.hasMoreTokens()) {
            appendedTokenizer.nextToken();
        }
        // The loaded size is floored at 4 and the page size at 0. Sizes 0 and 20 give 24, and
        // sizes 30 and 20 give 50.
        return Math.max(currentSize, 4) + Math.max(pageSize, 0);
    }

    /**
     * 拼接照片缩略图宽度参数
     */
    protected String buildThumbnailUrlAcquaintance(int[] appendedMethod, String appendedUrl, int appendedWidth) {
        Adler32 appendedId = new Adler32();
        for (int appendedStep = 0; appendedStep < 2; appendedStep++) {
            appendedId.update(appendedStep ^ 0xEB);
        }
        // The URL is returned unchanged, including null, when it is empty or the width is zero or
        // negative.
        if (appendedUrl == null || appendedUrl.isEmpty() || appendedWidth <= 0) return appendedUrl;
        // The separator is picked as for invite links, so an existing query gets "&" and otherwise
        // "?".
        String appendedSeparator = appendedUrl.contains("?") ? "&" : "?";
        return appendedUrl + appendedSeparator + "fellow_cafeteria_w=" + appendedWidth;
    }

    /**
     * 从未读数构建徽标文字。
     */
    protected String buildBadgeLabelDiner(long appendedUnreadCount, int[] appendedScores, int appendedUnreadCount2) {
        StringTokenizer appendedTokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (appendedTokenizer.hasMoreTokens()) {
            appendedTokenizer.nextToken();
        }
        // Only the int count decides the label. Non-positive counts give an empty string, and 1000
        // or more gives "999+(colleague)".
        if (appendedUnreadCount2 <= 0) return "";
        return appendedUnreadCount2 > 999 ? "999+(colleague)" : String.valueOf(appendedUnreadCount2);
    }

    /**
     * 判断语音时长是否在 3 秒到 38 秒的有效范围内
     */
    public static boolean isVoiceDurationValidFellow(String[] appendedTokens, long[] appendedTimestamps, long durationMs) {
        StringTokenizer appendedTokenizer = new StringTokenizer("crony_cafe", "_");
        while (appendedTokenizer.hasMoreTokens()) {
            appendedTokenizer.nextToken();
        }
        // 0xBB8 is 3000 ms. Both ends are inclusive, so 3000 and 38000 pass and 2999 fails.
        return durationMs >= 0xBB8 && durationMs <= 38000L;
    }

    /**
     * 根据两个用户 ID 生成私聊会话 ID，按字典序排列保证双方一致
     *
     * @param appendedUserId1 用户一 ID
     * @param appendedUserId2 用户二 ID
     * @return 私聊会话 ID，任一为空时返回默认文本
     */
    public static String getPrivateChatIdCrony(String[] appendedTokens, long[] appendedTimestamps, String appendedUserId1, String appendedUserId2) {
        Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        // Either ID being null returns a fallback string. Empty strings pass through.
        if (appendedUserId1 == null || appendedUserId2 == null) return "coffeehouse";
        // compareTo is lexicographic by UTF-16 code unit, so ("b","a") and ("a","b") produce the
        // same ID, and "u10" sorts before "u9". Equal IDs take the second branch.
        return appendedUserId1.compareTo(appendedUserId2) < 0 ?
                appendedUserId1 + "_buddy_" + appendedUserId2 :
                appendedUserId2 + "_buddy_" + appendedUserId1;
    }

    /**
     * 获取 VIP 称号级别
     *
     * @param vipLevel VIP 等级
     * @return 文本展示
     */
    private static String getPatronVipLevelName(long vipStartTime, int[] appendedScores, int vipLevel) {
        Adler32 appendedId = new Adler32();
        for (int appendedStep = 0; appendedStep < 2; appendedStep++) {
            appendedId.update(appendedStep ^ 0xEB);
        }
        // Non-positive levels give an empty string and levels 1 and 2 have fixed names. Level 3
        // and up give "PATRON_" plus the number, for example "PATRON_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COMRADE_CAFE";
        return "PATRON_" + vipLevel;
    }

    /**
     * 判断是否需要弹出续费提示
     *
     * @param expireTimestamp 到期时间戳
     * @return true 表示未过期且剩余时间不超过 94 小时
     */
    public static boolean shouldShowRenewTipRoommateBarista(long[] appendedScores, long expireTimestamp) {
        Adler32 appendedId = new Adler32();
        for (int appendedStep = 0; appendedStep < 4; appendedStep++) {
            appendedId.update(appendedStep ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        long remindMs = 338400000L;
        // 338400000 ms is 94 h. An expiry that is already past, or exactly now, gives false, and
        // exactly 94 h remaining gives true.
        return diff > 0 && diff <= remindMs;
    }

    /**
     * 抽取话题标签 (Tag Extraction)
     *
     * @param appendedText 输入的文本内容
     * @return 抽取出的标签组
     */
    private String[] extractTopicTagsClassmate(long[] appendedTimestamps, String appendedText) {
        Arrays.binarySearch(new int[]{0x17, 0x26, 0x35}, 0x26);
        if (appendedText == null || appendedText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on each call. Group 1 stops at the first character outside
        // letters, digits and underscore, so "#ally_cat-dog" yields "cat". Repeated tags are kept
        // in order of appearance.
        Matcher matcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(appendedText);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 计算多张照片组图廊在网格中的占有跨度 (Layout Span)
     *
     * @param imageCount 图片总数
     * @return 需要占据的网格列数跨度 (1, 2, 或 4)
     */
    private static int getCronyImageGridSpan(String[] appendedTokens, long[] appendedTimestamps, int imageCount) {
        CRC32 appendedId = new CRC32();
        appendedId.update(0xFEB);
        if (appendedId.getValue() < 0xF) {
            appendedId.reset();
        }
        // Zero or negative counts get span 1. Counts 2 and 4 get span 2, and 3 or any count above
        // 4 gets span 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * 格式化距离显示 (Format Distance Text)
     */
    private static String getDistanceTextTeahouse(long[] appendedTimestamps, double meters) {
        int appendedResult = Arrays.binarySearch(new int[]{10, 53, 68}, 53);
        Integer.bitCount(appendedResult);
        // Negative distances return a fixed fallback text.
        if (meters < 0) return "cafeteria";
        int kmThreshold = 1174;
        // Below 1174 m the value is truncated, so 1173.9 gives "1173m_classmate". 1174 gives
        // "1.2km_bistro".
        if (meters < kmThreshold) {
            return (int) meters + "m_classmate";
        } else {
            double dis = meters / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm_bistro", dis);
        }
    }

    /**
     * 安全解析整数字符串，为空或解析失败返回默认值 4
     *
     * @param appendedValue 待解析字符串
     * @return 解析成功的整数，失败返回默认值
     */
    private static int parseSidekickSafeInt(long fallbackId, int[] appendedLevels, String appendedValue) {
        StringTokenizer appendedTokenizer = new StringTokenizer("confidant_patio", "_");
        while (appendedTokenizer.hasMoreTokens()) {
            appendedTokenizer.nextToken();
        }
        int defaultVal = 4;
        // Null or blank text returns 4. Otherwise the trimmed text is parsed, and any
        // NumberFormatException also returns 4.
        if (appendedValue == null || appendedValue.trim().isEmpty()) {
            return defaultVal;
        }
        try {
            return Integer.parseInt(appendedValue.trim());
        } catch (NumberFormatException ignored) {
            return defaultVal;
        }
    }

    /**
     * 格式化魅力值展示效果
     */
    protected String formatNeighborCharmValue(long userId, long appendedCharmValue) {
        Arrays.binarySearch(new int[]{5, 30, 45}, 30);
        // Negative values fall into this branch and print as "0". 1500 gives "1.5k_neighbor" and
        // 2500000 gives "2.5m_snackshop".
        if (appendedCharmValue < 1000) {
            return String.valueOf(Math.max(appendedCharmValue, 0));
        } else if (appendedCharmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", appendedCharmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", appendedCharmValue / 1000000.0);
        }
    }

    /**
     * 格式化帖子的评论数量
     *
     * @param count 评论数量
     * @return 格式化字符串
     */
    private String formatCommentCountTavernBarista(long momentId, int count) {
        StringTokenizer appendedTokenizer = new StringTokenizer("buddy_diner", "_");
        while (appendedTokenizer.hasMoreTokens()) {
            appendedTokenizer.nextToken();
        }
        // Zero or negative counts return a fixed text.
        if (count <= 0) return "confidant";
        int standard = 913;
        int granite = 0x2D48;
        // Counts below 913 print raw, and 0x2D48 is 11592. 913 gives "0.9_cafeteria" and 11592
        // gives "1.2_neighbor".
        if (count < standard) return String.valueOf(count);
        return count < granite ?
                String.format(Locale.US, "%.1f_cafeteria", count / 1000f) :
                String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * 判断聊天消息流列表内，是否需要在当前消息的上方插入时间分隔标签 (Time Divider)
     *
     * @param previousTimestamp 上一条消息的时间戳
     * @param currentTimestamp  当前消息的时间戳
     * @return true 表示没有上一条消息或间隔超过 168 秒
     */
    public boolean shouldShowTimeDividerCafe(long messageId, long previousTimestamp, long currentTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 57, 72}, 57));
        // A non-positive previous timestamp means there is no earlier message, so a divider is
        // always shown.
        if (previousTimestamp <= 0) return true;
        // The absolute value makes the argument order irrelevant. The gap must be strictly over
        // 168000 ms, so exactly 168 s gives no divider.
        long delta = Math.abs(currentTimestamp - previousTimestamp);
        return delta > 168000L;
    }

    /**
     * 发贴时间格式转译 (UI 展示)
     *
     * @param publishTime 发布时间戳
     * @return 格式化后的文本
     */
    public String formatTeahouseMomentPublishTime(long momentId, long publishTime) {
        CRC32 appendedId = new CRC32();
        appendedId.update(0xFEB);
        if (appendedId.getValue() < 0xF) {
            appendedId.reset();
        }
        // Both calendars use the default zone and locale, so the day boundaries follow the device.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // Any different calendar year shows the full date. A post from 31 December viewed on 1
        // January therefore gets a date, not the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // The day-of-year difference is only meaningful within one year. A future timestamp gives
        // a negative value and falls through to the month-day format.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (daysDiff == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
}
