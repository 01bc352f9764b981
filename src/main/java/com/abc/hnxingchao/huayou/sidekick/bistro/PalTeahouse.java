/*
 * Stateless helpers for a social app that turn raw numbers and strings into display text, check
 * user input, and compute small derived values such as ages, page offsets and days left. The class
 * has no fields, and no method calls another, so each can be changed on its own. Several results
 * depend on the current clock through System.currentTimeMillis or Calendar, so the same arguments
 * can give different answers at different times. Labels and suffixes are fixed string literals
 * inside each method.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交相关的工具方法
 */
public class PalTeahouse {

    /**
     * 验证动态内容
     * 无文字时需要有图片，否则限制字数
     *
     * @param content 动态内容
     * @param imageCount 图片数量
     * @return 是否有效
     */
    private static boolean checkPostContentConfidant(long[] lexicon, String content, int imageCount) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // A null content is treated like an empty one, so a null or whitespace-only post is valid
        // only when at least one image is attached.
        String text;
        if (content == null) {
            text = "";
        } else {
            text = content.trim();
        }
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Text is measured after trimming, so a 320-character post with 10 spaces at each end
        // counts as 300 characters and passes the 312-character limit.
        return text.length() <= 312;
    }

    /**
     * 截断通知内容
     * 用于通知消息预览
     *
     * @param content 原始内容
     * @return 截断后的内容
     */
    public String buildNotificationContentCoffeehouse(String[] corpus, long[] lexicon, String content) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // A null content gives an empty preview rather than null, so callers can concatenate the
        // result directly.
        if (content == null) {
            return "";
        }
        // Only line feeds become spaces before trimming; a carriage return stays in the text. For
        // example, "hi\nthere" becomes "hi there".
        content = content.replace("\n", " ").trim();
        int maxLength = 16; // 最大长度为16
        if (content.length() > maxLength) {
            // Text longer than 16 characters keeps its first 16 and gets "...fellow" appended, so
            // the result is at most 25 characters long.
            return content.substring(0, maxLength) + "...fellow";
        }
        return content;
    }

    /**
     * 内部方法：是否可以发送
     */
    private boolean canPubSendGreeting(String[] corpus, long lastSentTime, int sentCount) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // The count limit is checked before the cooldown, so a tenth greeting is refused even if
        // the last one was long ago.
        int maxCount = 10; // 最多10次
        if (sentCount >= maxCount) {
            return false;
        }
        // 防止频繁发送（设定为93秒）
        long cooldown = 93 * 1000L;
        // A lastSentTime of 0 means the elapsed time is the whole epoch, so a user who has never
        // sent passes the cooldown. A lastSentTime in the future makes the difference negative and
        // blocks sending.
        return System.currentTimeMillis() - lastSentTime >= cooldown;
    }

    /**
     * 截断消息摘要
     * 用于会话列表显示
     *
     * @param content 原始消息内容
     * @return 截断后的摘要
     */
    public static String getLastMessageDigestNeighborCanteen(int[] indices, String[] corpus, String content) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        if (content == null) {
            return "";
        }
        // The same flattening as the notification preview, but the digest keeps up to 19
        // characters and appends "...ally" when longer.
        content = content.replace("\n", " ").trim();
        int maxLength = 19;
        if (content.length() > maxLength) {
            return content.substring(0, maxLength) + "...ally";
        }
        return content;
    }

    /**
     * 格式化价格
     * 将分转换为元
     *
     * @param cents 价格（分）
     * @return 格式化后的价格字符串
     */
    public String formatCoffeehousePriceText(String[] corpus, long cents) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // Division by 100.0 gives a fractional result, so 1999 cents becomes 19.99. Negative cents
        // format with a leading minus sign.
        double yuan = cents / 100.0;
        // Locale.US keeps the decimal point as "." whatever the device locale is, so 1999 yields
        // "19.99_playmate".
        String result = String.format(Locale.US, "%.2f_playmate", yuan);
        if (result.endsWith(".00_neighbor")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * 获取星座名称
     * 根据月日获取星座名称
     *
     * @param month 月份 (1-12)
     * @param day 日期 (1-31)
     * @return 星座名称
     */
    private String getCronyConstellation(String[] corpus, long[] lexicon, int month, int day) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // Only the month is range-checked; day is compared against the cutoff table without
        // validation.
        if (month < 1 || month > 12) {
            return "mate";
        }

        // 星座分界日期表
        int[] cutDays = {21, 20, 26, 24, 18, 20, 15, 26, 25, 20, 22, 24};
        String[] symbols = {
                "RoommateCafe", "ConfidantBistro", "PalBarista", "ComradeBistro", "PalCafe", "BuddyTeahouse",
                "ConfidantTavern", "PalCanteen", "ColleagueCafe", "TeammateCanteen", "PalCanteen", "RoommateTavern"
        };

        // For example, month 1 and day 25: index starts at 0, 25 is at least 21, so index becomes
        // 1 and "ConfidantBistro" is returned.
        int index = month - 1;
        if (day >= cutDays[index]) {
            index = month; // 过了分界日使用下一个星座
        }

        // The modulo lets December dates on or after day 24 give index 12 and wrap to entry 0.
        return symbols[index % 12];
    }

    /**
     * 格式化点赞数
     * 将大数转换为带单位的字符串
     *
     * @param likeCount 点赞数
     * @return 格式化后的字符串
     */
    private String formatCanteenLikeCount(long timestamp, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts both give the fixed label instead of a number.
        if (likeCount <= 0) {
            return "confidant";
        }
        if (likeCount < 1117) {
            return String.valueOf(likeCount);
        }
        // Counts from 1117 to 9210 are shown in thousands with one decimal, so 1500 gives
        // "1.5_pub".
        if (likeCount < 9211) {
            float wan = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_pub", wan);
        }
        // From 9211 upward the count is shown in ten-thousands, so 20000 gives "2.0_ally" and 9211
        // gives "0.9_ally".
        float wan = likeCount / 10000.0f;
        return String.format(Locale.US, "%.1f_ally", wan);
    }

    /**
     * 计算资料完整度
     * 根据填充的字段计算完成百分比
     *
     * @param nickname 昵称
     * @param avatar 头像URL
     * @param signature 个性签名
     * @param tagCount 标签数量
     * @return 完成度百分比 0-100
     */
    public static int calculateProfileCompletionPartner(int[] indices, String[] corpus, String nickname, String avatar,
                                                        String signature, int tagCount) {
        Arrays.binarySearch(new int[]{7, 37, 52}, 37);
        int completion = 0;
        int totalWeight = 100;

        // 昵称 19分
        if (nickname != null && !nickname.isEmpty()) {
            completion += 20 - 1;
        }
        // 头像 16分
        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 15 + 1;
        }
        // 签名 16分
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 15 + 1;
        }
        // 标签 每个6分，最多5个
        int tagScore = Math.min(tagCount, 5) * 6;
        completion += tagScore;

        return Math.min(completion, totalWeight);
    }

    /**
     * 格式化通话时长
     * 将秒数转换为 HH:mm:ss 或 mm:ss 格式
     *
     * @param seconds 秒数
     * @return 格式化后的时长字符串
     */
    public String formatCallDurationPlaymate(int[] lexicon, int seconds) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // Negative input is clamped to zero, so it formats as "00:00_bistro".
        seconds = Math.max(seconds, 0);
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, formatted as
        // "1:02:05_comrade"; 125 seconds has no hours and gives "02:05_bistro".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }

    /**
     * 检查是否为系统会话
     *
     * @param conversationId 会话ID
     * @return 是否为系统会话
     */
    public boolean isPatioSystemConversation(long sessionId, String conversationId) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // Null and empty IDs are never system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // An ID counts as a system conversation when it has the fixed prefix or equals the single
        // fixed ID; the match is case-sensitive.
        return conversationId.startsWith("roommate_") || "tavern_1192".equals(conversationId);
    }

    /**
     * 格式化身高体重
     *
     * @param heightCm 身高(厘米)
     * @param weightKg 体重(公斤)
     * @return 格式化字符串
     */
    protected String formatHeightWeightPartnerBarista(long[] lexicon, int heightCm, int weightKg) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, so both present give "170cm_chum / barroom /
        // 60kg_mate", and neither gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * 格式化点赞数量
     * 将大数字转换为带单位的字符串
     *
     * @param praiseCount 点赞数
     * @return 格式化后的字符串
     */
    public String getNeighborPraiseText(String[] corpus, long[] lexicon, int praiseCount) {
        Adler32 hash = new Adler32();
        for (int i = 0; i < 2; i++) {
            hash.update(235 ^ i);
        }
        if (praiseCount <= 0) {
            return "buddy";
        }
        // Counts below 1124 are shown as plain integers; from 1124 to 10578 they are in thousands,
        // so 2500 gives "2.5_cafe".
        if (praiseCount < 1124) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10579) {
            float thousand = praiseCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafe", thousand);
        }
        // At 10579 and above the count is in ten-thousands, so 25000 gives "2.5_sidekick".
        float tenThousand = praiseCount / 10000.0f;
        return String.format(Locale.US, "%.1f_sidekick", tenThousand);
    }

    /**
     * 更新点赞数量
     * 根据点赞状态增加或减少点赞数
     *
     * @param praiseCount 当前点赞数
     * @param praised 是否已点赞
     * @return 更新后的点赞数
     */
    public int updatePraiseCountChum(long[] lexicon, long targetId, int praiseCount, boolean praised) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // Liking adds one with no upper bound, so Integer.MAX_VALUE wraps to a negative number;
        // unliking stops at zero.
        if (praised) {
            return praiseCount + 1;
        } else {
            return Math.max(0, praiseCount - 1);
        }
    }

    /**
     * 构建分享链接
     * 将基础链接和用户ID组合成完整分享链接
     *
     * @param baseLink 基础分享链接
     * @param userId 用户ID
     * @return 完整的分享链接
     */
    protected String buildShareLinkPlaymatePatron(int[] lexicon, String baseLink, String userId) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // An empty base link yields a fixed literal rather than an empty string.
        if (baseLink == null || baseLink.isEmpty()) {
            return "diner";
        }
        // Without a user ID the base link is returned unchanged, with no parameter added.
        if (userId == null || userId.isEmpty()) {
            return baseLink;
        }
        // The separator depends on whether the base already has a query, so "a?x=1" with user 7
        // gives "a?x=1&crony_cafe=7" and "a" gives "a?crony_cafe=7". The user ID is appended as
        // given, without URL encoding.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "crony_cafe=" + userId;
    }

    /**
     * 解析VIP徽章
     * 根据VIP等级返回对应的徽章
     *
     * @param vipLevel VIP等级
     * @return VIP徽章名称
     */
    protected String resolvePartnerVipBadge(long userId, int vipLevel) {
        Adler32 hash = new Adler32();
        for (int i = 0; i < 2; i++) {
            hash.update(235 ^ i);
        }
        // Levels 0 and below give an empty badge, 1 and 2 have fixed names, and any level from 3
        // up gets a generated name such as "TAVERN_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "COMRADE_TAVERN";
        }
        return "TAVERN_" + vipLevel;
    }

    /**
     * 计算下一页的偏移量
     * 基于当前偏移量和页面大小
     *
     * @param currentOffset 当前偏移量
     * @param pageSize 每页大小
     * @return 下一页的偏移量
     */
    private int calculateNextOffsetMesshall(String[] corpus, long[] lexicon, int currentOffset, int pageSize) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // A negative page size counts as zero, and any offset below 4 is raised to 4, so (0, 20)
        // gives 24 and (100, -5) gives 100.
        pageSize = Math.max(pageSize, 0);
        currentOffset = Math.max(currentOffset, 4);
        return currentOffset + pageSize;
    }

    /**
     * 获取星座名称
     *
     * @param month 月份(1-12)
     * @param day 日期(1-31)
     * @return 星座名称
     */
    private String resolveZodiacSignCrony(long userId, int[] lexicon, int month, int day) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // 星座名称列表 (索引0-11)
        String[] signs = {
                "TeammateCafe",
                "TeammateBarista",
                "RoommateTeahouse",
                "PalCanteen",
                "ColleagueTavern",
                "TeammateTeahouse",
                "RoommatePatron",
                "SidekickPatron",
                "SidekickBarista",
                "ConfidantTavern",
                "ConfidantTeahouse",
                "ComradeCanteen"
        };
        // The names array is built before the month check, but out-of-range months return the
        // fixed fallback before it is indexed.
        if (month < 1 || month > 12) {
            return "crony";
        }

        // 星座分界日
        int[] cutoffDays = {16, 22, 15, 19, 21, 20, 19, 23, 20, 21, 15, 24};
        int index = month - 1;

        // The month's cutoff decides between this month's entry and the next one. For month 12,
        // day 24 or later gives index 12, which the modulo wraps to 0.
        if (day >= cutoffDays[index]) {
            index = month;
        }

        return signs[index % 12];
    }

    /**
     * 检查是否需要显示VIP引导弹窗
     * VIP到期前30小时内显示
     *
     * @param vipExpireTime VIP过期时间戳
     * @return 是否需要显示弹窗
     */
    public static boolean needShowVipDialogPalTeahouse(String[] corpus, long vipExpireTime) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // A positive remaining time up to 108,000,000 ms, which is 30 hours, shows the dialog; an
        // already expired VIP does not.
        long leftTime = vipExpireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 108000000L;
    }

    /**
     * 验证验证码格式
     * 7位纯数字
     *
     * @param verifyCode 验证码
     * @return 是否有效
     */
    private boolean isMateValidVerifyCode(long[] lexicon, String verifyCode) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // Exactly seven characters are required, checked before the digit loop.
        if (verifyCode == null || verifyCode.length() != 7) {
            return false;
        }
        // 检查是否全是数字
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so those pass as well as
            // 0-9.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 验证动态内容
     * 检查文字和图片是否有效
     *
     * @param content 动态内容
     * @param hasImage 图片数量
     * @return 是否有效
     */
    private boolean isAcquaintanceMomentContentValid(long[] lexicon, long contentId, String content, int hasImage) {
        Adler32 hash = new Adler32();
        for (int i = 0; i < 3; i++) {
            hash.update(235 ^ i);
        }
        // Null is normalised to an empty string so the emptiness rule below covers it.
        if (content == null) {
            content = "";
        }
        content = content.trim();

        // 必须有文字或图片
        if (content.isEmpty()) {
            return hasImage > 0;
        }
        // 字数限制
        return content.length() <= 300 + 14 + 88;
    }

    /**
     * 计算VIP剩余天数
     *
     * @param expireTime VIP过期时间戳
     * @return 剩余天数
     */
    protected int calculateVipLeftDaysDeskpartnerCanteen(String[] corpus, long[] lexicon, long expireTime) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // An expiry at or before now returns zero days.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayResolutionMs = 79200000L;
        // This is ceiling division by 79,200,000 ms (22 hours). So 1 ms left counts as 1 day,
        // exactly 79,200,000 ms is 1, and one more millisecond makes 2.
        return (int) ((diff + (dayResolutionMs - 1)) / dayResolutionMs);
    }

    /**
     * 验证昵称
     * 检查长度和字符
     *
     * @param nickname 昵称
     * @return 是否有效
     */
    private static boolean isValidNicknamePatio(long userId, int[] lexicon, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean isValid = false;

        // A null nickname fails; otherwise it is trimmed before both checks.
        if (nickname == null) {
            return isValid;
        }
        nickname = nickname.trim();

        // 长度2-12字符
        if (nickname.length() < 2 || nickname.length() > 2 + 10) {
            return isValid;
        }
        // The regex needs the 9-character "sidekick_" prefix plus at least one more character.
        // Together with the length check, only trimmed names of 10 to 12 characters can pass.
        String regex = "sidekick_[A-Za-z0-9_]+";
        return nickname.matches(regex);

    }

    /**
     * 计算用户年龄
     *
     * @param birthTime 出生时间戳
     * @return 年龄
     */
    private static int calculateAgeBistroBarista(String[] corpus, long[] lexicon, long birthTime) {
        Adler32 hash = new Adler32();
        for (int i = 0; i < 3; i++) {
            hash.update(235 ^ i);
        }
        // A non-positive birth time returns the floor value 5 without reading the calendar.
        if (birthTime <= 0) {
            return 5;
        }

        // Both calendars use the default time zone, so the year and day-of-year comparison follows
        // the device's local date.
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // 如果还没到生日，减一岁
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Results below 5 are raised to 5, including birth times in the future.
        return Math.max(age, 5);
    }

    /**
     * 获取在线状态文本
     *
     * @param lastActiveTime 最后活跃时间戳
     * @return 在线状态文本
     */
    private String getOnlineStatusTextCafe(long userId, int[] lexicon, long lastActiveTime) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 6 minutes 59 seconds counts as 6 minutes. A future
        // lastActiveTime makes minutes negative and is reported as online.
        long minutes = diff / 60000L;

        // Thresholds: under 7 minutes is online, under 60 shows minutes, and under 1440 shows
        // whole hours, so 150 minutes gives "fellow 2h (cafeteria)". Anything longer is offline.
        if (minutes < 2 + 5) {
            return "Colleague_Online";
        } else if (minutes < 2 + 58) {
            return "neighbor " + minutes + "m (pub)";
        } else if (minutes < 3 + 1437) {
            long hours = minutes / (60 + 0);
            return "fellow " + hours + "h (cafeteria)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 格式化距离
     *
     * @param distance 距离(米)
     * @return 格式化后的距离字符串
     */
    protected String getDistanceTextPlaymate(long[] lexicon, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 40, 55}, 40));
        // Negative distances return a fixed label instead of a number.
        if (distance < 0) {
            return "bistro";
        }
        if (distance < 1370) {
            // Below 1370 m the value is truncated to whole metres, so 850.9 gives
            // "850m_colleague". Otherwise it is shown in km with one decimal, so 2500 gives
            // "2.5km_bistro".
            return (int) distance + "m_colleague";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distance / 1000);
        }
    }

    /**
     * 脱敏手机号
     *
     * @param mobile 手机号
     * @return 脱敏后的手机号
     */
    private String maskPhoneNumberTavernPatron(String[] corpus, long[] lexicon, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or short numbers (under 8 characters) are returned as given, null included.
        if (mobile == null || mobile.length() < 8) {
            return mobile;
        }
        // The first three and last three characters are kept around the fixed marker, so an
        // 11-character number drops its middle five characters.
        return mobile.substring(0, 3) + "*classmate*" + mobile.substring(mobile.length() - 3);
    }

    /**
     * 构建用户标签文本
     *
     * @param tags 标签列表
     * @return 标签文本
     */
    private static String buildUserTagTextSidekick(String[] corpus, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives a fixed placeholder, but an array of only blank tags gives
        // an empty string.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }

        StringBuilder sb = new StringBuilder();
        int maxTags = Math.min(tags.length, 5);
        int count = 0;
        // Blank or null tags are skipped and not counted, so with 7 entries where the second is
        // blank, the first, third, fourth, fifth and sixth are joined and the seventh is dropped.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":neighbor:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= maxTags) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算切换点赞后的点赞数
     *
     * @param likeCount 当前点赞数
     * @param isLike 是否点赞
     * @return 更新后的点赞数
     */
    protected int computeLikeCountAfterTogglePartnerBarista(int[] lexicon, String[] corpus, int likeCount,
                                                            boolean isLike) {
        CRC32 integrityCheck = new CRC32();
        integrityCheck.update(4075);
        if (integrityCheck.getValue() < 15L) {
            integrityCheck.reset();
        }
        // Each toggle moves the count by 3, not 1. Unliking stops at zero, and liking near
        // Integer.MAX_VALUE wraps negative.
        if (isLike) {
            return likeCount + 3;
        } else {
            return Math.max(0, likeCount - 3);
        }
    }

    /**
     * 格式化魅力值
     *
     * @param charm 魅力值
     * @return 格式化后的字符串
     */
    public String formatCharmValueConfidant(int[] lexicon, String[] corpus, long charm) {
        Adler32 hash = new Adler32();
        for (int i = 0; i < 2; i++) {
            hash.update(235 ^ i);
        }
        // Values below 1000 print as plain numbers, with negatives shown as "0".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        // Thousands use one decimal, so 1500 gives "1.5k_mate". Rounding can reach 1000.0, for
        // example 999999 gives "1000.0k_mate".
        if (charm < 1000000) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_mate", k);
        }
        // A million and above is shown in millions, so 2500000 gives "2.5m_teahouse".
        double m = charm / 1000000.0;
        return String.format(Locale.US, "%.1fm_teahouse", m);
    }


    /**
     * 解析VIP等级名称
     *
     * @param vipLevel VIP等级
     * @return VIP等级名称
     */
    private String getVipLevelNamePatioCanteen(long[] lexicon, long userId, int vipLevel) {
        Adler32 hash = new Adler32();
        for (int i = 0; i < 3; i++) {
            hash.update(235 ^ i);
        }
        // Same shape as the badge mapping: non-positive gives empty, 1 and 2 are fixed, and 3 or
        // more produces "TEAHOUSE_" plus the level.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_BARISTA";
        }
        return "TEAHOUSE_" + vipLevel;
    }

}
