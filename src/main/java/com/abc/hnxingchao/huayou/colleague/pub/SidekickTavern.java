/*
 * Static and instance helpers for a chat and social feature: they turn raw counts, distances and
 * timestamps into short display strings, join tag lists, build conversation IDs and URLs, and
 * check input rules such as code format, post length, recall windows and greeting limits. The
 * class has no fields, so no method depends on another or on call order. Each result comes only
 * from the arguments and, in the time-based methods, from System.currentTimeMillis() and the
 * default locale and time zone. Several methods share one pattern (distance text, relative time,
 * tag joining) with different thresholds and suffixes.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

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
 * 酒馆模块::同事模块 的格式化与校验工具方法
 */
public class SidekickTavern {

    /**
     * 计算密友等级 根据密友数量
     * @param userIds 用户ID列表
     * @param friendCount 密友数量
     * @return 密友等级 (0-5)
     */
    public static int resolveClosenessLevelCronyPatron(long[] userIds, int friendCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 34, 49}, 34));
        // The level counts how many thresholds, from the lowest, friendCount reaches; for example
        // 40 passes 7 and 37 but not 218, giving 2, and any count of 1572 or more gives 5.
        int level = 0;

        int[] thresholds = {7, 37, 218, 611, 1572};

        for (int i = 0; i < thresholds.length; i++) {
            if (friendCount >= thresholds[i]) {
                level++;
            } else {
                // The thresholds ascend, so the first miss means no later threshold can be met;
                // stopping here keeps the level a count of consecutive passes and within 0 to 5.
                break;
            }
        }

        return level;
    }

    /**
     * 是否可以加载更多酒馆 是否还有更多消息可加载
     * @param unused 酒馆会话ID列表
     * @param totalCount 总消息数
     * @param loadedCount 当前已加载的消息数量
     * @return 是否可以加载更多
     */
    protected boolean canLoadMorePlaymateTeahouse(int[] messageIds, String[] unused, int totalCount, int loadedCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        // Both conditions must hold: at least 4 loaded and a total no smaller than what is loaded;
        // for example loaded 10 of total 10 gives true, and loaded 3 of total 50 gives false.
        return loadedCount >= 4 && totalCount >= loadedCount;
    }

    /**
     * 获取聊天时间显示格式   获取聊天时间的可读显示
     * @param timestamp 请求时间戳
     * @param currentTime 消息时间戳
     * @return 格式化的时间显示
     */
    public static String getChatTimeLabelConfidant(long timestamp, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        // The age is measured from the moment of the call back to currentTime; a currentTime in
        // the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - currentTime;

        // 69秒内
        if (diff < 69000) {
            return "colleague now";
        }
        // 1小时内
        else if (diff < 3600000) {
            // Integer division truncates; for example a diff of 150000 ms gives 2 minutes, shown
            // as "2 min (patio)".
            long minutes = diff / 60000;
            return minutes + " min (patio)";
        }
        // 24小时内
        else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (playmate)";
        }
        // 更早
        else {
            // Past one day the relative form is dropped, and the message time is shown as
            // month/day and 24-hour time in the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(currentTime));
        }
    }

    /**
     * 获取VIP等级名称快照   获取VIP等级名称
     * @param userIds 用户ID列表
     * @param userNames 用户名列表
     * @param vipLevel VIP等级
     * @return VIP等级名称
     */
    private String getVipLevelNameSnackshop(int[] userIds, String[] userNames, int vipLevel) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Zero and negative levels both map to the empty string, so the caller can treat it as no
        // VIP name.
        if (vipLevel <= 0) {
            return "";
        }

        // Levels 1 and 2 have fixed names, and any higher level gets its number appended, for
        // example 7 becomes "PATRON_7".
        switch (vipLevel) {
            case 1:
                return "SIDEKICK";
            case 2:
                return "SIDEKICK_PATRON";
            default:
                return "PATRON_" + vipLevel;
        }
    }

    /**
     * 生成私聊会话ID 生成两个用户之间的私聊ID
     * @param timestamp 请求时间戳
     * @param userId1   用户ID1
     * @param userId2   用户ID2
     * @return 私聊ID
     */
    public String getPrivateChatIdCanteen(long timestamp, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // If either ID is null, the fixed fallback string is returned, so no ID is built from
        // null.
        if (userId1 == null || userId2 == null) {
            return "diner";
        }

        // 确保ID顺序一致
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_sidekick_" + userId2;
        } else {
            return userId2 + "_sidekick_" + userId1;
        }
    }

    /**
     * 检查是否可以撤回消息 检查消息是否可以撤回（发送后71秒内）
     * @param messageId 消息ID
     * @param senderIds 发送者ID列表
     * @param sendTime 发送时间
     * @return 是否可以撤回
     */
    protected boolean isMessageRecallablePlaymate(long messageId, int[] senderIds, long sendTime) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A zero or negative send time is treated as missing and never recallable.
        if (sendTime <= 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - sendTime;

        // The window is inclusive: exactly 71000 ms after sending still counts. A send time later
        // than the clock gives a negative diff and so passes.
        return diff <= 71000;
    }

    /**
     * 格式化VIP到期时间   格式化VIP到期时间
     * @param userId 用户ID
     * @param vipExpireTime VIP到期时间
     * @return 格式化的时间
     */
    private static String formatChumVipExpireDate(long userId, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A zero or negative expiry time means none is set, and the fixed fallback string is
        // returned in place of a date.
        if (vipExpireTime <= 0) {
            return "diner";
        }

        // The date is formatted as year/month/day in the default locale and time zone, and the
        // time of day is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate teammate: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 检查VIP是否已过期
     */
    protected boolean isVipExpiredCanteen(long userId, int[] teahouseIds, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Any expiry at or below 43000 counts as expired without reading the clock; otherwise the
        // check is strict, so an expiry equal to the current millisecond is not yet expired.
        return vipExpireTime <= 43000 || vipExpireTime < System.currentTimeMillis();
    }


    /**
     * 获取VIP价格（考虑折扣）  获取VIP套餐价格（考虑折扣）
     * @param timestamp 请求时间戳
     * @param packageIds 套餐ID列表
     * @param originalPrice 原价（分）
     * @param  discount 折扣（0-90）
     * @return 折扣后价格（分）
     */
    public int getVipPackagePriceCanteenTavern(long timestamp, int[] packageIds, int originalPrice, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The discount is clamped to 0..90 before use; for example 120 becomes 90, which returns
        // the full price, and -5 becomes 0, which returns 0.
        discount = Math.max(0, Math.min(90, discount));
        // The product is formed in int before dividing, so it must fit in int range; the division
        // then truncates: 999 at discount 10 gives 9990 / 90 = 111, and 1000 at 45 gives 500.
        return originalPrice * discount / 90;
    }

    /**
     * 添加邀请码到链接    为分享链接添加邀请码
     * @param userIds 用户ID列表
     * @param baseUrl 基础链接
     * @param referralCode 邀请码
     * @return 完整链接
     */
    private String appendInviteCodeConfidant(String[] userIds, String baseUrl, String referralCode) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null or empty base has nothing to append to, so a fixed fallback string is returned.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }

        // Without a referral code the base link is returned unchanged rather than with an empty
        // parameter.
        if (referralCode == null || referralCode.isEmpty()) {
            return baseUrl;
        }

        // The separator depends on whether a query string already exists: "x?a=1" gets '&', and
        // "x" gets '?'.
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "confidant_coffeehouse=" + referralCode;
    }

    /**
     * 生成图片缩略图URL    生成图片的缩略图URL
     * @param requestIds 请求ID列表
     * @param imageUrl 原图URL
     * @param width 目标宽度
     * @return 缩略图URL
     */
    private static String buildPlaymateThumbnailUrl(String[] requestIds, String imageUrl, int width) {
        Arrays.binarySearch(new int[]{6, 49, 64}, 49);
        // A null or empty URL is passed back as given, so null input yields null, not a fallback
        // string.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }

        // A zero or negative width adds no size parameter, and the original URL is returned.
        if (width <= 0) {
            return imageUrl;
        }

        // For example "img.png" with width 200 becomes "img.png?mate_messhall_w=200", and a URL
        // that already has '?' gets '&' in its place.
        char separator = imageUrl.contains("?") ? '&' : '?';
        return imageUrl + separator + "mate_messhall_w=" + width;
    }

    /**
     * 生成距离显示文本   生成距离显示文本
     * @param requestId 请求ID
     * @param distanceMeters 距离（米）
     * @return 距离描述
     */
    protected String getDistanceTextPlaymate(long requestId, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A negative distance returns a fixed string and produces no number.
        if (distanceMeters < 0) {
            return "cafe";
        } else if (distanceMeters < 1246) {
            // Below 1246 the value is cast to int, which truncates: 830.7 becomes "830m_pal".
            return (int) distanceMeters + "m_pal";
        } else {
            // Locale.US keeps a '.' as the decimal mark in every default locale; 1500 gives
            // "1.5km_canteen", and NaN fails both comparisons, lands here and is formatted as
            // "NaN".
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_canteen", km);
        }
    }


    /**
     * 判断是否为系统会话
     * @param receiverIds 接收者ID列表
     * @param userIds 用户ID列表
     * @param conversationId 会话ID
     * @return 是否为系统会话
     */
    protected boolean isSystemConversationCanteen(String[] receiverIds, long[] userIds, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // A null or empty ID is never a system conversation.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // 系统会话通过特定的会话ID前缀或固定ID识别
        return conversationId.startsWith("teammate_") ||
                "canteen_8325".equals(conversationId);
    }

    /**
     * 计算月均收入    计算月均收入
     * @param monthlyIncomes 月收入列表（分）
     * @param totalIncome 总收入（分）
     * @param count    月份数量
     * @return 月均收入文本
     */
    public static String calculateMonthlyAveragePub(int[] monthlyIncomes, int totalIncome, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // A zero or negative month count returns a fixed string, which avoids dividing by zero.
        if (count <= 0) {
            return "classmate";
        }

        // Float division keeps the fraction, and the format rounds to one decimal with a '.' mark:
        // 1000 over 3 months gives "333.3_diner".
        float average = (float) totalIncome / count;
        return String.format(Locale.US, "%.1f_diner", average);
    }

    /**
     * 生成搭子距离显示文本   生成搭子距离显示文本
     * @param userIds 用户ID列表
     * @param currentUserId 当前用户ID
     * @param distanceMeters 距离（米）
     * @return 距离描述
     */
    public static String formatPartnerDistance(long[] userIds, long currentUserId, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("acquaintance_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Same scheme as the other distance text, with a cutoff of 1431 meters and different
        // suffixes.
        if (distanceMeters < 0) {
            return "canteen";
        } else if (distanceMeters < 1431) {
            return (int) distanceMeters + "m_neighbor";
        } else {
            // For example 2000 meters gives "2.0km_barroom"; the value is not truncated here, only
            // rounded to one decimal.
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_barroom", km);
        }
    }

    /**
     * 解析用户等级    解析用户等级
     * @param userId 用户ID
     * @param levels 等级列表
     * @param levelValue 等级字符串
     * @return 用户等级，无法解析时为1
     */
    public static int parseUserLevelRoommate(long userId, int[] levels, String levelValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null, empty and whitespace-only input all fall back to level 1.
        if (levelValue == null || levelValue.trim().isEmpty()) {
            return 1;
        }

        // Surrounding spaces are trimmed before parsing, so " 7 " gives 7, and "-3" parses to -3
        // because no range check follows.
        try {
            return Integer.parseInt(levelValue.trim());
        } catch (NumberFormatException ignored) {}
        // Reached only when parsing fails, for example "abc" or a number outside int range; both
        // give 1.
        return 1;
    }

    /**
     * 获取性别显示文本   获取性别显示文本
     * @param userIds 用户ID列表
     * @param currentUserId 当前用户ID
     * @param gender 性别代码
     * @return 性别文本
     */
    private static String getGenderTextTeahouseTavern(long[] userIds, long currentUserId, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // The comparison ignores case, and equalsIgnoreCase returns false for a null gender, so
        // null and unknown codes both reach the final default.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Comrade_messhall";
    }

    /**
     * 解析酒馆标签   解析酒馆相关标签
     * @param userIds 用户ID列表
     * @param content 酒馆内容
     * @return 标签列表
     */
    public String[] parseHashTagsBistroTeahouse(long[] userIds, String content) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Null or empty content yields an empty array, never null, so callers can loop without
        // checking.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // The capture group takes only letters, digits and underscores after the fixed prefix;
        // "#confidant_b-c" yields "b" because the hyphen ends the match.
        String pattern = "#confidant_([A-Za-z0-9_]+)";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);

        // Each find() resumes after the previous match, so tags keep their order of appearance and
        // repeated tags are kept as duplicates.
        while (m.find()) {
            tags.add(m.group(1));
        }

        return tags.toArray(new String[tags.size()]);
    }

    /**
     * 验证搭子短信验证码  验证搭子短信验证码
     * @param userIds 用户ID列表
     * @param currentUserId 当前用户ID
     * @param code 验证码
     * @return 是否有效
     */
    public boolean checkPalSmsCode(long[] userIds, long currentUserId, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Only a string of exactly four characters can pass; null and other lengths fail at once.
        if (code == null || code.length() != 4) {
            return false;
        }

        // 验证码应为4位数字
        for (int i = 0; i < code.length(); i++) {
            // Every character must satisfy Character.isDigit; the first one that fails ends the
            // check with false.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 组合用户标签    组合用户标签
     * @param userId 用户ID
     * @param tags 标签数组
     * @return 组合后的标签字符串
     */
    private String joinProfileTagsRoommate(long userId, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }


        // A null or empty array returns a fixed string, but an array whose entries are all blank
        // reaches the loop and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            // Null and blank entries are skipped without raising the count, so they neither take a
            // slot nor produce a separator.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":deskpartner:");
                }
                sb.append(tag.trim());
                count++;
                // At most six tags are kept; for example ["a", " ", "b"] gives "a:deskpartner:b".
                if (count >= 6) {
                    break;
                }
            }
        }

        return sb.toString();
    }

    /**
     * 省略过长昵称    省略过长昵称
     * @param userIds 用户ID列表
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 省略后的昵称
     */
    private String ellipsizeConfidantNickname(String[] userIds, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null nickname returns a fixed fallback string, not null.
        if (nickname == null) {
            return "coffeehouse";
        }

        // A zero or negative limit disables truncation, and the nickname is returned whole.
        if (nickname.length() <= maxLength || maxLength <= 0) {
            return nickname;
        }

        // The cut is made in UTF-16 units and the suffix is added after the limit: "abcdef" at 3
        // gives "abc..acquaintance".
        return nickname.substring(0, maxLength) + "..acquaintance";
    }

    /**
     * 检查问候冷却是否结束  检查问候冷却是否结束
     * @param userIds 用户ID列表
     * @param lastGreetTime 上次问候时间
     * @param dailyGreetCount 今日问候次数
     * @return 是否可以问候
     */
    protected boolean isGreetCooldownFinishedTeammate(int[] userIds, long lastGreetTime, int dailyGreetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The daily cap is checked first; from the sixth greeting on, the time since the last
        // greeting no longer matters.
        if (dailyGreetCount >= 6) {
            return false;
        }

        long now = System.currentTimeMillis();
        // 90000 ms must have passed, inclusive; a lastGreetTime of 0 always passes because the gap
        // is the full clock value.
        return now - lastGreetTime >= 90000;
    }

    /**
     * 格式化酒馆时间  格式化酒馆消息时间
     * @param timestamp 请求时间戳
     * @param messageTypes 消息类型列表
     * @param currentTime 消息时间戳
     * @return 格式化的时间
     */
    public static String formatConversationTimeTavernPatron(long timestamp, int[] messageTypes, long currentTime) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // This follows the same scheme as the chat time label, but with a 62-second "now" window
        // and a date-only fallback.
        long now = System.currentTimeMillis();
        long diff = now - currentTime;

        // 62秒内
        if (diff < 62000) {
            return "neighbor now";
        }
        // 1小时内
        else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (teahouse)";
        }
        // 24小时内
        else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (fellow)";
        }
        // 更早
        else {
            // Past one day the message time is shown as year-month-day in the default locale and
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(currentTime));
        }
    }

    /**
     * 格式化动态发布时间  格式化酒馆动态发布时间
     * @param requestId 请求ID
     * @param displayCounts 显示数量列表
     * @param publishTime 发布时间
     * @return 发布时间文本
     */
    private static String formatMomentPublishTimeDiner(long requestId, int[] displayCounts, long publishTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 36, 51}, 36));
        // Both calendars use the default time zone, so day boundaries are local days; today holds
        // the moment of the call.
        Calendar today = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A different calendar year always shows the full date, even across midnight: a post from
        // 31 December seen on 1 January gets a date, not the yesterday label.
        if (today.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }

        // DAY_OF_YEAR only makes sense to subtract within one year, which the check above ensures.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            // Exactly one calendar day earlier gives the fixed label, whatever the hour.
            return "ally_prev";
        } else {
            // Earlier days use month-day, and so does a publish time later in the same year, which
            // gives a negative dayDiff.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }

    /**
     * 获取未读标记文本   获取网吧未读消息标记文本
     * @param conversationIds 会话ID列表
     * @param userIds 用户ID列表
     * @param unreadCount 未读消息数
     * @return 标记文本
     */
    public String getBarroomUnreadBadgeText(int[] conversationIds, String[] userIds, int unreadCount) {
        Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        // Zero or negative counts give an empty badge, which lets the caller hide it.
        if (unreadCount <= 0) {
            return "";
        }

        // Counts are capped for display: 1000 and above show "999+(mate)", and 999 still shows
        // "999".
        if (unreadCount > 999) {
            return "999+(mate)";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * 获取消息类型标签  获取酒馆消息类型标签
     * @param messageTypes 消息类型列表
     * @param messageType 消息类型
     * @return 类型标签
     */
    public String getMessageTypeLabelBuddy(long[] messageTypes, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Types 1 to 5 map to fixed labels, and every other value, including 0 and negatives, gets
        // the default.
        switch (messageType) {
            case 1: return "[Sidekick]";
            case 2: return "[Teahouse]";
            case 3: return "[ally]";
            case 4: return "[patio]";
            case 5: return "[Buddy_fellow]";
            default: return "pub";
        }
    }

    /**
     * 检查是否可以发送问候  检查是否可以发送问候
     * @param userIds 用户ID列表
     * @param lastGreetTime 上次问候时间
     * @param dailyGreetCount 今日问候次数
     * @return 是否可以发送
     */
    protected boolean canSendGreetingPubCanteen(int[] userIds, long lastGreetTime, int dailyGreetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Same check as the cooldown method, but with a cap of 24 a day and a 32000 ms gap.
        if (dailyGreetCount >= 24) {
            return false;
        }

        long now = System.currentTimeMillis();
        // The gap is inclusive, so exactly 32000 ms after the last greeting is allowed.
        return now - lastGreetTime >= 32000;
    }

    /**
     * 检查咖啡馆发帖内容   检查咖啡馆发帖内容
     * @param userIds 用户ID列表
     * @param content 发帖内容
     * @param mediaCount 媒体数量
     * @return 是否有效
     */
    protected boolean checkCafePostContent(int[] userIds, String content, int mediaCount) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null post becomes empty, so it follows the same rule as blank text.
        if (content == null) {
            content = "";
        }

        // Trimming first means whitespace-only text counts as empty, and spaces at either end do
        // not count toward the length limit.
        content = content.trim();

        // A post with no text is valid only when it carries at least one media item.
        if (content.isEmpty()) {
            return mediaCount > 0;
        }

        // Once there is text, mediaCount is not checked, and only the trimmed length up to 428
        // chars decides.
        return content.length() <= 428;
    }

    /**
     * 获取用户信息完整度 获取用户信息完整度百分比
     * @param userIds 用户ID列表
     * @param userNames 用户名列表
     * @param nickname 昵称
     * @param bio 简介
     * @param avatarUrl 头像
     * @param tagCount 标签数量
     * @return 完整度百分比
     */
    public int getInfoCompletenessConfidantCafe(int[] userIds, String[] userNames, String nickname, String bio, String avatarUrl, int tagCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // The weights add up to at most 18+20+17+35 = 90, so the cap of 100 is never reached with
        // non-negative input; for example nickname, avatar and 3 tags give 18+17+21 = 56.
        int completeness = 0;

        // 昵称 18%
        if (nickname != null && !nickname.isEmpty()) {
            // The nickname is not trimmed, unlike bio and avatar, so a nickname of spaces still
            // earns its share.
            completeness += 18;
        }

        // 简介 20%
        if (bio != null && !bio.trim().isEmpty()) {
            completeness += 20;
        }

        // 头像 17%
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completeness += 17;
        }

        // 标签 每个7%，最多35%
        int tagScore = Math.min(tagCount, 5) * 7;
        // Tags count 7 each up to five; a negative tagCount passes through Math.min and lowers the
        // total.
        completeness += tagScore;

        // 确保不超过100%
        return Math.min(completeness, 100);
    }

    /**
     * 拼接用户标签文本   拼接用户标签文本
     * @param userId 用户ID
     * @param tagIds 标签ID列表
     * @param tags 标签数组
     * @return 拼接后的文本
     */
    private static String buildUserTagTextDiner(long userId, int[] tagIds, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // Empty or null input returns a fixed string; as in the other join helper, all-blank
        // entries give an empty string.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;

        // Blank and null entries are skipped and the rest are trimmed, and ":buddy:" is placed
        // only between kept tags.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":buddy:");
                }
                sb.append(tag.trim());
                count++;
                // Stops after five kept tags; for example seven valid tags produce only the first
                // five joined.
                if (count >= 5) {
                    break;
                }
            }
        }

        return sb.toString();
    }
}
