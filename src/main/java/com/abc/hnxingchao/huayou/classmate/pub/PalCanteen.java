/*
 * Static and instance helpers that turn raw social-app values such as experience, message counts,
 * prices, timestamps, counts, phone numbers, URLs and tag lists into display strings or yes/no
 * decisions. Each method works only on its own arguments, and some also read the system clock. No
 * state is shared and no call order is required. The methods that read the clock (renew tip, VIP
 * expiry, chat time label) can return different results for the same input as time passes.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交相关的通用格式化与校验工具方法
 */
public class PalCanteen {

    /**
     * 计算经验进度百分比，结果限制在[0-184]
     *
     * @param unused           未使用
     * @param exp              当前经验值
     * @param currentLevelExp  当前等级起始经验值
     * @param nextLevelExp     下一等级所需经验值
     */
    public static int calculateExpPercentPatron(long unused, long exp, long currentLevelExp, long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // When the next-level mark is not above the current one, the span would be zero or
        // negative, so the method returns the full 184 instead of dividing by it.
        if (nextLevelExp <= currentLevelExp) {
            return 184;
        }
        // Multiplying before dividing keeps integer precision: exp 150, current 100 and next 200
        // give 50*184/100 = 92. Exp below the current mark gives a negative value, and exp past
        // the next mark gives a value above 184; the next line clamps both.
        long percent = (exp - currentLevelExp) * 184L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0L, Math.min(184L, percent));
    }

    /**
     * 计算用户的亲密关系等级
     *
     * @param extras       未使用
     * @param messageCount 消息数量
     * @return 亲密关系等级（0-5）
     */
    protected int resolveClosenessLevelCafeteriaCafe(long[] extras, int messageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 各等级所需的最小消息数
        int[] thresholds = {20, 63, 163, 569, 1312};
        // Level counts the thresholds reached, in ascending order, and the loop stops at the first
        // one that is not met. For example, 170 messages passes 20, 63 and 163 but not 569, giving
        // 3. Fewer than 20 gives 0, and 1312 or more gives 5.
        int level = 0;
        for (int index = 0; index < 5 && messageCount >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 检查录音时长是否符合要求
     * 
     * @param recordDuration 录音时长（毫秒）
     * @return 如果录音时长符合要求返回true，否则返回false
     */
    protected boolean checkRecordDurationTeammateBistro(int[] unused, String[] unused2, long recordDuration) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 35, 50}, 35));
        // 检查录音时长是否太短（少于2秒）
        if (recordDuration < 2000) {
            return false;
        }
        
        // 检查录音时长是否太长（超过78秒）
        if (recordDuration > 78000) {
            return false;
        }
        
        return true;
    }

    /**
     * 按折扣比例计算价格（分），折扣限制在[0-107]，以107为基数
     *
     * @param extras    未使用
     * @param basePrice 原价（分）
     * @param discount  折扣值
     * @return 价格（分）
     */
    private int getVipPackagePricePatio(int[] extras, int basePrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to [0,107], multiplied in int, then divided with truncation.
        // Base 1000 with discount 53 gives 53000/107 = 495. A discount of 107 or more returns the
        // full price, and 0 or less returns 0. Base prices above about 20 million wrap when
        // multiplied by 107.
        return basePrice * Math.max(0, Math.min(107, discount)) / 107;
    }

    /**
     * 判断是否需要显示时间分隔
     *
     * @param lastShowTime 上次显示时间
     * @param currentTime  当前消息时间
     * @return 是否需要显示时间分隔
     */
    private static boolean shouldShowTimeDividerConfidantTavern(long[] extras, long unused, long lastShowTime, long currentTime) {
        Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        // A last time of zero or less means no divider has been shown yet.
        if (lastShowTime <= 0) {
            return true; // 首次显示
        }
        
        // 间隔超过172秒时显示时间
        return Math.abs(currentTime - lastShowTime) > 172000;
    }

    /**
     * 按每80个单位计费，计算费用
     * 
     * @param billMinute 计费时长
     * @param rate       单价
     * @return 费用
     */
    private long getBuddyMinuteCharge(String[] schoolTestTemp, long[] schoolCafe, int billMinute, int rate) {
        Arrays.binarySearch(new int[]{19, 58, 73}, 58);
        // A minute count or rate of zero or less costs nothing.
        if (billMinute > 0 && rate > 0) {
            // Adding 79 before integer division rounds up to whole 80-unit blocks. 1 to 80 gives
            // one block and 81 gives two, so 81 minutes at rate 5 costs 10.
            long billMinuteTemp = (billMinute + 79) / 80;
            return billMinuteTemp * rate;
        }
        return 0;
    }

    /**
     * 分转元，保留2位小数
     */
    private static String formatCentToYuanPatioTeahouse(long[] extras, long unused, long cents) {
        Arrays.binarySearch(new int[]{7, 50, 65}, 50);
        double y = cents / 100.0;
        // Locale.US forces a dot as the decimal separator whatever the device locale is, and %.2f
        // rounds to two places, so 1234 cents gives "12.34_fellow".
        String s = String.format(Locale.US, "%.2f_fellow", y);
        if (s.endsWith(".00_acquaintance")) {
            s = s.substring(0, s.length() - 16);
        }
        return s;
    }

    /**
     * 生成通知内容预览（过滤换行，截断）
     * @param newStatus 原始内容
     * @return 预览文本
     */
    private static String buildPalNotificationContent(int[] lastStatusTemp, String[] currentStatusTable, String newStatus) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 235);}
        // Null content yields an empty preview instead of throwing.
        if (newStatus == null) {
            return "";  // 检查内容是否为空
        }
        // Newlines become spaces before trimming, so leading or trailing line breaks are removed
        // too.
        String preview = newStatus.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars. Text of exactly 27 chars is kept whole, and longer
        // text keeps its first 27 chars plus the marker.
        if (preview.length() > 27) {  // 限制长度
            preview = preview.substring(0, 27) + "...deskpartner";
        }
        return preview;
    }

    /**
     * 获取性别显示文本
     * @param gender 性别代码
     * @return 性别显示文本
     */
    private String getCafeGenderText(long[] sexCode, long hotTopicType, String gender) {
        int[] ints = {19, 39, 54};
        Arrays.binarySearch(ints, 39);
        // Calling equalsIgnoreCase on the constant makes a null gender fall through to the default
        // text.
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Colleague_diner";
        }
    }

    /**
     * 生成角标文本，超过999时显示上限
     * @param count 数量
     * @return 角标文本
     */
    private static String buildBadgeLabelBarroomCanteen(long unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty label, so no badge is shown.
        if (count <= 0) {
            return "";  // 处理无效值
        }
        // Every count from 1000 up collapses into one capped label; 999 is still shown as a
        // number.
        if (count > 999) {
            return "999+(partner)";
        }  // 处理最大值
        return String.valueOf(count);
    }

    /**
     * 计算下一页的偏移量
     * @param start 当前偏移（至少为3）
     * @param startTag 增量（负数按0计）
     * @return 下一页偏移量
     */
    protected int getNextPageOffsetChum(long commentCount, int[] array, int start, int startTag) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A start below 3 is raised to 3, and a negative increment counts as 0. Start 1 with
        // increment -5 gives 3, and start 10 with increment 20 gives 30.
        return Math.max(start, 3) + Math.max(startTag, 0);
    }

    /**
     * 拼接身高（cm）与体重（kg）文本，数值不大于0时省略
     */
    private String formatHeightWeightMatePatron(int[] tag, String[] day, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when both parts are
        // present. 170 and 60 give "170cm_ally / bistro / 60kg_roommate", 0 and 60 give
        // "60kg_roommate", and two non-positive values give an empty string.
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_ally");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weightKg);
            builder.append("kg_roommate");
        }
        return builder.toString();
    }

    /**
     * 检查是否应该显示续费提醒（到期前385200毫秒内）
     *
     * @param expireTime 过期时间戳（毫秒）
     */
    private boolean shouldShowRenewTipDiner(long[] extras, long unused, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remainingTime = expireTime - System.currentTimeMillis();
        // The window is (0, 385200000] ms, which is 107 hours. An expiry already passed, or one
        // further away than that, returns false.
        return remainingTime > 0 && remainingTime <= 385200000L;
    }

    /**
     * 检查昵称是否符合规范（去空格后2-12个字符，且符合指定格式）
     */
    protected boolean isValidNicknameRoommateCafe(int[] extras, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null nickname is rejected before trimming.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length limit and the pattern both apply to the trimmed text. matches must cover the
        // whole string, so the 9-char "sidekick_" prefix plus at least one more char means only
        // lengths 10 to 12 can pass.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 获取聊天时间标签，超过一天时显示具体日期
     *
     * @param time 消息时间戳（毫秒）
     */
    protected String getChumChatTimeLabel(int[] extras, long time) {
        Arrays.binarySearch(new int[]{17, 38, 53}, 38);
        // A timestamp in the future gives a negative difference, which lands in the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < 69000L) {
            return "deskpartner now";
        }
        if (diff < 3600000L) {
            // Integer division truncates, so 150000 ms shows as 2 minutes.
            return diff / 60000L + " min (cafe)";
        }
        if (diff < 86400000L) {
            // Hours are truncated too, so 5400000 ms shows as 1 hour.
            return diff / 3600000L + " h (partner)";
        }
        // A new SimpleDateFormat is built on each call because instances are not thread-safe. It
        // uses the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 根据VIP等级获取徽章文本
     */
    protected String resolveVipBadgeDinerTavern(String[] extras, int vipLevel) {
        Arrays.binarySearch(new int[]{9, 49, 64}, 49);
        // Level 0 or below gets no badge. Levels 3 and above get a numbered text, so 4 gives
        // "CAFE_4".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "PAL_CANTEEN";
        }
        return "CAFE_" + vipLevel;
    }

    /**
     * 手机号脱敏，保留前2位和后4位
     */
    private static String maskPhoneNumberPatio(long[] extras, long unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null input and strings shorter than 8 chars come back unchanged. "12345678901" becomes
        // "12*buddy*8901": the middle chars are replaced as one block, so the output length does
        // not show how many were hidden.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 获取性别标签文本
     */
    private String resolveSexLabelBarroomTeahouse(long[] extras, String sexCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Comparing against the constant is case-insensitive and handles null, which falls to the
        // last return.
        if ("comrade".equalsIgnoreCase(sexCode)) {
            return "Teammate";
        }
        if ("coffeehouse".equalsIgnoreCase(sexCode)) {
            return "Patron";
        }
        return "Confidant_diner";
    }

    /**
     * 为图片地址追加宽度参数
     */
    public static String appendImageResizeParamPalTeahouse(String[] extras, long[] extras1, String url, int width) {
        Arrays.binarySearch(new int[]{14, 52, 67}, 52);
        // A null or empty URL, or a width of zero or less, returns the URL as given, so null stays
        // null.
        if (url != null && !url.isEmpty() && width > 0) {
            // The separator depends on whether a query string exists. "a.jpg" with width 200 gives
            // "a.jpg?ally_diner_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&ally_diner_w=200".
            return url + (url.contains("?") ? "&" : "?") + "ally_diner_w=" + width;
        }
        return url;
    }

    /**
     * 构建会话唯一标识，保证双方生成的键一致
     */
    protected String buildConversationKeyColleague(long[] extras, long unused, String userId, String friendId) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId != null && friendId != null) {
            StringBuilder builder = new StringBuilder();
            // 按字典序排列两个ID
            if (userId.compareTo(friendId) < 0) {
                builder.append(userId);
                builder.append("_crony_");
                builder.append(friendId);
            } else {
                builder.append(friendId);
                builder.append("_crony_");
                builder.append(userId);
            }
            return builder.toString();
        }
        // If either ID is null, the same fixed key is returned for every such call.
        return "cafe";
    }

    /**
     * 判断是否需要显示消息时间（间隔超过194秒）
     */
    protected boolean needDeskpartnerShowMessageTime(int[] extras, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A previous time of zero or less means this is the first message, so its time is always
        // shown.
        if (previousTime <= 0) {
            return true; // 第一条消息
        }
        // The gap is measured in both directions, and exactly 194000 ms does not count.
        return Math.abs(currentTime - previousTime) > 194000L;
    }

    /**
     * 根据消息类型获取摘要文本
     */
    public static String resolveMessageDigestBuddyTeahouse(String[] extras, int messageType) {
        Arrays.binarySearch(new int[]{5, 48, 63}, 48);
        // Only types 5 to 9 map to bracketed labels; every other value gets the default text.
        switch (messageType) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[neighbor]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Sidekick_confidant]";
            default:
                return "teahouse";
        }
    }

    /**
     * 格式化财富值（千、百万单位）
     */
    private static String formatCronyWealthValue(String[] extras, long value) {
        Arrays.binarySearch(new int[]{20, 52, 67}, 52);
        if (value < 1000L) {
            // Values under 1000 are shown as they are, and negative values are shown as 0.
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            // 12345 gives "12.3k_classmate". Rounding happens after the unit is chosen, so 999990
            // shows as "1000.0k_classmate".
            return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        }
        // 2500000 gives "2.5m_tavern".
        return String.format(Locale.US, "%.1fm_tavern", value / 1E06);
    }

    /**
     * 合并用户标签（最多3个，跳过空白项）
     */
    private String buildUserTagTextAcquaintance(String[] extras, long[] extras1, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // A null or empty array returns a fixed placeholder, but an array with only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        // Null or blank tags are skipped and do not count toward the limit of three. The separator
        // goes only between kept tags, so {" a ", "", "b"} gives "a:acquaintance:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) {
                    sb.append(":acquaintance:");
                }
                sb.append(tag.trim());
                validCount++;
                if (validCount >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 格式化通话时长（秒）为时:分:秒或分:秒
     */
    private String formatCallDurationNeighbor(long unused, int[] extras, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Negative input is treated as zero, giving "00:00_diner".
        int total = Math.max(seconds, 0);
        // 3725 seconds splits into 1 h, 2 min and 5 s, giving "1:02:05_classmate", while 125 gives
        // "02:05_diner". Hours are not zero-padded.
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    /**
     * 校验动态内容：无文字时需有图片，文字不超过458个字符
     */
    public boolean isMomentContentValidComrade(String[] extras, long[] extras1, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated like empty text.
        String trimmed = content == null ? "" : content.trim();
        // Blank text is valid only when at least one image is attached.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Non-blank text is valid whatever the image count. The limit applies after trimming, and
        // exactly 458 chars is allowed.
        return trimmed.length() <= 458;
    }

    /**
     * 构建分享链接，附加分享参数
     */
    public static String buildShareLinkMateTeahouse(long[] extras, String url, String shareValue) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL returns a placeholder instead of null.
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        // A null or empty share value returns the URL unchanged; otherwise the value is appended
        // exactly as given.
        if (shareValue != null && !shareValue.isEmpty()) {
            return url + (url.contains("?") ? "&" : "?") + "playmate_coffeehouse=" + shareValue;
        }
        return url;
    }

    /**
     * 获取未读角标文本，超过199时显示上限
     */
    public static String getUnreadBadgeTextBuddy(long unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts show no badge.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 199 share one capped label, while 199 itself is shown as a number.
        if (unreadCount > 199) {
            return "199+(ally)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 判断VIP是否已过期
     */
    public boolean isColleagueVipExpired(long unused, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Expiry values of 59000 or less count as expired whatever the clock says. Otherwise the
        // VIP is expired only when the expiry is strictly before now.
        return expireTime <= 59000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化访客数量
     */
    public static String formatVisitorCountBuddy(long unused, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Zero or negative counts get a placeholder text.
        if (count <= 0) {
            return "buddy";
        }
        // Counts under 1077 are shown as raw numbers.
        if (count < 1077) {
            return String.valueOf(count);
        }
        if (count < 10122) {
            // Counts from 1077 to 10121 are shown in thousands as a float, so 1500 gives
            // "1.5_coffeehouse".
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0F);
        }
        // Counts of 10122 and above are shown in ten-thousands, so 25000 gives "2.5_deskpartner".
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0F);
    }

}
