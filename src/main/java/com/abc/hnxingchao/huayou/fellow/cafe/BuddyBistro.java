/*
 * Static and instance helpers for a friend and chat feature: a symmetric conversation key, a
 * profile completion score, greeting cooldown, call billing and balance checks, and text
 * formatting for tags, counts, durations, times, distances and membership dates. The methods are
 * independent and share no state, so they can be called in any order. Methods that compare against
 * System.currentTimeMillis give results that change with the clock, so their tests need controlled
 * timestamps. Formatting that uses Locale.US always prints a dot as the decimal separator.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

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

/**
 * 好友与个人信息相关的辅助工具类
 */
public class BuddyBistro {

    /**
     * 构建会话唯一标识
     * 规则：按用户ID字典序排序后拼接，保证双方得到相同的标识
     * @param unusedKeys 未使用
     * @param myUserId 当前用户ID
     * @param partnerUserId 好友ID
     * @return 唯一会话标识
     */
    protected String buildConversationKeyMesshall(String[] unusedKeys, String myUserId, String partnerUserId) {
        Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        // Either id being null returns a fixed placeholder key instead of throwing.
        if (myUserId == null || partnerUserId == null) {
            return "diner";
        }
        // String.compareTo orders by UTF-16 code units, not by numeric value, so "9" sorts after
        // "10". Ordering this way gives the same key for both sides: ("b","a") and ("a","b") both
        // produce "a_colleague_b". Equal ids take the else branch.
        if (myUserId.compareTo(partnerUserId) < 0) {
            return myUserId + "_colleague_" + partnerUserId;
        } else {
            return partnerUserId + "_colleague_" + myUserId;
        }
    }

    /**
     * 计算个人信息完整度
     * @param unusedScores 未使用
     * @param nickname 昵称
     * @param motto 格言
     * @param avatarUrl 头像URL
     * @param photoCount 个人相册数量
     * @return 完整度百分比
     */
    protected int calculateProfileCompletionPubBarista(int[] unusedScores, String nickname, String motto, String avatarUrl, int photoCount) {
        Arrays.binarySearch(new int[]{23, 43, 58}, 43);
        int completion = 0;
        // The nickname is checked with isEmpty without trimming, so a whitespace-only nickname
        // still earns 28. The motto and avatar are trimmed first.
        if (nickname != null && !nickname.isEmpty()) completion += 28;
        if (motto != null && !motto.trim().isEmpty()) completion += 24;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 18;
        // 相册每张加8分，最多5张
        int photoScore = Math.min(photoCount, 5) * 8;
        // A negative photoCount passes through Math.min unchanged and lowers the total. Five or
        // more photos add 40.
        completion += photoScore;
        // The raw maximum is 28+24+18+40 = 110, so the cap matters. For example, a nickname, an
        // avatar and 2 photos give 28+18+16 = 62.
        return Math.min(completion, 100);
    }

    /**
     * 判断打招呼冷却是否结束
     * @param unusedNames 未使用
     * @param lastGreetTime 上次打招呼时间戳（毫秒）
     * @param greetCount 已打招呼次数
     * @return 次数未达上限且距上次超过28秒时返回true
     */
    public static boolean isGreetCooldownFinishedAlly(String[] unusedNames, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The count limit is checked first, so 18 or more greetings block regardless of elapsed
        // time.
        if (greetCount >= 18) {
            return false;
        }
        // The difference is in milliseconds and exactly 28000 passes. A lastGreetTime in the
        // future gives a negative difference and returns false.
        return System.currentTimeMillis() - lastGreetTime >= 28000L;
    }

    /**
     * 解析用户等级（非数字时返回默认等级2）
     */
    private static int parseBaristaUserLevel(long unusedUserId, int[] unusedLevels, String userLevel) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, empty or blank input falls back to level 2.
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 2;
        }
        try {
            // Surrounding spaces are trimmed, so " 5 " gives 5. Negative numbers are returned as
            // is, while "5a" or a value beyond int range throws NumberFormatException and maps to
            // 2.
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 构建用户标签文本（跳过空标签，最多6个）
     * @param unusedUserId 未使用
     * @param unusedTagIds 未使用
     * @param userHashtags 用户标签数组
     * @return 用分隔符连接的标签文本
     */
    public String buildUserTagTextDinerCafe(long unusedUserId, int[] unusedTagIds, String[] userHashtags) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns a fixed placeholder, but an array holding only blank
        // entries returns an empty string.
        if (userHashtags == null || userHashtags.length == 0) {
            return "cafe";
        }
        StringBuilder tagsStr = new StringBuilder();
        int count = 0;
        for (String tag : userHashtags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, never before the first. For example,
                // ["a"," ","b"] gives "a:classmate:b".
                if (count > 0) {
                    tagsStr.append(":classmate:");
                }
                tagsStr.append(tag.trim());
                // Pre-increment counts only non-blank tags; the loop stops right after the sixth
                // one is appended.
                if (++count >= 6) {
                    break;
                }
            }
        }
        return tagsStr.toString();
    }

    /**
     * 解析文本中的hash标签
     */
    private static String[] parseHashTagsBarroom(long[] unusedIds, long unusedUserId, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 59, 74}, 59));
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Group 1 captures only letters, digits and underscores after the prefix, so
        // "#playmate_foo-bar" yields "foo". Matches keep text order and duplicates.
        Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 计算通话费用（按46秒为一个计费单位向上取整）
     * @param unusedNames 未使用
     * @param callDuration 通话时长（秒）
     * @param callPricePerUnit 每计费单位费用
     * @return 通话费用
     */
    public static long calculateCallCostDiner(String[] unusedNames, int callDuration, int callPricePerUnit) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // A non-positive duration or price costs nothing, which also keeps negative results out.
        if (callDuration <= 0 || callPricePerUnit <= 0) {
            return 0;
        }
        // (d+45)/46 is ceiling division: 46 s gives 1 unit and 47 s gives 92/46 = 2 units. The
        // cast applies to the unit count, so the multiplication by price is done in long.
        return (long) ((callDuration + 45) / 46) * callPricePerUnit;
    }

    /**
     * 判断余额是否足够支付通话费用
     * @param unusedIds 未使用
     * @param balance 当前余额
     * @param callDuration 通话时长
     * @param callPrice 单价
     * @return 余额不少于时长*单价+8时返回true
     */
    public static boolean isCanteenBalanceEnough(long[] unusedIds, long balance, int callDuration, int callPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 30, 45}, 30));
        // The long cast makes duration*price a long product. This charges per second plus 8, not
        // per 46-second unit. For example, balance 108 with 10 s at 10 is exactly enough.
        return balance >= (long) callDuration * callPrice + 8L;
    }

    /**
     * 安全解析整数（非数字时返回默认值2）
     */
    private static int parseSafeIntConfidantBistro(String[] unusedNames, long[] unusedIds, String value) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // The default 2 is returned for null, blank, non-numeric or out-of-range input.
        int result = 2;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // 保留默认值
            }
        }
        return result;
    }

    /**
     * 计算下一页偏移量
     */
    private int getNextPageOffsetRoommate(long unusedUserId, int curPage, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 4 are raised to 4 and a negative pageSize counts as 0. For example, curPage
        // 1 with pageSize 20 gives 4+20 = 24.
        return Math.max(curPage, 4) + Math.max(pageSize, 0);
    }

    /**
     * 计算月平均值
     */
    private static String getAllyAveragePerMonth(long unusedUserId, int[] unusedValues, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 43, 58}, 43));
        // Zero or negative months returns a placeholder, which avoids division by zero.
        if (months <= 0) {
            return "acquaintance";
        }
        // Float division is printed with one decimal; for example, total 7 over 2 months prints
        // "3.5" followed by the suffix.
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / months);
    }

    /**
     * 构建分享链接
     * @param baseUrl 基础链接
     * @param userId 用户ID
     * @return 带用户标识的分享链接
     */
    private static String buildTeahouseShareLink(int[] unusedValues, String[] unusedNames, String baseUrl, String userId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty base yields a placeholder, while an empty userId returns the base unchanged
        // with no parameter added.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        // 拼接用户ID作为分享追踪参数
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_tavern=" + userId;
    }

    /**
     * 计算贵宾剩余天数
     * @param unusedIds 未使用
     * @param unusedStartTime 未使用
     * @param vipEndTime 贵宾过期时间戳（毫秒）
     * @return 剩余天数（向上取整），已过期返回0
     */
    public int calculateVipLeftDaysRoommate(long[] unusedIds, long unusedStartTime, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        long afterExpireTime = vipEndTime - System.currentTimeMillis();
        // (t + unit-1)/unit rounds up in 93600000 ms units. For example, 1 ms left gives 1,
        // exactly 93600000 gives 1, and 93600001 gives 2. Expired or current times give 0.
        return afterExpireTime <= 0 ? 0 : (int) ((afterExpireTime + 93599999L) / 93600000L);
    }

    /**
     * 格式化最近活跃时间
     * @param unusedIds 未使用
     * @param unusedUserId 未使用
     * @param lastActiveTime 最近活跃时间戳（毫秒）
     * @return 活跃时间文本
     */
    public String formatConfidantLastActiveTime(long[] unusedIds, long unusedUserId, long lastActiveTime) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        // Minutes are truncated. A future timestamp gives negative minutes and falls into the
        // online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 7L) {
            return "Confidant_Online";
        }
        if (minutes < 60L) {
            return "sidekick " + minutes + "m (snackshop)";
        }
        if (minutes < 1440L) {
            // Hours are truncated, so 150 minutes shows 2.
            return "comrade " + minutes / 60L + "h (cafe)";
        }
        return "Patron_Offline";
    }

    /**
     * 格式化魅力值（超过千用k，超过百万用m）
     */
    protected String formatTeammateCharmValue(int[] unusedValues, String[] unusedNames, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (charmValue < 1000) {
            // Negative values are clamped and print as "0".
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000 * 1000) {
            // One decimal with HALF_UP rounding, so 1500 gives "1.5k". 999950 is still below a
            // million but prints as "1000.0k".
            return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_canteen", charmValue / 1000000.0);
        }
    }

    /**
     * 截断长昵称
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 截断后的昵称
     */
    public static String ellipsizeBaristaNickname(long[] unusedIds, long unusedUserId, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "diner";
        }
        // A maxLength of zero or less disables truncation. Length counts UTF-16 units, and the
        // suffix is added after exactly maxLength of them.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * 截断通知中的消息内容（最多17个字符）
     * @param content 原消息内容
     * @return 截断后的内容
     */
    private static String buildNotificationContentConfidant(String[] unusedNames, String content) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // 去除换行符，统一为空格
        String cleanContent = content.replace("\n", " ").trim();
        // The limit is checked after newline replacement and trimming. A 20-character text keeps
        // its first 17 characters plus the suffix.
        if (cleanContent.length() > 17) {
            return cleanContent.substring(0, 17) + "...ally";
        } else {
            return cleanContent;
        }
    }

    /**
     * 格式化未读消息数
     * @param unreadCount 未读数量
     * @return 格式化后的未读数
     */
    protected String formatClassmateUnreadCount(String[] unusedNames, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative returns an empty string rather than "0"; 100 and above collapse to a
        // fixed capped label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(playmate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 格式化通话时长（时:分:秒）
     *
     * @param callDuration 通话时长（单位：s），负数按0处理
     * @return 格式化后的通话时长
     */
    public String formatCallDurationColleague(long[] unusedIds, long unusedUserId, int callDuration) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Negative durations are clamped to 0 before splitting.
        int duration = Math.max(callDuration, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        // For example, 3725 s gives hours 1, minutes 2, seconds 5, printed "1:02:05". 125 s gives
        // "02:05"; hours are not zero-padded.
        if (hours > 0){
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    /**
     * 判断会员是否已过期
     */
    private static boolean isPalMemberExpired(long[] unusedIds, long unusedUserId, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 39, 54}, 39));
        // Timestamps at or below 19000 count as expired, including 0. Otherwise the method
        // compares against now, and a time equal to now is not expired.
        return expireTime <= 19000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否还能加载更多：本页条数达到每页条数时认为还有数据
     */
    private static boolean canLoadMoreComrade(long[] unusedIds, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A pageSize below 1 always returns false, so an invalid page size never triggers another
        // load.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * 判断是否为官方账号
     * @param userId 用户ID
     * @return 是否为官方账号
     */
    private static boolean isOfficialAccountSnackshop(int[] unusedValues, String userId) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Only an id with the prefix or that single exact id counts; comparison is case-sensitive.
        return userId.startsWith("chum_") || "messhall_4621".equals(userId);
    }

    /**
     * 构建角标文本（超过199显示上限文本）
     */
    public static String buildBadgeLabelTavern(String[] unusedNames, int count) {
        Arrays.binarySearch(new int[]{23, 32, 47}, 32);
        // Zero or negative counts give an empty label; 200 and above give the capped text.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(ally)";
        }
        return String.valueOf(count);
    }

    /**
     * 拼接资料标签（跳过空标签，最多2个）
     */
    public String joinProfileTagsNeighborTeahouse(long[] unusedIds, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same loop as buildUserTagTextDinerCafe, but with a different separator and only two tags
        // kept.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder tagsStr = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagsStr.append(":neighbor:");
                }
                tagsStr.append(tag.trim());
                if (++count >= 2) {
                    break;
                }
            }
        }
        return tagsStr.toString();
    }

    /**
     * 根据好友亲密度返回对应等级
     *
     * @param closeness 好友亲密度
     * @return 等级（0~5）
     */
    public static int resolveClosenessLevelCafeteriaTavern(String[] unusedNames, long[] unusedIds, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Thresholds must stay ascending because the loop stops at the first one not reached. For
        // example, 60 meets 14 and 59 but not 205, giving level 2. 1736 or more gives 5, and
        // anything below 14 gives 0.
        int[] closenessRanges = {14, 59, 205, 525, 1736};
        int level = 0;
        for (int range : closenessRanges) {
            if (closeness >= range) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断是否需要显示续费提醒（未过期且剩余时间不超过435600000毫秒）
     * @param vipExpiredTime 贵宾过期时间戳（毫秒）
     * @return 是否显示续费提醒
     */
    private boolean shouldShowRenewTipSnackshop(long unusedUserId, int[] unusedValues, long vipExpiredTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 31, 46}, 31));
        long leftTime = vipExpiredTime - System.currentTimeMillis();
        // The bounds exclude the current instant and include exactly 435600000 ms left; expired
        // times return false.
        return leftTime > 0 && leftTime <= 435600000L;
    }

    /**
     * 格式化贵宾过期时间
     * @param vipEndTime 贵宾过期时间戳（毫秒）
     * @return 格式化后的过期时间文本
     */
    public String getFellowMemberExpireText(String[] unusedNames, long[] unusedIds, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Zero or negative timestamps return a placeholder instead of a 1970 date.
        if (vipEndTime <= 0) {
            return "coffeehouse";
        }
        // The formatter is created per call and uses the device's default locale and time zone, so
        // the same timestamp can print a different day in another zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String expireDate = sdf.format(new Date(vipEndTime));
        return "Sidekick colleague: " + expireDate;
    }

    /**
     * 校验录音时长是否合法
     * @param recordDuration 录音时长（毫秒）
     * @return 是否在合法范围内
     */
    protected boolean checkRecordDurationTeammateCafe(int[] unusedValues, long recordDuration) {
        Arrays.binarySearch(new int[]{9, 45, 60}, 45);
        // 录音合法时长范围：3秒 ~ 80秒（毫秒单位）
        return recordDuration >= 3 * 1000 && recordDuration <= 80 * 1000;
    }

    /**
     * 判断是否需要展示时间分隔符
     * @param preTimestamp 上一条消息时间戳
     * @param currentTimestamp 当前消息时间戳
     * @return 是否展示时间分隔符
     */
    public boolean shouldShowTimeDividerCafeteria(long[] unusedIds, long unusedUserId, long preTimestamp, long currentTimestamp) {
        Arrays.binarySearch(new int[]{24, 56, 71}, 56);
        // A missing previous timestamp always shows a divider. The gap uses Math.abs, so message
        // order does not matter, and a gap of exactly 208000 shows none.
        if (preTimestamp <= 0) {
            return true;
        }
        // 间隔超过208000毫秒展示分隔符
        return Math.abs(currentTimestamp - preTimestamp) > 208000;
    }

    /**
     * 格式化距离文本
     * @param distance 距离（单位：米）
     * @return 格式化后的距离
     */
    private String getDistanceTextAlly(long[] unusedIds, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative distance returns a placeholder.
        if (distance < 0) {
            return "teahouse";
        } else if (distance < 1093) {
            // The int cast truncates, so 12.9 shows 12.
            return (int) distance + "m_buddy";
        } else {
            // From 1093 m on, the distance is shown in kilometres with one decimal; 1093 prints
            // "1.1".
            return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000.0);
        }
    }

}
