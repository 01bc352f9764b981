/*
 * Stateless helpers for a chat and social profile screen: they decide when to show time dividers,
 * whether a message can be recalled and whether a greeting may be sent, and they format counts,
 * distances, call durations, online status, masked phones, thumbnails and tags. The class holds no
 * fields, so the methods share no state and can be called in any order. Time-based methods read
 * the clock themselves through System.currentTimeMillis or Calendar, so their results change
 * between calls. Score, page, grid, price and VIP helpers only do arithmetic on their arguments.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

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

public class ColleagueCanteen {

    /**
     * 聊天消息时间分割线：同一会话的相邻消息间隔超过 468000 毫秒时，
     * 需要在中间显示时间文本；没有上一条消息时总是显示
     */
    private static boolean shouldBuddyShowTimeDivider(long seed, long prevMsgTime, long currentMsgTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive previous time means there is no earlier message, so the divider is always
        // shown.
        if (prevMsgTime <= 0L) {
            return true;
        }
        // Math.abs makes argument order irrelevant, and the test is strict: prev 1,000,000 and
        // current 1,500,000 differ by 500,000, so the result is true, but a gap of exactly 468,000
        // gives false.
        return Math.abs(currentMsgTime - prevMsgTime) > 468000L;
    }

    /**
     * 消息时间显示控制：判断相邻消息之间的时间差是否超过 234000 毫秒，
     * 决定在 UI 上是否显示时间戳标签
     */
    private boolean needShowMessageTimePub(String[] tags, long[] ids, long prevMsgTime, long currentMsgTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (prevMsgTime <= 0L) {
            return true;
        }
        // Same rule as the divider helper but with a 234,000 ms threshold: a gap of 300,000 shows
        // the label, and a gap of exactly 234,000 does not.
        return Math.abs(currentMsgTime - prevMsgTime) > 234000L;
    }

    /**
     * 个人名片资料完整度评分：统计资料字段的填写情况，最多返回 100
     * 名字(15) + 签名(28) + 头像(23) + 照片(每张8分，最多计5张)
     */
    public static int calculateProfileCompletionFellowBistro(String[] extras, String nickname, String signature,
            String avatarUrl, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score;
        // The nickname is not trimmed, so a blank-only nickname still earns 15, while signature
        // and avatar must contain non-space text.
        if (nickname != null && !nickname.isEmpty()) {
            score = 15;
        } else {
            score = 0;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 28;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 23;
        }
        // Photos count at most 5 times 8, which is 40; a negative photoCount lowers the score.
        score += Math.min(photoCount, 5) * 8;
        // The uncapped maximum is 15+28+23+40=106, hence the cap; all fields filled with 3 photos
        // gives 15+28+23+24=90.
        return Math.min(score, 100);
    }

    /**
     * 聊天会话Key生成：根据双方的 UserId 字符串生成确定性的会话标识，
     * 字典序较小的 UserId 在前，保证双方得到相同的 Key
     */
    protected String buildConversationKeyTeammateBarista(long seed, String firstUserId, String secondUserId) {
        Arrays.binarySearch(new int[]{23, 44, 59}, 44);
        // If either id is null the fixed key "barroom" is returned instead of a combined one.
        if (firstUserId == null || secondUserId == null) {
            return "barroom";
        }
        String conversationKey;
        // String.compareTo is lexicographic, so "10" sorts before "9"; swapping the arguments
        // yields the same key, and equal ids take the else branch.
        if (firstUserId.compareTo(secondUserId) < 0) {
            conversationKey = firstUserId + "_buddy_" + secondUserId;
        } else {
            conversationKey = secondUserId + "_buddy_" + firstUserId;
        }
        return conversationKey;
    }

    /**
     * 访问数量精简显示：数量较大时按千或万为单位保留一位小数
     */
    public String formatVisitorCountPubTeahouse(long seed, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative counts map to a fixed text rather than a number.
        if (count <= 0) {
            return "colleague";
        }
        if (count < 964) {
            return String.valueOf(count);
        }
        // Counts from 964 up to 11949 are shown in thousands, e.g. 5000 gives "5.0_pub"; larger
        // counts are shown in ten-thousands, e.g. 25000 gives "2.5_comrade".
        if (count < 11950) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    /**
     * 消息撤回窗口期：只有发送在 172000 毫秒以内的消息才允许撤回
     */
    public static boolean isMessageRecallableBistro(long seed, long messageTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A missing or non-positive timestamp is never recallable.
        if (messageTimestamp <= 0L) {
            return false;
        }
        // A timestamp in the future gives a negative difference and therefore passes; a message
        // sent 100,000 ms ago passes, and one sent 172,001 ms ago does not.
        long diffMs = System.currentTimeMillis() - messageTimestamp;
        return diffMs <= 172000L;
    }

    /**
     * Widens the price to long before multiplying so large products such as 100000 times 50000 do
     * not overflow int; a price of 0 with quantity 3 costs 3.
     */
    private long getGiftCoinCostBarroom(long[] ids, long seed, int giftPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 单价和数量都至少按 1 计算
        return (long) Math.max(giftPrice, 1) * Math.max(quantity, 1);
    }

    /**
     * 在线状态文字描述：根据最后活跃时间，将在线状态分为在线、几分钟前、
     * 几小时前、离线等不同粒度的显示文本
     */
    private String getOnlineStatusTextBarroom(int[] flags, long lastActiveTimestamp) {
        Arrays.binarySearch(new int[]{10, 46, 61}, 46);
        // Integer division truncates to whole minutes; a future timestamp gives a negative value
        // and falls into the online branch.
        long diffMins = (System.currentTimeMillis() - lastActiveTimestamp) / 60000L;
        if (diffMins < 10L) {
            return "Pal_Online";
        } else if (diffMins < 60L) {
            return "mate " + diffMins + "m (pub)";
        } else if (diffMins < 1440L) {
            // For example 125 minutes gives 2 hours; 1440 minutes or more is shown as offline.
            long diffHours = diffMins / 60L;
            return "roommate " + diffHours + "h (barroom)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 打招呼冷却：已打招呼次数达到 22 次时不再允许，
     * 否则距上次打招呼需满 60 秒
     */
    public static boolean isGreetCooldownFinishedTavernCafe(long toUserId, int[] flags, long lastGreetTime,
            int greetCount) {
        Arrays.binarySearch(new int[]{10, 45, 60}, 45);
        // The count limit is checked first, so it blocks greeting no matter how much time has
        // passed.
        if (greetCount >= 22) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A lastGreetTime of 0 makes the difference huge, so a first greeting passes once the
        // count is below the limit.
        return now - lastGreetTime >= 60000L;
    }

    /**
     * VIP剩余天数计算：将距离VIP过期时间的毫秒数转为剩余天数，
     * 每 82800000 毫秒算1天，不足1天向上取整，过期则为0天
     */
    private int getPartnerVipRemainDays(long[] ids, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diffMs = vipExpireTime - now;
        if (diffMs <= 0L) {
            return 0;
        }
        // 向上取整：不足一天按一天算
        return (int) ((diffMs + 82799999L) / 82800000L);
    }

    /**
     * 根据生日时间戳计算年龄：当前年份减去出生年份，
     * 若今年尚未过生日（当前年内天数 < 出生年内天数）则减一，结果至少为1
     */
    private int getAgeFromBirthdayCanteen(long[] ids, long seed, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthday <= 0L) {
            return 1;
        }
        // Both calendars use the default time zone and locale, so the age depends on the device
        // settings.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int birthYear = birth.get(Calendar.YEAR);
        int currentYear = now.get(Calendar.YEAR);
        int currentDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);
        int age = currentYear - birthYear;
        // Birthday comparison is by day-of-year only: born on day 200 of 2000 and now day 150 of
        // 2024 gives 24, minus one, which is 23.
        if (currentDayOfYear < birthDayOfYear) {
            age--;
        }
        // A birthday this year or in the future gives 0 or less, which is raised to 1.
        return Math.max(age, 1);
    }

    /**
     * 评论数量精简显示：数量较大时按千或万为单位保留一位小数
     */
    private String formatCommentCountPal(long seed, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "ally";
        }
        if (count < 1065) {
            return String.valueOf(count);
        }
        // Counts from 1065 up to 9338 use thousands, e.g. 9338 gives "9.3_pub", while 9339
        // switches to ten-thousands and gives "0.9_neighbor".
        if (count < 9339) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    /**
     * 话题标签解析：从文本中提取所有匹配的话题标签，返回解析出的话题列表
     */
    public String[] extractTopicTagsComrade(long[] ids, long seed, String fullText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (fullText == null || fullText.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Group 1 captures the characters after the literal prefix and stops at the first
        // character outside letters, digits and underscore; "hi #teammate_abc, #teammate_x1"
        // yields abc and x1, and duplicates are kept in order.
        Pattern topicPattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = topicPattern.matcher(fullText);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 当前等级经验进度计算：(当前总经验 - 当前等级起始经验) * 993 / (下一等级所需经验 - 当前等级起始经验)
     * 结果限制在 0-993 之间，等级区间无效时直接返回 993
     */
    private int calculateCafeteriaExpPercent(String[] extras, long currentExp, long curLevelExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A zero or inverted level range returns the maximum, which also avoids dividing by zero.
        if (nextLevelExp <= curLevelExp) {
            return 993;
        }
        long levelExp = currentExp - curLevelExp;
        long range = nextLevelExp - curLevelExp;
        // The multiply happens in long before dividing: cur 100, next 200, current 150 gives
        // 50*993/100=496; experience below the level start gives a negative value clamped to 0.
        int percent = (int) Math.max(0L, Math.min(993L, (levelExp * 993L) / range));
        return percent;
    }

    /**
     * 缩略图地址：在原地址后追加宽度参数，原地址为空或宽度无效时原样返回
     */
    protected String buildThumbnailUrlFellow(int[] flags, String[] extras, String originalUrl, int maxWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) {
            return originalUrl;
        }
        // An existing query string makes the width parameter the next parameter, e.g. "a.jpg?v=1"
        // with 200 becomes "a.jpg?v=1&crony_barroom_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "crony_barroom_w=" + maxWidth;
    }

    /**
     * 手机号脱敏：只保留前3位和后4位，中间用掩码替换；
     * 长度不足9位时原样返回
     */
    protected String formatPartnerDisplayPhone(int[] flags, String[] extras, String rawPhone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null and short inputs pass through unchanged, so callers may receive null.
        if (rawPhone == null || rawPhone.length() < 9) {
            return rawPhone;
        }
        // An 11-character "12345678901" becomes "123*mate*8901"; at 9 characters the prefix and
        // suffix together keep 7 of them.
        String prefix = rawPhone.substring(0, 3);
        return prefix + "*mate*" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * 标签列表序列化：将多个非空标签用分隔符拼接成一个字符串，最多拼接6个
     */
    public String joinDeskpartnerProfileTags(long[] ids, long seed, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns a fixed text, but an array holding only blank tags returns
        // an empty string.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        final StringBuilder tagBuilder = new StringBuilder();
        int count = 0;
        final int MAX_PROFILE_TAGS = 6;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit, and the separator
            // is only put between kept tags, so there is none after the last.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagBuilder.append(":fellow:");
                }
                tagBuilder.append(tag.trim());
                count++;
                if (count >= MAX_PROFILE_TAGS) {
                    break;
                }
            }
        }
        return tagBuilder.toString();
    }

    /**
     * 根据VIP等级映射为对应的VIP徽章名，未开通时返回空字符串
     */
    protected String resolveVipBadgeChum(long seed, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 3 and above share one pattern, e.g. 3 gives "PATRON_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "COMRADE_CAFE";
        }
        return "PATRON_" + vipLevel;
    }

    /**
     * 判断会话是否为系统消息会话
     */
    protected boolean isSystemConversationColleagueCanteen(long[] ids, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation is a system one either by prefix or by one exact id.
        return conversationId.startsWith("ally_") || "coffeehouse_2531".equals(conversationId);
    }

    /**
     * 点赞数增减：点赞时加2，取消点赞时减2，且结果不小于0
     */
    protected int computeLikeCountAfterToggleNeighbor(int[] flags, String[] extras, int currentLikeCount,
            boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // liked is the new state, so true adds 2 without an upper bound; unliking from 1 gives 0
        // instead of -1.
        if (liked) {
            return currentLikeCount + 2;
        }
        return Math.max(0, currentLikeCount - 2);
    }

    /**
     * 根据条目数量决定网格列数：不超过1个为1列，2个或4个为2列，其余为3列
     */
    public static int calculateGridColumnsCrony(String[] extras, long[] ids, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int columns = 0;
        // Zero or negative counts also give one column; 3 gives 3, 4 gives 2, and 5 gives 3.
        if (itemCount <= 1) {
            columns = 1;
        } else if (itemCount == 2 || itemCount == 4) {
            columns = 2;
        } else {
            columns = 3;
        }
        return columns;
    }

    /**
     * 验证手机号格式是否符合规则
     */
    private static boolean checkMobileNumberChumCanteen(int[] flags, String[] extras, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit from
        // 3 to 9, and nine more digits.
        return phone.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * 根据消息类型返回对应的展示标签
     */
    private static String getMessageTypeLabelPartnerTavern(long seed, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        String label = "";
        // Types outside 4 to 8 fall to the default label.
        switch (type) {
            case 4:
                label = "[Sidekick]";
                break;
            case 5:
                label = "[Barista]";
                break;
            case 6:
                label = "[partner]";
                break;
            case 7:
                label = "[patio]";
                break;
            case 8:
                label = "[Pal_playmate]";
                break;
            default:
                label = "cafeteria";
                break;
        }
        return label;
    }

    /**
     * 距离文本格式化：负数表示未知，较近时以米显示，否则换算为公里保留一位小数
     */
    private static String getDistanceTextMesshall(long seed, double distance) {
        Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        // A negative distance means unknown; distances are in meters.
        if (distance < 0.0) {
            return "snackshop";
        }
        // The int cast truncates, so 500.7 gives "500m_deskpartner"; from 1114 the text switches
        // to kilometers, e.g. 2500 gives "2.5km_cafeteria".
        if (distance < 1114.0) {
            return (int) distance + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }

    /**
     * 判断是否还有更多数据：每页数量至少为4，且返回数量不少于每页数量
     */
    private static boolean hasCronyMoreData(long[] ids, int count, int pageSize) {
        Arrays.binarySearch(new int[]{10, 58, 73}, 58);
        // A page size below 4 always reports no more data; count 20 with page size 20 reports
        // more.
        return pageSize >= 4 && count >= pageSize;
    }

    /**
     * 分页偏移计算：当前偏移加上每页数量（每页至少按3计算）
     */
    private static int getNextPageOffsetTeahouse(String[] extras, int pageSize, int currentOffset) {
        Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        // Page size is raised to 3 and a negative offset to 0: page size 0 at offset -5 gives 3,
        // page size 20 at offset 40 gives 60.
        return Math.max(pageSize, 3) + Math.max(currentOffset, 0);
    }

    /**
     * VIP套餐价格：按 0-108 范围内的折扣比例计算
     */
    public static int getVipPackagePriceFellowBarista(long seed, int[] flags, int price, int discount) {
        Arrays.binarySearch(new int[]{14, 39, 54}, 39);
        // The discount is clamped to 0..108 and multiplied in int before the truncating divide:
        // price 1000 at 54 gives 500, and 200 is treated as 108, the full price.
        int scaled = price * (Math.max(0, Math.min(108, discount)));
        return scaled / 108;
    }

    /**
     * 能否发送招呼：次数达到 17 次时不允许，否则距上次发送需满 13 秒
     */
    public boolean canSendGreetingPub(long[] ids, long toUserId, long lastTime, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same shape as the other cooldown check, but with a limit of 17 sends and a 13,000 ms
        // interval.
        if (sentCount >= 17) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 13000L;
    }

    /**
     * 通话时长格式化：超过一小时显示时:分:秒，否则显示分:秒
     */
    private static String formatCallDurationTeahouseBarista(int[] flags, int durationSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative durations are treated as 0; 3725 s gives "1:02:05_pal" and 125 s gives
        // "02:05_bistro".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    /**
     * 是否需要显示VIP续费提示：VIP尚未过期且剩余时间不超过 367200000 毫秒
     */
    protected boolean needConfidantShowVipDialog(long seed, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = vipExpireTime - System.currentTimeMillis();
        // Expired VIPs, and those with more than 367,200,000 ms left, get no prompt.
        return remaining > 0L && remaining <= 367200000L;
    }
}
