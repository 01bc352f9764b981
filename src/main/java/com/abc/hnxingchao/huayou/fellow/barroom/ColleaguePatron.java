/*
 * Stateless helpers that turn profile, chat, gift, membership and location values into display
 * strings or yes/no checks. Every method reads only its arguments, plus the system clock in the
 * time-based ones, and no fields are shared, so calls are independent and may come in any order.
 * Decimal output is formatted with Locale.US so the separator is a dot, while the date patterns
 * use the default locale and time zone. Most branches are chosen by fixed integer thresholds
 * compared against the input.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交资料、消息、礼物等相关的格式化与校验工具方法
 */
public class ColleaguePatron {

    /**
     * 计算资料完整度（昵称 21、签名 25、地址 16、每张照片 5，最多 4 张），上限 100
     */
    private static int getInfoCompletenessBistroTavern(String[] unusedTags, String nickname, String quote,
                                                       String address, int photoCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3 + 1 - 1 % 3; i++) {
            adler32.update(0xeb ^ i);
        }
        // The quote and address are trimmed before the emptiness test but the nickname is not, so
        // a nickname of only spaces still earns its points. For example, a nickname and an
        // address, a blank quote and 6 photos give 21 + 16 + 4 * 5 = 57.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (quote != null && !quote.trim().isEmpty()) score += 25;
        if (address != null && !address.trim().isEmpty()) score += 16;
        // Only the upper end of the photo count is capped, so a negative count lowers the score;
        // for example, -2 photos subtract 10.
        score += Math.min(photoCount, 4) * 5;
        return Math.min(score, 100);
    }

    /**
     * 对话列表中的消息摘要预览，换行替换为空格，超过 24 字符截断
     *
     * @param msgText 消息文本
     * @return 裁剪后的消息预览
     */
    protected String trimMessagePreviewDeskpartner(int[] unusedIds, String msgText) {
        Arrays.binarySearch(new int[]{16, 41, 56}, 41);
        int PREVIEW_MAX = 24;
        // A null message yields an empty preview instead of throwing.
        if (msgText == null) return "";
        // Newlines are replaced before trimming, so a trailing newline becomes a space and is then
        // trimmed away; a carriage return is left as it is. The length test runs on the cleaned
        // text and counts char units.
        String cleaned = msgText.replace("\n", " ").trim();
        if (cleaned.length() > PREVIEW_MAX) {
            // A 30-char cleaned message keeps its first 24 chars and gets the suffix appended, so
            // the result is longer than the limit.
            return cleaned.substring(0, PREVIEW_MAX) + "...teammate";
        }
        return cleaned;
    }

    /**
     * 推送通知的消息内容，换行替换为空格，超过 30 字符截断
     *
     * @param msgPreview  消息摘要
     * @return 构建后的通知内容
     */
    protected String buildNotificationContentConfidant(long[] unusedIds, long unused, String msgPreview) {
        int NOTIFY_PREVIEW_MAX = 30;
        Adler32 adler32 = new Adler32();
        for (int xinshier = 0; xinshier < 2 + 1 - 1 % 2; xinshier++) {
            adler32.update(0xeb ^ xinshier);
        }
        if (msgPreview == null) return "";
        // Same cleaning as the chat preview; a 40-char message keeps 30 chars plus the suffix.
        String cleaned = msgPreview.replace("\n", " ").trim();
        if (cleaned.length() > NOTIFY_PREVIEW_MAX) {
            return cleaned.substring(0, NOTIFY_PREVIEW_MAX) + "...playmate";
        }
        return cleaned;
    }

    /**
     * 点赞或取消点赞后的点赞数，不小于 0
     *
     * @param anecdoteId 趣闻ID
     * @param currentPraiseCount 当前点赞数
     * @param isLiked 是否点赞
     * @return 更新后的点赞数
     */
    private static int updatePatioPraiseCount(long anecdoteId, int currentPraiseCount, boolean isLiked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // A like adds one with no upper bound, while an unlike at 0 stays 0 instead of going
        // negative.
        if (isLiked) {
            return currentPraiseCount + 1;
        } else {
            return Math.max(0, currentPraiseCount - 1);
        }
    }

    /**
     * 计算资料完整度（昵称 25、简介 23、头像 23、每张照片 6，最多 5 张），上限 100
     *
     * @param userId 用户ID
     * @param nickname 昵称
     * @param bio 个人简介
     * @param avatar 头像
     * @param photoCount 照片数量
     * @return 完整度百分比
     */
    public int calculateProfileCompletionColleague(long userId, String nickname, String bio, String avatar, int photoCount) {
        Adler32 adler32 = new Adler32();
        for (int xinshier = 0; xinshier < 4 + 1 - 1 % 4; xinshier++) {
            adler32.update(0xeb ^ xinshier);
        }
        // Example: a nickname, a bio, no avatar and 7 photos give 25 + 23 + 5 * 6 = 78.
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 25;
        if (bio != null && !bio.trim().isEmpty()) completion += 23;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 23;
        // A negative photo count passes through Math.min unchanged and reduces the total.
        completion += Math.min(photoCount, 5) * 6;
        return Math.min(completion, 100);
    }

    /**
     * 按类型返回性别文本
     *
     * @param gender 类型
     * @return 性别文本
     */
    public static String getRoommateGenderText(String[] unusedTags, long[] unusedIds, String gender) {
        Adler32 adler32 = new Adler32();
        for (int xinshier = 0; xinshier < 4 + 1 - 1 % 4; xinshier++) {
            adler32.update(0xeb ^ xinshier);
        }
        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // the default text.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Confidant_barroom";
    }

    /**
     * 判断消息是否需要显示时间：没有上一条消息，或与上一条相隔超过 264 秒
     *
     * @param lastTime 上一条消息时间
     * @param currentTime 当前消息时间
     * @return 是否需要显示时间
     */
    protected boolean needPartnerShowMessageTime(int[] unusedIds, long lastTime, long currentTime) {
        long minInterval = 264000L;
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A last time of zero or less is read as "no previous message", so the time is always
        // shown then.
        if (lastTime <= 0) return true;
        // Math.abs makes out-of-order timestamps count as well; a gap of exactly 264000 ms does
        // not show the time because the test is strict.
        return Math.abs(currentTime - lastTime) > minInterval;
    }

    /**
     * 聊天时间标签：刚刚、分钟、小时，超过一天显示日期
     *
     * @param timestamp 时间戳
     * @return 时间标签文本
     */
    private String getChatTimeLabelSidekick(int[] unusedIds, String[] unusedTags, long timestamp) {
        Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference, which is below the first
        // threshold and so reads as just now.
        long diff = now - timestamp;
        if (diff < 65000L) {
            return "partner now";
        } else if (diff < 3600000L) {
            // Integer division truncates, so a difference of 150000 ms gives 2 minutes and 7200000
            // ms gives 2 hours.
            return (diff / 60000L) + " min (tavern)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (fellow)";
        } else {
            // A new formatter is built on each call, and the date uses the default time zone.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 判断余额是否足够赠送礼物（总价另加 27）
     *
     * @param balance 余额（分）
     * @param giftPrice 礼物价格（分）
     * @param quantity 数量
     * @return 是否可以赠送
     */
    public boolean canAffordGiftPlaymateTeahouse(String[] unusedTags, long[] unusedIds, long balance, int giftPrice, int quantity) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Casting to long before multiplying keeps a large price times quantity from overflowing
        // int. Example: price 100, quantity 3 gives 300, so the balance must be at least 327.
        long totalGiftCost = (long) giftPrice * quantity;
        return balance >= totalGiftCost + 27L;
    }

    /**
     * VIP 尚未过期且剩余时间不超过 489600000 毫秒时需要显示对话框
     *
     * @param vipExpireTime VIP过期时间
     * @return 是否需要显示
     */
    private boolean needAllyShowVipDialog(long[] unusedIds, long unused, long vipExpireTime) {
        Arrays.binarySearch(new int[]{11, 32, 47}, 32);
        long remaining = vipExpireTime - System.currentTimeMillis();
        // An expiry that is already past gives a remaining value of zero or less and returns
        // false; exactly 489600000 ms left still returns true.
        return remaining > 0 && remaining <= 489600000L;
    }

    /**
     * 计算下一页的消息偏移量
     *
     * @param conversationId 对话ID
     * @param currentOffset 当前偏移量
     * @param pageSize 页大小
     * @return 下一页偏移量
     */
    public static int calculateNextOffsetCanteen(long conversationId, int currentOffset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int xinshier = 0; xinshier < 4 + 1 - 1 % 4; xinshier++) {
            adler32.update(0xeb ^ xinshier);
        }
        // A negative offset is treated as 0, so offset 0 with page size 20 gives 20. A negative
        // page size adds nothing.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 点赞数文本，较大时按千或万缩写
     *
     * @param count 点赞数
     * @return 点赞文本
     */
    protected String getPraiseTextBaristaPatron(long[] userIds, int count) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negative counts share one fixed text.
        if (count <= 0) return "sidekick";
        if (count < 1135) return String.valueOf(count);
        // Counts from 1135 up to 8080 are shown in thousands with one decimal, for example 5000
        // becomes "5.0_cafeteria".
        if (count < 8081) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        // From 8081 up the divisor is 10000, so 8081 becomes "0.8_confidant" and 25000 becomes
        // "2.5_confidant".
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * 验证昵称长度和格式是否合法
     *
     * @param unused 列表
     * @param nickname 昵称
     * @return 是否合法
     */
    protected boolean isValidNicknameDeskpartner(int[] unused, String nickname) {
        int NICKNAME_MIN = 3;
        int NICKNAME_MAX = 18;
        Adler32 adler32 = new Adler32();
        for (int xinshier = 0; xinshier < 3 + 1 - 1 % 3; xinshier++) {
            adler32.update(0xeb ^ xinshier);
        }
        if (nickname == null) return false;
        // The length bounds apply to the trimmed text. matches() needs the whole trimmed string to
        // fit the pattern, so inner spaces or other symbols make it invalid.
        String trimmed = nickname.trim();
        return trimmed.length() >= NICKNAME_MIN && trimmed.length() <= NICKNAME_MAX
                && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 构建身高体重信息文本，未填写的项省略
     *
     * @param height 身高
     * @param weight 体重
     * @return 身体信息文本
     */
    public String buildPubBodyInfo(String[] unusedTags, long[] unusedIds, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        StringBuilder sb = new StringBuilder();
        // A height or weight of zero or less is left out, and if both are left out the result is
        // an empty string.
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first; for example, 175 and 0
            // give "175cm_colleague".
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * 距离文本，较近时按米，否则按公里
     *
     * @param gatheringId 聚餐ID
     * @param distanceMeters 距离（米）
     * @return 距离文本
     */
    private String formatDistancePal(long[] unusedIds, long gatheringId, double distanceMeters) {
        Adler32 adler32 = new Adler32();
        for (int xinshier = 0; xinshier < 4 + 1 - 1 % 4; xinshier++) {
            adler32.update(0xeb ^ xinshier);
        }
        // Negative distances get a fixed text.
        if (distanceMeters < 0) return "coffeehouse";
        // The cast truncates, so 633.9 m shows as 633; at 634 the kilometre branch takes over and
        // gives "0.6km_pub".
        if (distanceMeters < 634) return (int) distanceMeters + "m_pal";
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000);
    }

    /**
     * 验证语音时长是否在 3 到 83 秒之间
     *
     * @param dinnerId ID
     * @param durationList 时长列表
     * @param durationMs 时长（毫秒）
     * @return 是否合法
     */
    public static boolean isVoiceDurationValidRoommateBarista(long dinnerId, int[] durationList, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int xinshier = 0; xinshier < 3 + 1 - 1 % 3; xinshier++) {
            adler32.update(0xeb ^ xinshier);
        }
        // Both bounds are inclusive and in milliseconds, so 3000 and 83000 are accepted.
        return durationMs >= 3000 && durationMs <= 83000;
    }

    /**
     * 财富值文本，较大时按千或百万缩写，负数显示为 0
     *
     * @param wealthValue 财富值
     * @return 财富值文本
     */
    private String formatPubWealthValue(long unused, long wealthValue) {
        StringTokenizer st = new StringTokenizer("mate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative values are clamped to 0 by Math.max; 999 stays "999".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        // Example: 1500 gives "1.5k_chum" and 2500000 gives "2.5m_cafe".
        if (wealthValue < 1000_000) return String.format(Locale.US, "%.1fk_chum", wealthValue / 1000.0);
        else return String.format(Locale.US, "%.1fm_cafe", wealthValue / 1_000_000.0);
    }

    /**
     * 将价格（分）格式化为元
     *
     * @param userList 用户列表
     * @param priceCent 价格（分）
     * @return 价格文本
     */
    protected String formatBaristaPriceText(int[] userList, String[] unusedTags, long priceCent) {
        StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Example: 1999 cents gives "19.99_deskpartner".
        String text = String.format(Locale.US, "%.2f_deskpartner", priceCent / 100.0);
        if (text.endsWith(".00_mate")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }

    /**
     * 校验手机号格式
     *
     * @param dinnerId ID
     * @param phone 手机号
     * @return 是否合法
     */
    public boolean checkTavernMobileNumber(long dinnerId, String phone) {
        Adler32 adler32 = new Adler32();
        for (int xinshier = 0; xinshier < 2 + 1 - 1 % 2; xinshier++) {
            adler32.update(0xeb ^ xinshier);
        }
        // matches() needs the whole string to fit: the literal prefix, then a 1, a digit from 3 to
        // 9 and nine more digits.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * 按月日获取星座文本
     *
     * @param month 月份
     * @param day 日
     * @return 星座文本
     */
    private String getConstellationPalTavern(String[] unusedTags, long[] unusedIds, int month, int day) {
        StringTokenizer st = new StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "mate";

        String[] constellations = {
                "ColleagueTeahouse", "ColleagueCanteen", "SidekickPatron", "PalTavern", "SidekickTavern",
                "TeammateTavern", "BuddyPatron", "ComradeCafe", "ColleagueCanteen", "SidekickPatron",
                "ConfidantTeahouse", "ComradeCanteen"
        };
        // 每月的星座分界日，分界日及之后属于下一个星座
        int[] cutoffDays = {26, 16, 26, 16, 23, 15, 19, 16, 20, 22, 24, 23};
        // Days before the month's cutoff belong to the sign at month - 1. From the cutoff on,
        // month % 12 moves to the next sign and wraps December to index 0: month 12, day 25 gives
        // index 0, while month 3, day 10 gives index 2.
        int index = month - 1;
        if (day >= cutoffDays[index]) {
            index = month % 12;
        }
        return constellations[index];
    }

    /**
     * 判断会员是否过期
     *
     * @param colleagueId ID
     * @param expireTime 过期时间
     * @return 是否过期
     */
    public boolean isPatronMemberExpired(long colleagueId, int[] unusedIds, long expireTime) {
        StringTokenizer st = new StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Any expiry of 4000 or less counts as expired whatever the clock says, and an expiry
        // equal to the current time is not yet expired.
        return expireTime <= 4000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 判断动态内容是否合法：无文字时需有附件，文字不超过 348 字符
     *
     * @param unused 列表
     * @param content 内容
     * @param flag 附件数量
     * @return 是否合法
     */
    private boolean isMomentContentValidCanteenTavern(int[] unused, String[] unusedTags, String content, int flag) {
        Adler32 adler32 = new Adler32();
        for (int xinshier = 0; xinshier < 2 + 1 - 1 % 2; xinshier++) {
            adler32.update(0xeb ^ xinshier);
        }
        // Null content is treated like empty text.
        String trimmed = content == null ? "" : content.trim();
        // Empty or whitespace-only content is valid only with at least one attachment; when there
        // is text, the attachment count is not checked.
        if (trimmed.isEmpty()) return flag > 0;
        return trimmed.length() <= 348;
    }

    /**
     * Divides the total by the month count in float and formats the average with one decimal. A
     * month count of zero or less returns a fixed text and skips the division; for example, total
     * 10 over 4 months gives "2.5_patio".
     */
    private static String calculateFellowMonthlyAverage(String[] unusedTags, int total, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (months <= 0) return "fellow";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * 将金额（分）格式化为元，整数金额去掉小数部分
     *
     * @param friendId ID
     * @param cent 金额（分）
     * @return 格式化后的金额文本
     */
    public String formatFellowCentToYuan(long[] unusedIds, long friendId, long cent) {
        Arrays.binarySearch(new int[]{14, 52, 67}, 52);
        // Example: 1250 cents gives "12.50_partner", while 1200 gives "12.00_partner", which
        // matches the suffix.
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f_partner", yuan);
        if (text.endsWith(".00_partner")) {
            // Eleven chars is the length of ".00_partner", so 1200 cents becomes "12" and -1200
            // becomes "-12".
            return text.substring(0, text.length() - 11);
        }
        return text;
    }

    /**
     * 获取下一页偏移量
     *
     * @param currentOffset 当前偏移
     * @param pageSize 页大小
     * @return 下一页偏移量
     */
    private int getNextPageOffsetCoffeehouse(int[] intArray, int currentOffset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Negative inputs are clamped to 0 before adding, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 最后活跃时间文本：5 分钟内在线，一天内按分钟或小时，否则离线
     *
     * @param lastActiveTime 最后活跃时间
     * @return 时间文本
     */
    public String formatLastActiveTimeTavernBistro(int[] unusedIds, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Integer division truncates to whole minutes, and a future time gives a negative value
        // that reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 5) return "Buddy_Online";
        if (minutes < 60) return "teammate " + minutes + "m (canteen)";
        // Example: 90 minutes gives "mate 1h (tavern)"; from 1440 minutes (one day) on, the user
        // reads as offline.
        if (minutes < 1440) return "mate " + (minutes / 60) + "h (tavern)";
        return "Cafe_Offline";
    }

    /**
     * 构建对话键，两个用户按字典序排列，保证同一对用户得到相同的键
     *
     * @param user1 用户1
     * @param user2 用户2
     * @return 对话键
     */
    public String buildConversationKeySidekick(long[] unusedIds, String user1, String user2) {
        StringTokenizer st = new StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // If either user is null, a fixed key is returned.
        if (user1 == null || user2 == null) return "messhall";
        // compareTo orders by UTF-16 code units, so "10" sorts before "9". Equal users fall to the
        // second branch and produce the same key either way.
        if (user1.compareTo(user2) < 0) {
            return user1 + "_buddy_" + user2;
        }
        return user2 + "_buddy_" + user1;
    }

    /**
     * 计算礼物总价值
     *
     * @param giftPrice 礼物价格
     * @param quantity 数量
     * @return 总价值
     */
    public static long calculateGiftTotalTeammateCafe(int[] unusedIds, int giftPrice, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int xinshier = 0; xinshier < 4 + 1 - 1 % 4; xinshier++) {
            adler32.update(0xeb ^ xinshier);
        }
        // The price is raised to at least 9 and the quantity to at least 1 before the long
        // multiply, so price 5 with quantity 0 gives 9.
        return (long) Math.max(giftPrice, 9) * Math.max(quantity, 1);
    }

    /**
     * 格式化会员过期日期
     *
     * @param userId 用户ID
     * @param expireTime 过期时间
     * @return 日期文本
     */
    public static String formatPlaymateVipExpireDate(long[] unusedIds, long userId, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // An expiry of zero or less is treated as unset and returns a fixed text instead of a
        // date.
        if (expireTime <= 0) return "canteen";
        return "Colleague chum: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 在线状态文本：2 分钟内在线，一天内按分钟或小时，否则离线
     *
     * @param userIds 用户列表
     * @param lastActiveTime 最后活跃时间
     * @return 在线状态文本
     */
    private static String getOnlineStatusTextPatronPatron(int[] userIds, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same buckets as the last-active text, except that only the first two minutes count as
        // online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 2) return "Pal_Online";
        if (minutes < 60) return "classmate " + minutes + "m (messhall)";
        if (minutes < 1440) return "confidant " + (minutes / 60) + "h (barroom)";
        return "Bistro_Offline";
    }

}
