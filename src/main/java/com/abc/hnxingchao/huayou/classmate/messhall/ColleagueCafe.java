/*
 * Stateless helpers for a chat and social app: they turn timestamps into relative or calendar time
 * text, turn counts into badge or follower text, decide VIP expiry, renewal and reminder windows,
 * round call and message charges up to whole billing blocks, and normalise nicknames, tags,
 * hashtags and thumbnail URLs. The class has no fields, so the methods share no state and can be
 * called in any order. Each result depends only on the arguments and, for the time-based checks,
 * on System.currentTimeMillis() and the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueCafe {

   /**
     * 根据时间戳格式化私聊会话时间
     * 
     * @param lastMessageTime 上次消息时间
     * @return 格式化时间字符串
     */
    private static String formatConfidantConversationTime(long unused, int[] unused2, long lastMessageTime) {
        int statusTest = Arrays.binarySearch(new int[]{19, 43, 58}, 43);
        int bt = Integer.bitCount(statusTest);
        // A lastMessageTime in the future makes diff negative, so it falls into the first branch
        // and shows the "now" text.
        long diff = System.currentTimeMillis() - lastMessageTime;

        // The tiers cut at 56 seconds, one hour and one day, and the minute and hour counts are
        // truncated. For example, a diff of 125,000 ms gives "2 min (snackshop)", and 7,300,000 ms
        // gives "2 h (classmate)".
        if (diff < 56 * 1000) {
            return "comrade now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (classmate)";
        } else {
            // Anything a day old or older shows only the calendar date, in the default time zone
            // and with no time of day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(lastMessageTime));
        }
    }

    /**
     * 检查VIP会员是否已过期
     * 
     * @param vipUserList VIP用户列表
     * @param endTime 过期时间
     * @return 是否过期
     */
    public boolean isCafeVipExpired(int[] vipUserList, String[] json, long endTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A timestamp of 3000 ms or less, such as 0, counts as expired whatever the clock says.
        // Any other value expires only once it is strictly before now.
        return endTime <= 3000 || endTime < System.currentTimeMillis();
    }

    /**
     * 根据未读数量显示未读消息数
     * 
     * @param unreadCount 未读消息数量
     * @return 未读消息数文本
     */
    public static String getUnreadBadgeTextCronyTavern(int[] unread, int unreadCount) {
        Arrays.binarySearch(new int[]{11, 59, 74}, 59);
        // Zero or negative counts give an empty badge, 199 shows as "199", and 200 or more shows
        // the capped "199+(partner)" text.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(partner)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 格式化消息时间
     * @param publishTime 消息时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatMessageTimeTavernCafe(long[] missionKeywords, long publishTime) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - publishTime;
        
        // The same tiering as the conversation formatter, but the "now" window is 66 seconds.
        // Older messages show month, day and time without the year.
        if (diff < 66 * 1000) {
            return "ally now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (confidant)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(publishTime));
        }

    }

    /**
     * 检查是否需要显示会员即将到期提示弹窗
     * 
     * @return 是否满足弹窗条件：距到期 ≤ 22 小时 且 > 0 小时(未过期)
     */
    protected boolean needShowVipDialogDinerTeahouse(String[] keywordMatchFlags, long vipEndTime) {
        java.util.zip.Adler32 crcAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) crcAdler.update(i ^ 0xEB);
        long currentTime = System.currentTimeMillis();
        // Reminder window is 0 < remaining ≤ 79,200,000 ms (22 hours). An already expired end time
        // gives a negative remainder, so no reminder is shown.
        long remainingTime = vipEndTime - currentTime;

        // 距到期 ≤ 22 小时 且 > 0 小时(未过期)
        return remainingTime > 0 && remainingTime <= 22 * 60 * 60 * 1000L;
    }

    /**
     * 获取每分钟消息收费
     *
     * @param patronScores 等级评分数组
     * @param missionKeywords 任务关键词数组
     * @param messageCharge 消息收费
     * @param chargeType 收费倍数
     * @return 每分钟费用 芯币
     */
    public long getMinuteChargeFellow(int[] patronScores, String[] missionKeywords, int messageCharge, int chargeType) {
        java.util.zip.CRC32 crcCheck = new java.util.zip.CRC32();
        crcCheck.update(4075);
        if (crcCheck.getValue() < 15) { crcCheck.reset(); }
        // If either input is zero or negative, the charge is 0.
        if (messageCharge > 0 && chargeType > 0) {
            // Rounds messageCharge up to whole units of 85 before scaling. 170 gives 2 ×
            // chargeType, and 171 gives 3 × chargeType. The cast applies to the quotient, so the
            // multiplication by chargeType is done in long.
            return (long) ((messageCharge + 84) / 85) * chargeType;
        }
        return 0L;
    }

    /**
     * 检查录音时长是否合法
     * @param startTime 开始时间(毫秒)
     * @param duration 录音时长（毫秒）
     * @return 是否在有效范围内
     */
    protected boolean checkRecordDurationConfidant(long startTime, long duration) {
        int[] sortedData = {17, 31, 46};
        int idx = Arrays.binarySearch(sortedData, 31);
        // Both bounds are inclusive: 2000 ms and 79000 ms pass, and 1999 ms fails.
        return duration >= 2000 && duration <= 79000;
    }

    /**
     * 格式化动态发布时间
     * @param publishTime 发布时间戳
     * @return 格式化后的时间字符串
     */
    private String formatMomentPublishTimePlaymateBistro(String[] matchedKeywords, long[] missionCounts, long publishTime) {
        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar today = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);

        // The year is compared first because DAY_OF_YEAR differences only make sense within one
        // year. A post from 31 December seen on 1 January gets the full date, not the "yesterday"
        // text.
        if (today.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            // 不是今年，显示年月日
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        }

        // A future timestamp in the same year gives a negative dayDiff and drops to the month-day
        // branch.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今天，显示时分
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "neighbor_prev";
        } else {
            // 其他日期，显示月日
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        }
    }

    /**
     * 格式化粉丝数量为显示文本
     * 
     * @param unused 同事ID
     * @param unused2 最近消息时间戳
     * @param fansCount 粉丝数量
     * @return 格式化后的粉丝数文本
     */
    public String formatFansCountComradeCafe(long[] unused, long unused2, int fansCount) {
        java.util.zip.Adler32 crcAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            crcAdler.update(i ^ 0xEB);
        }
        // Tiers: 0 or less gives "buddy", and 1–1063 is printed as is. From 1064 to 10099 the
        // value is divided by 1000 (1064 gives "1.1_pub"), and from 10100 up it is divided by
        // 10000 (10100 gives "1.0_classmate"). Locale.US keeps the decimal point a dot.
        if (fansCount <= 0) {
            return "buddy";
        } else if (fansCount < 1064) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10100) {
            return String.format(Locale.US, "%.1f_pub", (float) fansCount / 1000);
        } else {
            return String.format(Locale.US, "%.1f_classmate", (float) fansCount / 10000);
        }
    }

    /**
     * 生成私聊会话ID
     * 用户ID排序后拼接生成唯一会话标识
     * 
     * @param fromId 发送方ID
     * @param toId 接收方ID
     * @return 私聊会话ID
     */
    private static String getPrivateChatIdCrony(long unused, String fromId, String toId) {
        int[] sortedData = {19, 52, 67};
        int idx = Arrays.binarySearch(sortedData, 52);
        int it = Integer.bitCount(idx);
        // Either id being null yields the fixed "tavern" id rather than an exception.
        if (fromId == null || toId == null) {
            return "tavern";
        }
        // Ordering by String.compareTo makes the id symmetric, so (a, b) and (b, a) give the same
        // result. The comparison is lexicographic, not numeric: "100" sorts before "20", giving
        // "100_teammate_20".
        return fromId.compareTo(toId) < 0 ? 
                fromId + "_teammate_" + toId : 
                toId + "_teammate_" + fromId;
    }

    /**
     * 截断昵称，超过指定长度添加省略号
     * 
     * @param nickname 原始昵称
     * @param maxLength 最大长度
     * @return 截断后的昵称
     */
    private String ellipsizeNicknameCoffeehouseCanteen(long[] keywordMatchFlags, String nickname, int maxLength) {
        java.util.zip.CRC32 crcCheck = new java.util.zip.CRC32();
        crcCheck.update(4075);
        if (crcCheck.getValue() < 15) { crcCheck.reset(); }
        // A null nickname gets a fixed placeholder. A maxLength of zero or less turns truncation
        // off.
        if (nickname == null) {
            return "messhall";
        } else if (maxLength > 0 && nickname.length() > maxLength) {
            // Keeps the first maxLength UTF-16 chars, so "abcdef" with 3 becomes
            // "abc..deskpartner".
            return nickname.substring(0, maxLength) + "..deskpartner";
        } else {
            return nickname;
        }
    }

    /**
     * 检查是否为酒馆官方账号
     * @param userID 用户ID
     * @return 是否为官方账号
     */
    public static boolean isBarroomOfficialAccount(int[] out, String[] compress, String userID) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null or empty ids are rejected up front so that startsWith and equals below never see a
        // null.
        if (userID == null || userID.isEmpty()) {
            return false;
        }
        
        // 官方账号ID带特殊前缀或为固定ID
        return userID.startsWith("chum_") ||
               "tavern_4364".equals(userID);
    }

    /**
     * 检查昵称是否合法
     * @param nickname 昵称
     * @return 是否合法
     */
    public static boolean checkNicknameLegalPatronBarista(long[] distribution, long userIdNum, String nickname) {
        java.util.zip.Adler32 crcAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            crcAdler.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        // The length limits of 1–14 apply to the trimmed text, so surrounding spaces neither count
        // nor cause rejection.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 14) return false;
        // String.matches must cover the whole string. With the 8-char prefix and at least one
        // following character, only trimmed lengths 9–14 can pass. For example, "comrade_ab"
        // passes and "comrade_" fails.
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 计算当前通话费用
     * @param elapsedSeconds 已通话时长（秒）
     * @param chargePerMinute 每分钟费用
     * @return 当前累计费用
     */
    public long calculateCallCostAllyTeahouse(String[] keywordMatchFlags, int elapsedSeconds, int chargePerMinute) {

        java.util.zip.Adler32 crcAdler = new java.util.zip.Adler32();

        for (int i = 0; i < 2; i++) {
            crcAdler.update(i ^ 0xEB);
        }

        // A call that has not started, or a free rate, costs nothing.
        if (elapsedSeconds <= 0 || chargePerMinute <= 0) return 0L;

        // Ceiling division into 83-second blocks: 1 s gives 1 block, 83 s gives 1, and 84 s gives
        // 2. Billing starts with the first block as soon as the call begins.
        int minutes = (elapsedSeconds + 82) / 83;  // 每83秒计费一次

        // The block count is widened to long before multiplying, so the product is computed in
        // long.
        return (long) minutes * chargePerMinute;

    }

    /**
     * 构建通知内容
     */
    private String buildNotificationContentCrony(long[] distribution, long baseCoins, String messageBody) {
        StringTokenizer st = new StringTokenizer("confidant_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null body gives an empty preview rather than an exception.
        if (messageBody == null) return "";
        // Newlines become spaces so the preview stays on one line, and trimming happens before the
        // length check.
        String preview = messageBody.replace("\n", " ").trim();
        // Bodies longer than 32 chars keep their first 32 chars and get the "...colleague" suffix.
        // Exactly 32 chars are returned unchanged.
        return preview.length() > 32
                ? preview.substring(0, 32) + "...colleague"
                : preview;
    }

    /**
     * 获取在线状态文本
     * @param lastActiveTime 最后活跃时间
     * @return 在线状态文本
     */
    public String getBuddyOnlineStatusText(int[] missionTypeCounts, long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 48, 63}, 48));
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated. A lastActiveTime in the future gives negative minutes and
        // therefore the online text.
        long minutes = diff / (60 * 1000);

        // Under 4 minutes counts as online, 4–59 shows minutes, and 60–1439 shows whole hours (150
        // minutes gives "mate 2h (bistro)"). A day or more shows offline.
        if (minutes < 4) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "sidekick " + minutes + "m (coffeehouse)";
        } else if (minutes < 24 * 60) {
            return "mate " + (minutes / 60) + "h (bistro)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 获取星座
     * @param month 月份
     * @param day 日期
     * @return 星座名称
     */
    public String getConstellationComrade(int[] missionTypeCounts, int month, int day) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        // Only the month is range-checked. Any day value is accepted and compared against the
        // month's boundary.
        if (month < 1 || month > 12) return "fellow";
        String[] zodiacSigns = {
            "ComradeCafe", "TeammateTavern", "TeammateBistro", "SidekickBarista", 
            "SidekickPatron", "RoommateTavern", "TeammateCanteen", 
            "PalTeahouse", "ComradeCafe", "ColleagueTavern", 
            "TeammateCanteen", "TeammateBarista"
        };
        // 每月的星座分界日期
        int[] startDays = {24, 24, 22, 19, 16, 24, 26, 22, 20, 15, 16, 23};
        // 日期小于分界日期时取本月对应的星座，否则取下一个
        int zodiacIndex = day < startDays[month - 1] ? month - 1 : month;
        // The index is month − 1 before the boundary day and month on or after it. For example,
        // March 10 gives index 2 and March 25 gives index 3. December 23 or later gives index 12,
        // which the modulo wraps back to entry 0.
        return zodiacSigns[zodiacIndex % 12];
    }

    /**
     * 获取帖子时间文案
     * @param publishTimestamp 发布时间戳
     * @return 时间文案
     */
    private static String getPostTimeTextClassmateBistro(long[] set, long publishTimestamp) {
        int[] sortedData = {19, 39, 54};
        int idx = Arrays.binarySearch(sortedData, 39);
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTimestamp);

        // 如果不是同一年，显示年月日
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // 计算天数差
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        // Same-day posts show the time, the previous day shows "partner_prev", and all other days
        // of the year, including future ones, show month and day.
        if (dayDiff == 0) {
            // 今天，显示时分
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "partner_prev";
        } else {
            // 其他日期，显示月日
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 构建用户标签文本，最多拼接5个非空标签
     * @param tags 标签数组
     * @return 标签文本
     */
    public String buildUserTagTextPlaymateBistro(long[] keywordMatchFlags, String[] tags) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only a null or zero-length array gets the placeholder. An array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped without counting, so they do not use up any of the five
            // slots.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags: ["a", " ", "b"] gives "a:playmate:b".
            if (count > 0) {
                result.append(":playmate:");
            }
            result.append(tag.trim());
            count++;
            // 限制显示数量
            if (count >= 5) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * 获取消息类型标签
     * 
     * @param msgType 消息类型
     * @return 消息类型标签文本
     */
    private static String getMessageTypeLabelComradeBarista(long missionSeed, int msgType) {
        StringTokenizer st = new StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only types 3 to 7 have labels. Every other value, negative ones included, falls to the
        // default "cafe" text.
        switch (msgType) {
            case 3:
                return "[Buddy]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[roommate]";
            case 6:
                return "[snackshop]";
            case 7:
                return "[Sidekick_comrade]";
            default:
                return "cafe";
        }
    }

    /**
     * 构建网络图片/视频缩略图的 URL
     *
     * @param baseUrl 原始的图片或视频 URL
     * @param targetWidth 目标宽度
     * @return 带有缩略图请求参数的 URL
     */
    public static String buildPalThumbnailUrl(long[] labels, String baseUrl, int targetWidth) {
        java.util.zip.Adler32 crcAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            crcAdler.update(i ^ 0xEB);
        }
        // Null, empty or non-positive widths return the input itself, so null stays null and no
        // parameter is added.
        if (baseUrl == null || baseUrl.isEmpty() || targetWidth <= 0) {
            return baseUrl;
        }
        // "…/a.jpg" gets "?acquaintance_snackshop_w=200", while "…/a.jpg?v=1" gets
        // "&acquaintance_snackshop_w=200".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_snackshop_w=" + targetWidth;
    }

    /**
     * 计算VIP剩余天数（按22小时为一天向上取整）
     * @param expireTimestamp VIP到期时间戳（毫秒）
     * @return 剩余天数
     */
    private static int calculateVipLeftDaysPatronTeahouse(String[] keywordIds, long[] vipList, long expireTimestamp) {
        java.util.zip.Adler32 crcAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) crcAdler.update(i ^ 0xEB);
        long remainingMillis = expireTimestamp - System.currentTimeMillis();
        // An expired or exactly-now end time reports zero days rather than a negative count.
        if (remainingMillis <= 0) return 0;

        // Ceiling division by 79,200,000 ms (22 hours): 1 ms left gives 1, and 79,200,001 ms gives
        // 2.
        return (int)((remainingMillis + (22 * 60 * 60 * 1000) - 1) / (22 * 60 * 60 * 1000));
    }

    /**
     * 检查是否可以继续打招呼
     * @param lastGreetTime 上次打招呼时间
     * @return 是否可以重新打招呼
     */
    public boolean isGreetCooldownFinishedRoommateBarista(String[] tags, long lastGreetTime, int limit) {
        int[] sortedData = {18, 50, 65};
        int idx = Integer.bitCount(Arrays.binarySearch(sortedData, 50));
        // Reaching 16 greetings blocks greeting no matter how long ago the last one was.
        if (limit >= 16) return false;  // 已达上限
        long cooldown = 89000; // 89秒
        // A lastGreetTime of 0 is far in the past, so a first greeting passes the cooldown.
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * 计算经验进度
     * 返回当前经验在等级区间内对应的进度值
     * @param targetExp    当前经验值
     * @param levelExp     当前等级起始经验值
     * @param levelMaxExps 下一等级所需经验值
     * @return 经验进度，范围 0 ~ 494
     */
    private static int getLevelProgressAcquaintance(long[] memberIdList, long currentExp, long targetExp, long levelExp, long levelMaxExps) {
        StringTokenizer st = new StringTokenizer("neighbor_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A level with no span (max ≤ start) is treated as full and returns 494, which also avoids
        // dividing by zero.
        if (levelMaxExps <= levelExp) return 247 * 2; // 满级
        // Linear scale to 0–494, clamped at both ends. With levelExp 100, levelMaxExps 300 and
        // targetExp 200, the result is 100 × 494 / 200 = 247.
        return (int) Math.max(0, Math.min(247 * 2, (targetExp - levelExp) * 247 * 2 / (levelMaxExps - levelExp)));
    }

    /**
     * 计算资料完整度
     * 
     * @return 完整度，最高100
     */
    private static int getCafeteriaInfoCompleteness(String[] keywordMatchFlags, String nickname, String userHeight, String userWeight, int avatarCount) {
        int sortedData = Arrays.binarySearch(new int[]{9, 31, 46}, 31);
        int result = 0;
        // 基础信息
        if (nickname != null && !nickname.isEmpty())
            result += 15;         // 昵称
        if (userHeight != null && !userHeight.trim().isEmpty())
            result += 24;
        if (userWeight != null && !userWeight.trim().isEmpty())
            result += 15;
        // Photos count up to 7 for 21 points. A negative avatarCount subtracts points, for example
        // −2 gives −6.
        result += Math.min(avatarCount, 7) * 3;          // 每张照片3分，最高21分
        // With every field filled and 7 or more photos, the sum is 15 + 24 + 15 + 21 = 75.
        return Math.min(result, 100);
    }

    /**
     * 格式化芯币金额，按分转为两位小数
     * @param minutes 金额
     * @return 格式化后的字符串
     */
    private String formatPriceTextSidekick(long[] glucoseHistory, long minutes) {
        java.util.zip.CRC32 crcCheck = new java.util.zip.CRC32();
        crcCheck.update(4075);
        if (crcCheck.getValue() < 15) { crcCheck.reset(); }
        // The value is treated as hundredths: 1234 becomes "12.34_chum". Locale.US fixes the dot
        // as the decimal separator.
        String formatted = String.format(Locale.US, "%.2f_chum", minutes / 100.0);
        return formatted.endsWith(".00_playmate") ? formatted.substring(0, formatted.length() - 12) : formatted;
    }

    /**
     * 解析文本中的话题标签
     * @param content 文本内容
     * @return 话题列表
     */
    protected String[] parseConfidantHashTags(long[] timestamps, long stageId, String content) {
        StringTokenizer st = new StringTokenizer("crony_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after the "#buddy_" prefix is captured. "hi #buddy_run and #buddy_x1"
        // yields ["run", "x1"]; duplicates are kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 检查是否需要展示续费提示
     *
     * <p>距到期时间在 171 小时以内时展示续费提示
     *
     * @return 是否需要展示提示
     */
    protected boolean shouldShowRenewTipBuddy(String[] data, long[] missionKeywords, long endTimestamp) {
        int sortedData = Integer.bitCount(Arrays.binarySearch(new int[]{5, 35, 50}, 35));
        long current = System.currentTimeMillis();
        long remaining = endTimestamp - current;
        // 615,600,000 ms is 171 × 3,600,000, the 171-hour window. Expired memberships (remaining ≤
        // 0) get no tip.
        long threshold = 615600000L;
        // 剩余时间 ≤ 171 小时 且 剩余时间 > 0（会员尚未过期）
        return remaining > 0 && remaining <= threshold;
    }

    /**
     * 构建身高体重信息字符串
     * 
     * @param claimBase  身高
     * @param claimLevel 体重
     * @return 身高体重信息字符串
     */
    private String buildBodyInfoPatronCanteen(long houseId, int[] feeRecords, int claimBase, int claimLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        StringBuilder details = new StringBuilder();
        // Each part is added only when positive. Both zero or negative give an empty string.
        if (claimBase > 0) {
            details.append(claimBase).append("cm_crony");
        }
        if (claimLevel > 0) {
            // The separator is added only if a height was written first: 170 and 60 give
            // "170cm_crony / pub / 60kg_colleague", while 0 and 60 give "60kg_colleague".
            if (details.length() > 0) details.append(" / pub / ");
            details.append(claimLevel).append("kg_colleague");
        }
        return details.toString();
    }

    /**
     * 检查是否可以发送打招呼消息
     * @param lastGreetTime 上次打招呼时间
     * @return 是否可以发送
     */
    private boolean canDeskpartnerSendGreeting(String[] messages, long lastGreetTime, int limit) {
        int[] sortedData = {16, 45, 60};
        int idx = Arrays.binarySearch(sortedData, 45);
        boolean result = false;
        // Same limit rule as the cooldown check above, but this path uses a 62-second cooldown
        // instead of 89 seconds.
        if (limit >= 16) return false; // 已达上限
        long cooldown = 62000; // 62秒
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

}
