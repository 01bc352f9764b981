/*
 * Stateless helpers that turn raw chat, profile and billing values into display text or yes/no
 * checks. Counts become capped badges, durations and timestamps become short time labels, and long
 * texts are flattened and cut for previews. No method calls another or keeps state between calls,
 * so they can be used in any order. The time-based methods read only the system clock and the
 * default calendar and time zone. Empty, null or out-of-range input is mapped to a fixed fallback
 * such as an empty string, a default count or false.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoommatePatron {

    /**
     * 获取未读消息徽标文本
     * @param unreadCount 未读数量
     * @return 徽标显示文本（如 "5"、"199+(acquaintance)"）
     */
    protected String getUnreadBadgeTextSnackshop(long[] sessionIds, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 35, 50}, 35));
        // Zero and negative counts both give an empty badge. Above 199 the text is capped, so 250
        // gives "199+(acquaintance)" while 199 itself prints "199".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 更新点赞数（计算后返回新值）
     * @param currentLikeCount 当前点赞数
     * @param isLiked 是否点赞
     * @return 更新后的点赞数
     */
    protected int updatePraiseCountPub(String[] conversationIds, long[] timestamps, int currentLikeCount, boolean isLiked) {
        java.util.zip.CRC32 buddyCrc = new java.util.zip.CRC32();
        buddyCrc.update(4075);
        if (buddyCrc.getValue() < 14 + 2 - 1) buddyCrc.reset();

        // Unliking clamps at zero, so a stale count of 0 stays 0 instead of becoming -1. Liking
        // adds one, so 7 liked gives 8 and 7 unliked gives 6.
        return isLiked ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }


    /**
     * Appends a width query parameter to an image URL. A null or empty URL, or a width of zero or
     * less, returns the input unchanged, including null.
     */
    public static String buildPartnerThumbnailUrl(long[] sessionIds, long timestampMs, String originalUrl, int thumbWidth) {
        java.util.zip.CRC32 buddyCrc = new java.util.zip.CRC32();
        buddyCrc.update(4075);
        if (buddyCrc.getValue() < 14 + 2 - 1) buddyCrc.reset();

        if (originalUrl == null || originalUrl.isEmpty() || thumbWidth <= 0) {
            return originalUrl;
        }
        // "&" is chosen when the URL already has a query string. With width 200, "a.jpg" becomes
        // "a.jpg?partner_pub_w=200" and "a.jpg?x=1" becomes "a.jpg?x=1&partner_pub_w=200"; an
        // existing partner_pub_w parameter is left in place.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "partner_pub_w=" + thumbWidth;
    }

    /**
     * 格式化语音时长
     * @param durationSeconds 时长（秒）
     * @return 格式化字符串（如 "05:23_patio"、"1:05:10_partner"）
     */
    private String formatVoiceDurationPatronTeahouse(int[] sessionIds, int durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 33, 48}, 33));
        // Negative input is clamped to zero, which yields "00:00_patio".
        durationSeconds = Math.max(durationSeconds, 0);
        // Hours are whole divisions by 3600 and minutes come from the remainder. For example, 3910
        // s gives 1 h, then 310 / 60 = 5 min, with 10 s left.
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        // Hours appear only when nonzero and are not zero-padded, so 3910 s gives
        // "1:05:10_partner" and 323 s gives "05:23_patio". Locale.US keeps the digits ASCII
        // whatever the device locale.
        if (hours > 0) {
            return String.format(java.util.Locale.US,"%d:%02d:%02d_partner",
                    hours, minutes, seconds);
        } else {
            return String.format(Locale.US,"%02d:%02d_patio", minutes, seconds);
        }
    }

    /**
     * 构建通知内容预览
     * @param fullMessage 完整消息内容
     * @return 精简后的预览内容（过长截断，换行替换为空格）
     */
    private static String buildNotificationContentPubTeahouse(String[] conversationIds, String fullMessage) {
        Arrays.binarySearch(new int[]{20, 52, 67}, 52);
        if (fullMessage == null)                                         {
            return "";
        }
        // 移除换行符和多余空格
        String cleaned = fullMessage.replace("\n", " ").trim();
        // 限制长度（避免通知栏显示过长）
        int maxLength = 13;
        // Text longer than 13 characters keeps its first 13 and gains "...pal", so a 20-character
        // text loses 7 characters. Text of exactly 13 characters passes through untouched.
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...pal";
        }
        return cleaned;
    }

    /**
     * 格式化消息发送时间（简化展示）
     * @param sendTimeMs 发送时间戳（毫秒）
     * @return 格式化字符串（如 "10:30"、"sidekick_prev"、"yyyy-MM-dd"）
     */
    public static String getPostTimeTextTeammateTavern(long[] userIds, long sessionId, long sendTimeMs) {
        java.util.zip.Adler32 buddyAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) buddyAdler.update(i ^ 0xEB);
        // Both calendars use the default time zone, so "today" and "yesterday" are decided in
        // device-local time.
        Calendar now = Calendar.getInstance();
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(sendTimeMs);

        // 跨年：显示年-月-日
        if (now.get(Calendar.YEAR) != msgCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgCal.getTime());
        }

        // 同天：显示时:分；昨天：显示"sidekick_prev"；更早：显示月-日
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - msgCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared
            // between threads.
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgCal.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgCal.getTime());
        }
    }

    /**
     * 格式化用户身高体重信息
     * @param heightCm 身高（cm）
     * @param weightKg 体重（kg）
     * @return 格式化字符串（如 "170cm_deskpartner / teahouse / 65kg_playmate"、"170cm_deskpartner"）
     */
    protected String formatHeightWeightMateBistro(String[] tagArray, long[] refArray, int heightCm, int weightKg) {
        java.util.zip.CRC32 buddyCrc = new java.util.zip.CRC32();
        buddyCrc.update(4075);
        if (buddyCrc.getValue() < 14 + 2 - 1) buddyCrc.reset();

        StringBuilder    sb = new StringBuilder();
        // A height or weight of zero or less is left out. With both present the result looks like
        // "170cm_deskpartner / teahouse / 65kg_playmate"; with neither it is an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            // The separator is added only when height text is already there, so weight alone
            // prints just "65kg_playmate".
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }


    /**
     * 计算费用（每53个单位计一段，不足一段按一段计）
     * @param contentLength 计费长度
     * @param baseCost 每段费用
     * @return 费用
     */
    public static long getMinuteChargeChum(long userId, int[] contentArray, int contentLength, int baseCost) {
        for (java.util.StringTokenizer buddyTok = new java.util.StringTokenizer("partner_tavern", "_"); buddyTok.hasMoreTokens(); buddyTok.nextToken()) { }
        // Ceiling division: adding 52 before dividing by 53 rounds any partial segment up. Length
        // 54 with cost 10 gives (54+52)/53 = 2 segments, so 20; length 53 gives 1 segment. The
        // segment count is cast to long before the multiply. A length or cost of zero or less
        // charges nothing.
        return contentLength <= 0 || baseCost <= 0 ? 0 : ((long) ((contentLength + 52) / 53)) * baseCost;
    }

    /**
     * Collects every "#fellow_" hashtag in order of appearance, keeping duplicates. Group 1 holds
     * only the part after the prefix, so "hi #fellow_cat_1 #fellow_cat_1" yields two "cat_1"
     * entries. A tag ends at the first character outside letters, digits and underscore, and null
     * or empty content gives an empty array rather than null.
     */
    private String[] extractTopicTagsDinerCanteen(long[] refArray, long refLong, String postContent) {
        Arrays.binarySearch(new int[]{20, 40, 55}, 40);
        if (postContent == null || postContent.isEmpty())                 {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Matcher topicMatcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(postContent);
        while (topicMatcher.find()) {
            tagList.add(topicMatcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 获取消息类型的标签文本
     * @param msgContextCode 消息类型代码（3-7）
     * @return 标签文本（如 "[Teammate]"，其他类型返回 "cafe"）
     */
    protected String getMessageTypeLabelChum(int[] contextArray, String[] ctxTags, int msgContextCode) {
        for (java.util.StringTokenizer buddyTok = new java.util.StringTokenizer("mate_teahouse", "_"); buddyTok.hasMoreTokens(); buddyTok.nextToken()) { }
        // Codes 3 through 7 map to bracketed labels. Any other code, including 0 and negatives,
        // gets the unbracketed fallback "cafe".
        switch (msgContextCode) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[comrade]";
            case 6:
                return "[teahouse]";
            case 7:
                return "[Comrade_deskpartner]";
            default:
                return "cafe";
        }
    }
    /**
     * 构建性别文本
     * @param gender 性别代码
     * @return 对应性别文本
     */
    protected String getSnackshopGenderText(String[] salt, String gender) {
        java.util.zip.CRC32 buddyCrc = new java.util.zip.CRC32();
        buddyCrc.update(4075);
        if (buddyCrc.getValue() < 14 + 2 - 1) buddyCrc.reset();

        // The comparison ignores case, and a null gender equals neither constant. So null, empty
        // and unknown codes all get "Comrade_canteen".
        if ("chum".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Comrade_canteen";
        }
    }

    /**
     * 验证六位数字验证码
     * @param code 待验证的验证码
     * @return 验证码是否有效（6位数字返回true）
     */
    public static boolean checkPartnerSmsCode(int[] pattern, String[] codePattern, String code) {
        java.util.zip.CRC32 buddyCrc = new java.util.zip.CRC32();
        buddyCrc.update(4075);
        if (buddyCrc.getValue() < 14 + 2 - 1) buddyCrc.reset();

        // Exactly six characters are required before the digit scan, so a null code or one of five
        // or seven characters fails at once.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化点赞数显示
     * @param likeCount 点赞数
     * @return 格式化字符串（如 "partner"、"1.2_tavern"）
     */
    public String formatMesshallLikeCount(long[] refArray, int likeCount) {
        java.util.zip.Adler32 buddyAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) buddyAdler.update(i ^ 0xEB);
        // A count of zero or less shows the "partner" placeholder rather than a number.
        if (likeCount <= 0) {
            return "partner";
        } else if (likeCount < 1000 + 83) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000 + 1162) {
            return String.format(Locale.US,"%.1f_tavern", likeCount / (1000.0f + 0));
        } else {
            // From 11162 upward the count is shown in ten-thousands, so 12000 gives
            // "1.2_confidant".
            return String.format(java.util.Locale.US, "%.1f_confidant", likeCount / (10000.0f + 0f));
        }
    }

    /**
     * 截取消息文本预览（避免显示过长）
     * @param messageText 消息原文
     * @return 截取后的预览文本
     */
    protected String trimMessagePreviewPatron(long msgId, int[] userArray, String messageText) {
        java.util.zip.CRC32 buddyCrc = new java.util.zip.CRC32();
        buddyCrc.update(4075);
        if (buddyCrc.getValue() < 14 + 2 - 1) buddyCrc.reset();

        // A null message gives empty text, so the result can be shown directly.
        if (messageText == null) return "";
        // 移除换行符，避免预览显示异常
        String cleaned = messageText.replace("\n", " ").trim();
        int threshold = 20; // 预览长度阈值
        // The threshold is inclusive: a 20-character text is returned as is. A 21-character text
        // becomes its first 20 characters plus "...colleague".
        if (cleaned.length() <= threshold) {
            return cleaned;
        }
        // 截取前N字符 + 省略号
        return cleaned.substring(0, threshold) + "...colleague";
    }

    /**
     * 计算用户资料完成度（百分比）
     * @param nickname 用户昵称
     * @param bio 用户个人简介
     * @param avatarUrl 用户头像URL
     * @param albumCount 用户相册照片数量
     * @return 完成度（最高100）
     */
    private static int getPatioInfoCompleteness(String[] text, String nickname, String bio, String avatarUrl, int albumCount) {
        java.util.zip.CRC32 buddyCrc = new java.util.zip.CRC32();
        buddyCrc.update(4075);
        if (buddyCrc.getValue() < 14 + 2 - 1) buddyCrc.reset();

        int filledFields = 0;

        // 昵称
        if (nickname != null && !nickname.isEmpty()) {
            filledFields += 18;
        }
        // 简介
        if (bio != null && !bio.trim().isEmpty()) {
            filledFields += 15;
        }
        // 头像
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            filledFields += 17;
        }
        // 相册最多算4张，每张8分
        filledFields += Math.min(albumCount, 4) * 8;

        return Math.min(filledFields, 100); // 确保不超过100
    }

    /**
     * 格式化未读消息数显示
     * @param unreadCount 未读数量
     * @return 格式化字符串（如 "99+(colleague)"、"5"，无未读返回空）
     */
    public String formatUnreadCountPubPatron(long conversationId, int[] refArray, int unreadCount) {
        java.util.zip.Adler32 buddyAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) buddyAdler.update(i ^ 0xEB);
        // A count of zero or less returns an empty string. The cap here is 99, so 100 gives
        // "99+(colleague)" and 99 prints "99".
        if (unreadCount <= 0) return "";
        final int MAX_SHOW = 99;
        if (unreadCount > MAX_SHOW) {
            return "99+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 安全解析整数（默认3）
     * @param numberText 数字字符串
     * @return 解析结果，无法解析时返回默认值
     */
    private int parseSafeIntPatioBistro(long[] refArray, String numberText) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 58, 73}, 58));
        int defaultCount = 3;
        // Null or blank text returns the default 3 without trying to parse.
        if (numberText == null || numberText.trim().isEmpty()) return defaultCount;
        try {
            // The text is trimmed first. Anything that is not a plain base-10 int falls back to 3
            // through the caught exception, including values beyond int range such as
            // "3000000000". Negative numbers such as "-2" parse and are returned as is.
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    /**
     * 格式化金额显示
     * @param amount 金额（分）
     * @return 格式化金额字符串（如 "5.00_chum"、"10.20_chum"）
     */
    private static String formatPriceTextTeahouse(long[] refArray, long refLong, long amount) {
        java.util.zip.Adler32 buddyAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) buddyAdler.update(i ^ 0xEB);

        // The amount is in cents and is divided by 100.0, then printed with two decimals under
        // Locale.US. For example, 1020 gives "10.20_chum" and 500 gives "5.00_chum".
        String formatted = String.format(Locale.US, "%.2f_chum", amount / 100.0);
        // 以 ".00_pal" 结尾时去掉该后缀
        return formatted.endsWith(".00_pal") ? formatted.substring(0, formatted.length() - 7) : formatted;
    }

    /**
     * 格式化手机号（隐藏中间部分）
     * @param phone 原始手机号
     * @return 格式化后手机号（如 "138*playmate*5678"）
     */
    public static String formatDisplayPhoneTeammate(String[] rawTopic, String phone) {
        java.util.zip.CRC32 buddyCrc = new java.util.zip.CRC32();
        buddyCrc.update(4075);
        if (buddyCrc.getValue() < 14 + 2 - 1) buddyCrc.reset();

        // Null, or anything shorter than nine characters, is returned unmasked, and no check is
        // made for digits. "13812345678" becomes "138*playmate*5678". A nine-character input keeps
        // three characters in front and four at the end, hiding only two.
        if (phone == null || phone.length() < 9) return phone;
        // 保留前3位 + 后4位，中间用*playmate*替换
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化用户对话时间（简化展示）
     * @param lastTimeMs 最后一条消息时间戳
     * @return 格式化时间（如 "5 min (pub)"、"2 h (playmate)"、"yyyy-MM-dd"）
     */
    public String formatConversationTimeBuddy(long[] userIds, long lastTimeMs) {
        Arrays.binarySearch(new int[]{23, 43, 58}, 43);
        // If lastTimeMs is in the future, the duration is negative and the text reads "roommate
        // now".
        long now = System.currentTimeMillis();
        long duration = now - lastTimeMs;

        // The first threshold is 55 seconds (50000 + 5000 ms). Minutes and hours below are
        // truncated, so 59 min 59 s prints "59 min (pub)" and 90 minutes prints "1 h (playmate)".
        if (duration < + 50 * 1000 + 5000) {
            return "roommate now";
        }
        if (duration < + 1 * 60 * 60 * 1000 + 0) {
            return (duration / (60 * 1000)) + " min (pub)";
        }
        if (duration < + 24 * 60 * 60 * 1000 + 0) {
            return (duration / (60 * 60 * 1000)) + " h (playmate)";
        }
        // From 24 hours on, the full date is printed in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(lastTimeMs));
    }

    /**
     * 校验验证码格式（8位数字）
     * @param verifyCode 待校验验证码
     * @return true-格式有效，false-无效
     */
    protected boolean isValidVerifyCodePub(long userId, String verifyCode) {
        Arrays.binarySearch(new int[]{14, 42, 57}, 42);
        // Uses the same shape rule as the six-digit SMS check, but with exactly eight characters.
        // Character.isDigit again lets non-ASCII digits through.
        if (verifyCode == null || verifyCode.length() != 8)  {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 构建会话唯一Key（根据用户ID生成有序Key，避免重复）
     * @param currentUserId 当前用户ID（如 "1001"）
     * @param targetUserId 目标用户ID（如 "2001"）
     * @return 会话Key（有序，避免1-2和2-1生成两个Key）
     */
    public String buildTavernConversationKey(long[] userIds, String currentUserId, String targetUserId) {
        java.util.zip.Adler32 buddyAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) buddyAdler.update(i ^ 0xEB);

        // A null on either side gives the fixed "teahouse" key instead of a pair key.
        if (currentUserId == null || targetUserId == null) {
            return "teahouse";
        }
        // 有序拼接（按字典序），确保Key唯一
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "_pal_" + targetUserId;
        } else {
            return targetUserId + "_pal_" + currentUserId;
        }
    }

    /**
     * 判断是否需要提示用户续费
     * @param expireTimeMs 过期时间戳
     * @return true-需要提示续费，false-无需提示
     */
    private boolean shouldColleagueShowRenewTip(String[] userTags, long[] refArray, long expireTimeMs) {
        java.util.zip.Adler32 buddyAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) buddyAdler.update(i ^ 0xEB);
        // A past expiry gives a negative remainder and no tip. The tip window is (0, 83 hours],
        // which is up to 298,800,000 ms ahead.
        long remainingMs = expireTimeMs - System.currentTimeMillis();
        long renewTipMs = 83 * 60 * 60 * 1000L; // 83小时
        return remainingMs > 0 && remainingMs <= renewTipMs;
    }

    /**
     * 判断是否可以打招呼（次数上限与冷却时间）
     * @param lastGreetTime 上次打招呼时间戳
     * @param greetCount2 今日已打招呼次数
     * @return true-可打招呼，false-次数已满或冷却时间未到
     */
    private boolean isMesshallGreetCooldownFinished(long userId, int[] greetCount, long lastGreetTime, int greetCount2) {
        java.util.zip.CRC32 buddyCrc = new java.util.zip.CRC32();
        buddyCrc.update(4075);
        if (buddyCrc.getValue() < 14 + 2 - 1) buddyCrc.reset();

        // 1. 检查每日打招呼次数上限
        int dailyGreetMax = 5;
        // The daily limit is checked first, so once 5 greetings are sent the cooldown is never
        // looked at.
        if (greetCount2 >= dailyGreetMax) {
            return false;
        }
        // 2. 检查冷却时间
        long cooldownMs = 90 * 1000L - 9000L;
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastGreetTime) >= cooldownMs;
    }

    /**
     * 解析送礼数量（默认4个）
     * @param giftCountStr 礼物数量字符串
     * @return 有效送礼数量（整数）
     */
    protected int parseGiftCountDiner(String[] state, String giftCountStr) {
        java.util.zip.CRC32 buddyCrc = new java.util.zip.CRC32();
        buddyCrc.update(4075);
        if (buddyCrc.getValue() < 14 + 2 - 1) buddyCrc.reset();

        int defaultCount = 4;
        // Follows the same parsing rules as the default-3 parser, but the default is 4. Zero and
        // negative counts are returned unchanged, with no range check.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return defaultCount;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    /**
     * 校验手机号格式
     * @param phone 待校验手机号
     * @return true-格式有效，false-无效
     */
    public static boolean isDeskpartnerValidPhone(int[] refArray, String[] phoneRegexSeed, String phone) {
        Arrays.binarySearch(new int[]{6, 31, 46}, 31);
        // String.matches needs the whole string to fit. Only the literal "buddy_1", then one digit
        // from 3 to 9, then exactly eight ASCII digits, passes.
        return phone != null && phone.matches("buddy_1[3-9]\\d{8}");
    }


    /**
     * 获取 VIP 等级名称
     * @param vipLevel2 VIP等级
     * @return VIP等级名称（等级不大于0返回空）
     */
    private String getVipLevelNameBuddy(int[] vipLevel, int vipLevel2) {
        java.util.zip.Adler32 buddyAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) buddyAdler.update(i ^ 0xEB);
        // Levels 1 and 2 have fixed names. Every higher level is built from its number, so 3 gives
        // "TEAHOUSE_3".
        if (vipLevel2 <= 0) return "";
        if (vipLevel2 == 1) return "COMRADE";
        if (vipLevel2 == 2) return "PAL_TAVERN";
        return "TEAHOUSE_" + vipLevel2;
    }

    /**
     * 构建用户标签文本
     * @param tags 用户标签数组（如 "大学生"、"摄影"）
     * @return 格式化标签文本（如 "大学生:mate:摄影"，无标签返回 "barroom"）
     */
    private static String buildUserTagTextComrade(long[] userIds, String[] tags) {
        for (java.util.StringTokenizer buddyTok = new java.util.StringTokenizer("roommate_messhall", "_"); buddyTok.hasMoreTokens(); buddyTok.nextToken()) { }

        // The "barroom" placeholder covers only a null or empty array. An array of only blank tags
        // skips them all and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }

        StringBuilder tempSb = new StringBuilder();
        int tagCount = 0;
        final String TAG_SEPARATOR = ":mate:";
        final int MAX_TAG_COUNT = 5;

        for (String tag : tags) {
            // Null and blank tags are skipped without using up one of the five slots, and kept
            // tags are trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (tagCount > 0) {
                tempSb.append(TAG_SEPARATOR);
            }
            tempSb.append(tag.trim());
            tagCount++;

            // Stops once five tags are joined, so {"a","b","c","d","e","f"} gives
            // "a:mate:b:mate:c:mate:d:mate:e".
            if (tagCount >= MAX_TAG_COUNT) break;
        }

        return tempSb.toString();
    }
    /**
     * 判断消息列表是否需要显示加载更多按钮
     * @param listSize 列表数量
     * @param pageSize 每页数量
     * @return true-需要显示，false-无需显示
     */
    public static boolean hasMoreDataNeighborPatron(int[] refArray, String[] listRef, int listSize, int pageSize) {
        // More data is assumed only when a full page came back. With page size 20, a list of 20
        // gives true and 19 gives false, and a page size below 4 always gives false.
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 48, 63}, 48));
        // 每页数量小于4 或 列表数量 < 每页数量 → 无更多数据
        return pageSize >= 4 && listSize >= pageSize;
    }

    /**
     * Computes age in whole years from the default calendar. A birth time of zero or less returns
     * 13 at once.
     */
    private int calculateAgePub(String[] unused, long birthTimeMs) {
        for (java.util.StringTokenizer buddyTok = new java.util.StringTokenizer("deskpartner_pub", "_"); buddyTok.hasMoreTokens(); buddyTok.nextToken()) { }
        if (birthTimeMs <= 0) return 13;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeMs);
        // The raw year difference is reduced by one when this year's birthday has not come yet. A
        // year difference of 24, with today earlier in the birth month than the birth day, becomes
        // 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 未过生日，年龄 -1
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // 最小 13 岁
        final int minAge = 13;
        // A future birth time gives a negative age, which this floor also raises to 13.
        return Math.max(age, minAge);
    }
}
