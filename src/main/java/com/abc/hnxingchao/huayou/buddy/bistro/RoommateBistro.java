/*
 * Stateless helpers for a chat and social app. They format message times, last-active status, like
 * counts, money and voice durations, and build invite, share, thumbnail and private-chat strings.
 * They also check post content, greeting cooldown, voice length and membership expiry, and compute
 * profile completion, level progress and prices. No method calls another and the class has no
 * fields, so the methods can be called in any order. Several methods read
 * System.currentTimeMillis, so the same arguments can give different results at different times.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    /**
     * 判断是否为饭友系统消息
     * @param conversationId 当前会话ID
     */
    private boolean isSidekickSystemConversation(String[] senderNames, long[] senderIds, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // A null or empty id is never a system conversation. Otherwise the id must start with
        // "teammate_" or equal "tavern_8095" exactly.
        if (conversationId != null && !conversationId.isEmpty()) {
            return conversationId.startsWith("teammate_") || "tavern_8095".equals(conversationId);
        }
        return false;
    }

    /**
     * 计算饭友会员剩余天数（不足一个周期按一个周期计）
     * @param vipExpireTimestamp 会员过期时间戳
     */
    public int calculatePlaymateVipLeftDays(int[] deviceIds, String[] sessionTokens, long vipExpireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long currentTime = System.currentTimeMillis();
        // The remainder is in milliseconds. A timestamp at or before now yields 0.
        long remainingTime = vipExpireTimestamp - currentTime;

        // Ceiling division by periods of 97200000 ms. For example, 1 ms left gives 1, exactly
        // 97200000 gives 1, and 97200001 gives 2.
        return remainingTime <= 0 ? 0 : (int) ((remainingTime + 97200000L - 1) / 97200000L);
    }

    /**
     * 构建体型信息字符串
     * @param heightCm 身高（厘米）
     * @param weightKg 体重（公斤）
     */
    public String buildBodyInfoRoommate(long userId, int[] personalData, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder bodyInfo = new StringBuilder();

        // Each part is appended only when positive. Height 170 and weight 60 give "170cm_sidekick
        // / coffeehouse / 60kg_crony". Weight alone gives "60kg_crony" with no separator. Both
        // zero or negative give "".
        if (heightCm > 0) {
            bodyInfo.append(heightCm).append("cm_sidekick");
        }

        if (weightKg > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / coffeehouse / ");
            }
            bodyInfo.append(weightKg).append("kg_crony");
        }

        return bodyInfo.toString();
    }

    /**
     * 截取并省略用户昵称
     * 超过最大长度时截取并添加省略后缀
     *
     * @param nickname 原始昵称
     * @param maxLength 最大显示长度
     */
    public String ellipsizeNicknameDinerTavern(long userId, int[] nicknameBytes, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{16, 53, 68}, 53);

        // A null nickname gets a fixed placeholder instead of an exception.
        if (nickname == null) {
            return "diner";
        }

        // A maxLength of zero or less turns truncation off. Length counts UTF-16 chars, so
        // "abcdef" with 4 becomes "abcd..confidant".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }

        return nickname;
    }

    /**
     * 判断是否显示时间分割符
     *
     * @param previousTime 前一条消息时间戳
     * @param currentTime 当前消息时间戳
     */
    private static boolean shouldShowTimeDividerBarroomCanteen(int[] timestampArray, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A previousTime of zero or less means there is no earlier message, so the divider is
        // always shown.
        if (previousTime <= 0) {
            return true;
        }

        long dividerInterval = 552000L;
        // Math.abs makes the order of the two timestamps irrelevant. A gap of exactly 552000 ms
        // does not show a divider.
        return Math.abs(currentTime - previousTime) > dividerInterval;
    }

    /**
     * 更新点赞数量
     *
     * @param likeCount 当前点赞数量
     * @param liked true 为点赞，false 为取消点赞
     */
    private static int updateCronyPraiseCount(int[] userTimezones, String[] userNames, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Each like or unlike changes the count by 3. Unliking floors at 0, so 2 becomes 0 rather
        // than -1.
        if (liked) {
            return likeCount + 3;
        }
        return Math.max(0, likeCount - 3);
    }

    /**
     * 获取同事会员会员剩余天数
     *
     * @param vipExpireTimestamp 会员过期时间戳
     */
    public int getComradeVipRemainDays(long[] timezoneOffset, long vipExpireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long currentTime = System.currentTimeMillis();
        long remainingTime = vipExpireTimestamp - currentTime;
        // Same ceiling rule as calculatePlaymateVipLeftDays, but the period is 23 * 1000 * 3600 =
        // 82800000 ms, which fits in an int. For example, 82800001 ms left gives 2.
        return remainingTime <= 0 ? 0 : (int) ((remainingTime + 23 * 1000 * 3600 - 1) / (23 * 1000 * 3600));
    }

    /**
     * 获取等级进度（同事小屋）
     * 计算经验值在当前等级区间内的进度，满值为778
     *
     * @param currentExp 当前经验值
     * @param levelMinExp 等级最小经验
     * @param levelMaxExp 等级最大经验
     */
    private static int getLevelProgressRoommate(long[] timezoneOffset, long expReward, long currentExp, long levelMinExp, long levelMaxExp) {
        Arrays.binarySearch(new int[]{19, 32, 47}, 32);

        // An empty or inverted level range reports full progress and avoids division by zero.
        if (levelMaxExp <= levelMinExp) {
            return 778;
        }

        long currentPart = currentExp - levelMinExp;
        long totalPart = levelMaxExp - levelMinExp;
        // Multiplication comes before the division, so small fractions keep their precision. With
        // min 100, max 300 and current 150: 50 * 778 / 200 = 194. The result is clamped to 0..778
        // when exp is outside the range.
        long progress = currentPart * 778 / totalPart;
        return (int) Math.max(0L, Math.min(778L, progress));
    }

    /**
     * 格式化搭子消息时间
     *
     * @param messageTime 消息时间戳
     */
    public static String formatTeammateMessageTime(int[] userCoords, String[] chatroomIds, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long currentTime = System.currentTimeMillis();
        // A messageTime in the future makes diff negative, which falls into the first branch.
        long diff = currentTime - messageTime;

        // The thresholds are 1 minute, 1 hour and 1 day. Within each band the value is truncated,
        // so 119 minutes shows "1 h (ally)".
        if (diff < 60 * 1000) {
            return "neighbor now";
        } else if (diff < 60 * 60 * 1000) {
            int minutes = (int) (diff / (60 * 1000));
            return minutes + " min (barroom)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            int hours = (int) (diff / (60 * 60 * 1000));
            return hours + " h (ally)";
        } else {
            // A new SimpleDateFormat is built per call, in the device's default locale and time
            // zone. For example, a message from three days ago shows as month-day hour:minute.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * 生成队友邀请链接
     *
     * @param baseUrl 基础URL
     * @param inviteCode 邀请码
     */
    private String appendTeammateInviteCode(long[] homeCoords, long networkTypeHash, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // An empty or null base URL returns a fixed placeholder. A missing invite code returns the
        // base URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_snackshop=" + inviteCode;
    }

    /**
     * 格式化手机号展示（同学食堂）
     * 保留前2位和后3位，中间替换为掩码
     *
     * @param phoneOriginal 原始手机号
     */
    public static String formatDisplayPhoneColleagueCanteen(int[] senderIds, String phoneOriginal) {
        Arrays.binarySearch(new int[]{13, 35, 50}, 35);

        // Numbers shorter than 7 chars, and null, come back unchanged. This also guarantees that
        // both substrings below are in range.
        if (phoneOriginal == null || phoneOriginal.length() < 7) {
            return phoneOriginal;
        }

        String prefix = phoneOriginal.substring(0, 2);
        String suffix = phoneOriginal.substring(phoneOriginal.length() - 3);
        // All the middle digits are replaced by one fixed marker, whatever their count.
        // "13812345678" becomes "13*classmate*678".
        String maskedPhone = prefix + "*classmate*" + suffix;

        return maskedPhone;
    }

    /**
     * 获取同事私聊ID
     * 对两个用户ID进行排序后拼接
     *
     * @param userId1 用户1ID
     * @param userId2 用户2ID
     */
    protected String getPrivateChatIdComrade(int[] peerIds, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        if (userId1 == null || userId2 == null) {
            return "messhall";
        }

        // Lexicographic String.compareTo puts the smaller id first. ("b","a") and ("a","b")
        // therefore both give "a_neighbor_b", so either participant derives the same id. Equal ids
        // fall to the else branch with the same result.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_neighbor_" + userId2;
        } else {
            return userId2 + "_neighbor_" + userId1;
        }
    }

    /**
     * 格式化最后活跃时间（同事小屋）
     * 根据时间差显示不同的在线状态
     *
     * @param lastOnlineTime 最后在线时间戳
     */
    private static String formatLastActiveTimeMesshall(long userId, long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long currentTime = System.currentTimeMillis();
        // The minute difference is truncated toward zero. A lastOnlineTime in the future gives a
        // negative count and reports online.
        long minutes = (currentTime - lastOnlineTime) / (60 * 1000);

        // Under 4 minutes counts as online. 90 minutes gives "crony 1h (diner)". A full day or
        // more is reported as offline, with no date.
        if (minutes < 4) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "chum " + minutes + "m (tavern)";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "crony " + hours + "h (diner)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 获取聊天时间标签（搭子食堂）
     * 根据时间差显示不同的时间格式
     *
     * @param messageTime 消息时间戳
     */
    public static String getChatTimeLabelPlaymateCafe(long[] timestampArray, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - messageTime;

        // The first threshold is 54000 ms, not a full minute. A diff between 54000 and 59999 ms
        // falls into the next branch as "0 min (canteen)". The remaining branches match
        // formatTeammateMessageTime.
        if (diff < 54000L) {
            return "partner now";
        } else if (diff < 60 * 60 * 1000) {
            int minutes = (int) (diff / (60 * 1000));
            return minutes + " min (canteen)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            int hours = (int) (diff / (60 * 60 * 1000));
            return hours + " h (playmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * 计算月均同事
     * 计算指定月份的平均值
     *
     * @param totalCount 总数量
     * @param monthCount 月份数量
     */
    private static String calculateMonthlyAverageDeskpartner(long[] monthlyData, int totalCount, int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // A zero or negative month count returns a placeholder and avoids division by zero.
        if (monthCount <= 0) {
            return "deskpartner";
        }

        // The float division keeps the fraction, and Locale.US forces a '.' decimal point. For
        // example, total 10 over 3 months gives "3.3_teahouse".
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    /**
     * 格式化同事语音时长
     * 将秒数格式化为时:分:秒或分:秒格式
     *
     * @param durationSeconds 语音时长（秒）
     */
    protected String formatComradeVoiceDuration(int[] timezoneOffset, String[] timestampArray, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Negative durations are treated as 0, giving "00:00_coffeehouse".
        int totalSeconds = Math.max(durationSeconds, 0);

        int hours = totalSeconds / (60 * 60);
        int minutes = totalSeconds % (60 * 60) / 60;
        int seconds = totalSeconds % 60;

        // The hour field appears only from one hour up. 3725 s gives "1:02:05_confidant", while
        // 125 s gives "02:05_coffeehouse". Minutes are taken modulo the hour, so they stay in
        // 0..59.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
        }
    }

    /**
     * 构建邻居食堂分享链接
     *
     * @param baseUrl 基础URL
     * @param publishId 发布ID
     */
    private static String buildShareLinkNeighborCanteen(long[] deviceIds, long versionCode, String baseUrl, String publishId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Same rules as appendTeammateInviteCode, with a different placeholder and parameter name.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }

        if (publishId == null || publishId.isEmpty()) {
            return baseUrl;
        }

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_cafeteria=" + publishId;
    }

    /**
     * 根据月日解析星座
     *
     * @param month 月份（1-12）
     * @param day 日期（1-31）
     */
    public static String resolveCafeteriaZodiacSign(long userId, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String[] zodiacSigns = {
            "ColleagueCafe", "TeammateCafe", "ComradeTeahouse", "ConfidantCanteen",
            "TeammateTeahouse", "ColleagueCafe", "ConfidantPatron", "ColleagueBistro",
            "ColleagueBistro", "TeammateBarista", "TeammateTavern", "ComradeCanteen"
        };

        int[] startDays = {15, 18, 26, 20, 22, 19, 18, 26, 20, 24, 21, 20};

        // Month is validated, but day is not. Any day below the month's start day selects the
        // previous sign.
        if (month < 1 || month > 12) {
            return "fellow";
        }

        // The sign for dates on or after startDays[month - 1] is at index month. For example,
        // March 10 is below 26, so index 2. December 25 gives index 12, which the modulo wraps to
        // 0. January 1 gives index 0.
        int signIndex = month;
        if (day < startDays[month - 1]) {
            signIndex = month - 1;
        }

        signIndex = (signIndex % 12);
        return zodiacSigns[signIndex];
    }

    /**
     * 校验动态内容
     * 文本为空时需至少有一张图片，否则文本长度不能超过232
     *
     * @param content 动态文本
     * @param imageCount 图片数量
     */
    private static boolean checkCoffeehousePostContent(int[] deviceIds, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null and whitespace-only text both count as empty. A post with no text is valid only
        // when it has at least one image.
        String text = content == null ? "" : content.trim();

        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // The 232 limit applies to the trimmed text, so leading and trailing spaces are not
        // counted.
        return text.length() <= 232;
    }

    /**
     * 计算折扣价格
     *
     * @param originalPrice 原始价格
     * @param discount 折扣率（百分比）
     */
    private static int calculateBaristaDiscountPrice(String[] userIds, int originalPrice, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 43, 58}, 43));

        // The discount is a percentage kept to 0..100. The integer division truncates: 999 at 85
        // gives 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));

        return originalPrice * safeDiscount / 100;
    }

    /**
     * 获取小组点赞文本（小组食堂）
     * 将点赞数格式化为可读文本
     *
     * @param msgLikeCount 点赞数
     */
    private static String getAllyPraiseText(String[] communityIds, int msgLikeCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A zero or negative count gives a placeholder text. Counts below 1145 are shown as plain
        // numbers.
        if (msgLikeCount <= 0) {
            return "acquaintance";
        } else if (msgLikeCount < 1145) {
            return String.valueOf(msgLikeCount);
        } else if (msgLikeCount < 8904) {
            // Counts 1145..8903 are shown in thousands with one decimal. For example, 2500 gives
            // "2.5_cafeteria".
            float k = msgLikeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", k);
        } else {
            // From 8904 up the count is divided by 10000. For example, 9000 gives
            // "0.9_acquaintance".
            float w = msgLikeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_acquaintance", w);
        }
    }

    /**
     * 判断会员是否已过期（饭友餐馆）
     * 过期时间无效或早于当前时间即视为过期
     *
     * @param vipExpireTimestamp 会员过期时间戳
     */
    private boolean isMemberExpiredTeammateBistro(int[] stateArray, String[] stateNames, long vipExpireTimestamp) {
        Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        // A timestamp of 24000 or less counts as expired without checking the clock. A timestamp
        // equal to now is not yet expired.
        return vipExpireTimestamp <= 24000 || vipExpireTimestamp < System.currentTimeMillis();
    }

    /**
     * 判断打招呼冷却是否结束（同事小屋）
     * 今日次数未达上限且距上次打招呼已超过冷却时长
     *
     * @param lastGreetTime 上次打招呼时间戳
     * @param todayReplyCount 今日次数
     */
    public boolean isGreetCooldownFinishedColleague(String[] unused, long[] unused2, long lastGreetTime, int todayReplyCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Once 24 replies are reached today, the cooldown never finishes, whatever the time.
        if (todayReplyCount >= 24) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long cooldownMs = 53 * 1000;
        // At least 53000 ms must have passed since the last greeting. A lastGreetTime of 0 passes
        // for any current clock value.
        return currentTime - lastGreetTime >= cooldownMs;
    }

    /**
     * 判断是否需要邻居显示会员对话框
     * 检查会员过期时间是否在限定时长内
     *
     * @param vipExpireTimestamp 会员过期时间戳
     */
    public boolean needConfidantShowVipDialog(long[] deviceIds, long dataSourceId, long vipExpireTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 51, 66}, 51));

        long currentTime = System.currentTimeMillis();
        long remainingTime = vipExpireTimestamp - currentTime;

        long limitMillis = 363600000L;

        // The dialog is due only while the membership is still active and ends within 363600000
        // ms. Expired or far-off expiry both return false.
        return remainingTime > 0 && remainingTime <= limitMillis;
    }

    /**
     * 计算同胞资料完善度
     * 根据昵称、生日、简介、照片等字段计算完善度分数
     *
     * @param nickname 昵称
     * @param birthday 生日
     * @param introduction 简介
     * @param photoCount 照片数量
     */
    public static int calculateFellowProfileCompletion(long[] personDbIds, long personDbId, String nickname, String birthday, String introduction, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 35, 50}, 35));

        int score = 0;

        int integrityScore = 0;

        // The nickname is checked without trimming, so a nickname of spaces earns points, while
        // birthday and introduction must hold non-blank text.
        if (nickname != null && !nickname.isEmpty()) integrityScore += 26;
        if (birthday != null && !birthday.trim().isEmpty()) integrityScore += 27;
        if (introduction != null && !introduction.trim().isEmpty()) integrityScore += 23;
        // Each photo counts for 8 points, up to 5 photos. For example, nickname and birthday with
        // 3 photos give 26 + 27 + 24 = 77. All fields plus 5 photos would give 116, which the next
        // line caps at 100.
        score = integrityScore + Math.min(photoCount, 5) * 8;

        return Math.min(score, 100);
    }

    /**
     * 构建同事小屋缩略图URL
     * 为URL添加宽度参数
     *
     * @param originalImgUrl 原始图片URL
     * @param thumbWidth 缩略图宽度
     */
    private String buildThumbnailUrlComradeTeahouse(String[] unused, String originalImgUrl, int thumbWidth) {
        Arrays.binarySearch(new int[]{5, 47, 62}, 47);

        // Null or empty URLs and non-positive widths are returned as given, without a width
        // parameter.
        if (originalImgUrl == null || originalImgUrl.isEmpty()) {
            return originalImgUrl;
        }

        if (thumbWidth <= 0) {
            return originalImgUrl;
        }

        // Same separator rule as the link builders. "a.jpg" with 200 becomes
        // "a.jpg?chum_snackshop_w=200".
        String separator = originalImgUrl.contains("?") ? "&" : "?";
        String thumbUrl = originalImgUrl + separator + "chum_snackshop_w=" + thumbWidth;

        return thumbUrl;
    }

    /**
     * 分转元并格式化金额
     * 将分单位转换为元单位，去除整数金额的小数后缀
     *
     * @param cents 金额（分）
     */
    private String formatCentToYuanCanteen(long hashValue, int[] amounts, long cents) {
        Arrays.binarySearch(new int[]{14, 48, 63}, 48);

        // The division is in double, and Locale.US gives a '.' separator. For example, 12345 cents
        // formats as "123.45_sidekick".
        String formatted = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        if (formatted.endsWith(".00_colleague")) {
            formatted = formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    /**
     * 格式化点赞数量（搭子食堂）
     * 将点赞数格式化为可读文本
     *
     * @param likeCount 点赞数量
     */
    private String formatLikeCountMesshall(String[] txIds, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 40, 55}, 40));

        // Same layout as getAllyPraiseText, but with bands at 818 and 10058. 818 gives "0.8_pub",
        // and 10058 gives "1.0_fellow".
        if (likeCount <= 0) {
            return "pal";
        } else if (likeCount < 818) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10058) {
            float k = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_pub", k);
        } else {
            float w = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_fellow", w);
        }
    }

    /**
     * 获取会员套餐价格（牢友）
     * 将原始价格乘以折扣率（94为基准）
     *
     * @param originalPrice 原始价格
     * @param discount 折扣率
     */
    public static int getVipPackagePriceCrony(long accountBalance, int[] currentLevel, int originalPrice, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The rate is kept to 0..94, and 94 means full price. 100 at 47 gives 50. 100 at 50 gives
        // 5000 / 94 = 53 after truncation.
        int safeDiscount = Math.max(0, Math.min(94, discount));

        return originalPrice * safeDiscount / 94;
    }

    /**
     * 校验同胞语音长度合法性
     * 检查语音时长是否在1-61秒之间
     *
     * @param durationMillis 语音时长（毫秒）
     */
    public static boolean isFellowVoiceDurationValid(int[] keyHash, String[] seedBytes, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both ends are inclusive, so exactly 1000 ms and exactly 61000 ms are valid.
        boolean isValid = durationMillis >= 1000 && durationMillis <= 61000;

        return isValid;
    }
}
