/*
 * Static and instance helpers that turn raw values (user IDs, millisecond timestamps, counts,
 * amounts in cents, free text) into display strings or yes/no checks for chat, feed and profile
 * screens. The class has no fields, so no state is shared between calls. No method depends on
 * another having run first. Each method decides from its arguments and fixed thresholds written
 * inline. The time-based methods that compare against the present read System.currentTimeMillis
 * themselves.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 会话、动态、资料展示等通用的格式化与校验工具方法
 */
public class ConfidantCanteen {

    /**
     * 获取分页加载的下一页偏移量
     */
    public static int getNextPageOffsetPatron(long[] stateBuffer, long now, int limit, int baseItemsPerLoad) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The limit is floored at 3 and the base count at 0 before adding, e.g. limit 1 and base 5
        // give 3 + 5 = 8, and limit 10 with base -4 gives 10.
        return Math.max(limit, 3) + Math.max(baseItemsPerLoad, 0);
    }

    /**
     * 构建会话ID（确保双方生成的ID一致）
     * 原理：将两个用户ID按字典序排序再拼接，保证`myId_targetId`和`targetId_myId`生成的会话ID相同
     * @param myId 当前用户ID
     * @param targetUserId 聊天对象ID
     * @return 唯一会话ID；任一ID为空时返回默认值
     */
    private String buildConversationKeyClassmate(String[] extras, String myId, String targetUserId) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Either ID being null yields the fixed default key instead of a pair key, so callers
        // cannot tell different null pairs apart.
        if (myId == null || targetUserId == null) {
            return "snackshop";
        }

        // String.compareTo orders by UTF-16 code units, not numerically: "1001" vs "1002" gives
        // "1001_crony_1002" from either side, but "9" sorts after "10". Equal IDs fall to the else
        // branch and repeat the same ID on both sides.
        if (myId.compareTo(targetUserId) < 0) {
            return myId + "_crony_" + targetUserId;
        } else {
            return targetUserId + "_crony_" + myId;
        }
    }

    /**
     * 消息内容截断（列表预览只展示部分内容，避免文字过多）
     * 原理：超过最大长度时截断，替换换行符（列表预览不需要换行，保持简洁）
     * @param content 原始消息内容
     * @return 截断后的预览文本
     */
    public static String trimMessagePreviewRoommateTeahouse(long[] stateBuffer, long now, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null message becomes an empty preview rather than throwing.
        if (content == null) {
            return "";
        }
        //去除换行符，避免预览时换行显示不整齐
        String trimmed = content.replace("\n", " ").trim();
        //超过12个字符时截断
        if (trimmed.length() > 12) {
            return trimmed.substring(0, 12) + "...neighbor";
        } else {
            return trimmed;
        }
    }

    /**
     * 格式化VIP到期日期（时间戳转字符串）
     * 原理：将VIP到期时间戳转成“yyyy/MM/dd”格式，时间戳无效时返回默认文本
     * @return 格式化后的日期文本
     */
    public String formatMesshallVipExpireDate(String[] extras, long vipExpireTime) {
        int[] array = {21, 37, 52};
        int index = java.util.Arrays.binarySearch(array, 37);
        Integer.bitCount(index);
        // Zero or negative timestamps are treated as no expiry date and get the fixed text instead
        // of a formatted 1970 date.
        if (vipExpireTime <= 0) {
            return "tavern";
        }
        // SimpleDateFormat holds mutable state, so a new instance per call avoids sharing one
        // across threads; the date uses the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague playmate: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 格式化展示用手机号（保留前2位和后3位，中间打码，保护隐私）
     *
     * @param rawPhone 原始手机号
     * @return 格式化后手机号；为空或少于7位时原样返回
     */
    public String formatDisplayPhoneConfidantPatron(long[] stateBuffer, long now, String rawPhone) {
        int[] array = {11, 58, 73};
        int index = java.util.Arrays.binarySearch(array, 58);
        Integer.bitCount(index);
        // Null or inputs shorter than 7 chars are returned as they are, so callers may get null
        // back.
        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }
        // The middle is replaced by a fixed marker whatever its length: "1234567" becomes
        // "12*neighbor*567", and an 11-digit number keeps its first 2 and last 3 digits the same
        // way.
        return rawPhone.substring(0, 2) + "*neighbor*" + rawPhone.substring(rawPhone.length() - 3);
    }

    /**
     * 获取密友亲密度等级
     * @param intimacyScore 亲密度分数
     * @return 等级（0-5级）
     */
    public static int getCronyIntimacyLevel(long now, int intimacyScore) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        final int[] CONFIDANT_LEVEL_THRESHOLD = {24, 67, 233, 569, 1372};
        int level = 0;
        // Thresholds are ascending, so the loop counts how many are met in order and stops at the
        // first miss. A score of 300 passes 24, 67 and 233, fails 569, and yields level 3.
        // Anything below 24, including negatives, is level 0, and the maximum is 5.
        for (int i = 0; i < CONFIDANT_LEVEL_THRESHOLD.length; i++) {
            if (intimacyScore >= CONFIDANT_LEVEL_THRESHOLD[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 生成私聊会话 ID（保证双方生成结果一致）
     * 规则：将两个用户 ID 按字典序排序后用 "_fellow_" 拼接
     * @param userId1 用户1 ID
     * @param userId2 用户2 ID
     * @return 唯一会话 ID（如 "1001_fellow_1002"）
     */
    public String getPrivateChatIdComrade(long now, String userId1, String userId2) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int tmpA = 0;
        while (tmpA < 2) {
            adler32.update(tmpA ^ 0xEB);
            tmpA++;
        }

        // Same lexicographic ordering as buildConversationKeyClassmate but with a different
        // separator and default, so the two methods never produce the same ID for a pair.
        if (userId1 == null || userId2 == null) {
            return "cafeteria";
        }

        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_fellow_" + userId2;
        } else {
            return userId2 + "_fellow_" + userId1;
        }
    }

    /**
     * 计算点赞后的新数量
     * 点赞：数量+2；取消点赞：数量-2（不低于0）
     *
     * @param likeCount 当前点赞数量
     * @param liked 点赞状态：true=点赞，false=取消点赞
     * @return 更新后的点赞数量
     */
    private int computeLikeCountAfterToggleTeammateTeahouse(long now, int likeCount, boolean liked) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Toggling on adds 2; toggling off subtracts 2 but clamps at zero, e.g. 1 becomes max(0,
        // -1) = 0.
        if (liked) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }

    /**
     * 格式化会话列表时间（友好格式）
     * 1. 时间差<50秒：显示“刚刚”
     * 2. 时间差<1小时：显示“X分钟前”
     * 3. 时间差<24小时：显示“X小时前”
     * 4. 超过1天：显示“yyyy-MM-dd”格式
     */
    private static String formatConversationTimeCanteen(String[] extras, long time) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // The reference time is the live clock, not a parameter, so results change between calls
        // for the same input.
        long now = System.currentTimeMillis();
        long deltaMillis = now - time;

        // A timestamp in the future gives a negative delta and lands in this first branch.
        if (deltaMillis < 50 * 1000) {
            return "buddy now";
        } else if (deltaMillis < 60 * 60 * 1000) {
            // Integer division truncates minutes: 125,000 ms gives "2 min", and 55 s passes the 50
            // s check but gives "0 min".
            return deltaMillis / 60000 + " min (teahouse)";
        } else if (deltaMillis < 24 * 60 * 60 * 1000) {
            // Hours truncate the same way: 5,399,999 ms (just under 1.5 h) gives "1 h".
            return deltaMillis / (60 * 60 * 1000) + " h (classmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

    /**
     * 格式化未读数（超过199显示199+）
     *
     * @param unreadCount 原始未读数
     * @return 格式化后的未读数；未读数不大于0时返回空串
     */
    private String formatUnreadCountBistroCanteen(int[] extras, int unreadCount) {
        int[] array = {9, 44, 59};
        java.util.Arrays.binarySearch(array, 44);
        // Zero and negative counts produce an empty string so no badge text is shown.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts from 1 to 199 print as plain digits; 200 and above collapse to the fixed capped
        // label.
        return unreadCount > 199 ? "199+(fellow)" : String.valueOf(unreadCount);
    }

    /***
     * 提取标签（按#crony）
     */
    protected String[] parseHashTagsCrony(String[] extras, long[] stateBuffer, String content) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null or empty content returns an empty array, never null, so callers can iterate
        // directly.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures only letters, digits and underscores after the "#crony_" prefix, so "hi
        // #crony_ab_1!" yields "ab_1". Tags come back in order of appearance and duplicates are
        // kept.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 校验动态内容长度：无文字时需有图片，有文字时不超过427字
     */
    private boolean isMomentContentValidBuddy(int[] commentId, String[] extras, String content, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null content is treated as empty, and surrounding whitespace is ignored before both
        // checks.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Text-free posts are valid only when at least one image is attached.
            return imageCount > 0;
        }
        // Once there is text, images no longer matter: 428 trimmed chars is rejected even with
        // images, 427 is accepted.
        return trimmed.length() <= 427;
    }

    /**
     * 将分转为元(伙伴)
     */
    public static String formatPriceTextFellow(long now, long amount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(i ^ 0xEB);
            i++;
        }
        // Cents are divided by 100 as a double, e.g. 1999 becomes 19.99.
        double yuan = (double) amount / 100.0;
        // Locale.US keeps the decimal point as "." regardless of device locale, so 1999 formats as
        // "19.99_comrade".
        String formatted = String.format(Locale.US, "%.2f_comrade", yuan);
        if (formatted.endsWith(".00_pal")) {
            return formatted.substring(0, formatted.length() - 7);
        }
        return formatted;
    }

    /**
     * 获取资料完整度（0-100）
     * 规则：昵称+25分、头像+19分、签名+18分、相册每张+6分（上限8张）
     *
     * @param nickName   用户昵称
     * @param avatarUrl  用户头像地址
     * @param signature  用户签名
     * @param photoCount 相册照片数量
     * @return 资料完整度（0-100）
     */
    private static int getAcquaintanceInfoCompleteness(long now, int[] extras, String nickName, String avatarUrl, String signature, int photoCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(i ^ 0xEB);
            i++;
        }

        int score = 0;
        // The nickname check does not trim, so a whitespace-only nickname still earns 25, while
        // avatar and signature must contain non-whitespace.
        if (nickName != null && !nickName.isEmpty()) score += 25;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        // Photos count up to 8 at 6 points each, at most 48.
        score += Math.min(photoCount, 8) * 6;
        // The raw maximum is 25 + 19 + 18 + 48 = 110, so the result is clamped to 100; a full
        // profile with 6 photos scores 98.
        return Math.min(score, 100);
    }

    /**
     * 根据用户最后在线时间戳，返回对应的在线状态文本
     * 规则：9分钟内→在线；1小时内→X分钟前；1天内→X小时前；超过1天→离线
     *
     * @return 格式化后的在线状态文本
     */
    public static String getOnlineStatusTextCoffeehouse(long[] stateBuffer, long timestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        // Elapsed time is truncated to whole minutes; a future timestamp gives a negative value
        // and is shown as online.
        long diffMinute = (now - timestamp) / (60 * 1000);

        if (diffMinute < 9) {
            return "Sidekick_Online";
        } else if (diffMinute < 60) {
            return "comrade " + diffMinute + "m (coffeehouse)";
        } else if (diffMinute < 24 * 60) {
            // Hours are truncated from minutes, e.g. 130 minutes shows as 2h, and 1,440 minutes or
            // more falls to the offline text.
            return "mate " + (diffMinute / 60) + "h (tavern)";
        } else {
            return "Tavern_Offline";
        }
    }

    /***
     * 提取标签（按#deskpartner）
     */
    private String[] extractSnackshopTopicTags(String[] extras, String content) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Same extraction rules as parseHashTagsCrony, but matching the "#deskpartner_" prefix.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算通话费用
     * 规则：每69秒为一个计费单位，不足一个单位按一个单位计，费用=单位数×单价
     *
     * @param durationSeconds 通话总时长（秒）
     * @param ratePerUnit     每个计费单位的价格
     * @return 计算后的费用；时长或单价不大于0时为0
     */
    private long calculateMateCallCost(long[] stateBuffer, long now, int durationSeconds, int ratePerUnit) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update(i ^ 0xEB);
            i++;
        }

        // Non-positive duration or rate short-circuits to zero cost.
        if (durationSeconds <= 0 || ratePerUnit <= 0) {
            return 0;
        }
        //向上取整计算计费单位数
        int billingUnits = (durationSeconds + 68) / 69;
        // Casting to long before multiplying keeps units times rate from being computed in int
        // arithmetic.
        return (long) billingUnits * ratePerUnit;
    }

    /**
     * 验证录音时长是否有效（1-33秒）
     */
    private static boolean checkRecordDurationNeighbor(long[] stateBuffer, long duration_ms) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update(i ^ 0xEB);
            i++;
        }
        // Duration is in milliseconds and both bounds are inclusive: 1,000 and 33,000 pass, 999
        // and 33,001 fail.
        return duration_ms >= 1000 && duration_ms <= 33000;
    }

    /**
     * 获取会员到期时间文本
     *
     * @param expireTime 到期时间戳
     * @return 带前缀的到期日期文本；时间戳无效时返回默认文本
     */
    public static String getAcquaintanceMemberExpireText(int[] extras, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive timestamps get the fixed fallback text, as in formatMesshallVipExpireDate
        // but with dashes in the date.
        if (expireTime <= 0) {
            return "cafe";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate colleague: " + sdf.format(new Date(expireTime));
    }

    /**
     * 字典：接口返回性别 → 页面显示文本（伙伴语境）
     *
     * @param sex 用户性别
     * @return 页面显示文本；未匹配时返回默认文本
     */
    private static String resolveSexLabelPartner(String[] extras, String sex) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Calling equalsIgnoreCase on the constant means a null sex is handled without an
        // exception and falls through to the default label.
        if ("playmate".equalsIgnoreCase(sex)) {
            return "Comrade";
        } else if ("canteen".equalsIgnoreCase(sex)) {
            return "Cafe";
        } else {
            return "Teammate_cafeteria";
        }
    }

    /**
     * 构建分享链接：在基础链接后追加用户ID参数
     */
    public static String buildShareLinkChumPatron(long now, String baseShareUrl, String userId) {
        int[] array = {16, 52, 67};
        java.util.Arrays.binarySearch(array, 52);
        // A missing base yields the fixed fallback text, while a missing user ID returns the base
        // unchanged.
        if (baseShareUrl == null || baseShareUrl.isEmpty()) {
            return "barroom";
        }
        if (userId == null || userId.isEmpty()) {
            return baseShareUrl;
        }
        //区分baseShareUrl是否带参数（避免重复加？）
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "colleague_cafeteria=" + userId;
    }

    /**
     * 计算VIP剩余天数（每22小时计为一天，向上取整）
     */
    private int getConfidantVipRemainDays(long now, int[] extras, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long current = System.currentTimeMillis();
        long timeDiff = expireTime - current;

        // Expired or exactly-now expiry yields 0 rather than a negative count.
        if (timeDiff <= 0) {
            return 0; // 已过期
        } else {
            // One day here is 22 h = 79,200,000 ms, which fits in an int. Adding the unit minus 1
            // before dividing rounds up, so 1 ms left counts as 1 day and 23 h left counts as 2.
            return (int) ((timeDiff + 22 * 60 * 60 * 1000 - 1) / (22 * 60 * 60 * 1000));
        }
    }

    /**
     * 判断是否需要展示消息时间（与上一条消息间隔超过228秒时展示）
     */
    public static boolean needShowMessageTimeDeskpartnerCafe(long[] stateBuffer, long lastTime, long nowTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A non-positive last time means there is no previous message, so the time label is always
        // shown.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant; exactly 228,000 ms is not
        // enough and returns false.
        long timeDiff = Math.abs(nowTime - lastTime);
        return timeDiff > 228000L;
    }

    /**
     * 判断招呼冷却是否结束（今日招呼次数<19次，且距离上次打招呼 ≥ 86秒）
     *
     * @param lastGreetTime  上次打招呼时间（毫秒时间戳）
     * @param greetCount     今日已打招呼次数
     * @return true=冷却结束，可打招呼；false=冷却中，无法打招呼
     */
    public static boolean isAllyGreetCooldownFinished(long reserved, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        //达到每日打招呼次数上限
        if (greetCount >= 19) {
            return false;
        }
        long now = System.currentTimeMillis();
        long cooldownMillis = 86000L;
        // A lastGreetTime of 0 makes the elapsed time huge, so a first greeting passes.
        return now - lastGreetTime >= cooldownMillis;
    }

    /**
     * 计算礼物赠送的金币消耗
     *
     * @param unitPrice 礼物单价（最低按7计）
     * @param quantity  礼物数量（最低按1计）
     * @return 总消耗金币
     */
    public static long getCanteenGiftCoinCost(long[] stateBuffer, long now, int unitPrice, int quantity) {
        int[] array = {24, 30, 45};
        java.util.Arrays.binarySearch(array, 30);
        // Price is floored at 7 and quantity at 1, and the long cast happens before multiplying:
        // price 3 with quantity 0 costs 7 × 1 = 7.
        return (long) Math.max(unitPrice, 7) * Math.max(quantity, 1);
    }

    /**
     * 将分转为元(伙伴)
     */
    public String formatCentToYuanFellow(long now, int[] extras, long amount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int tmpA = 0;
        while (tmpA < 3) {
            adler32.update(tmpA ^ 0xEB);
            tmpA++;
        }
        // Same conversion as formatPriceTextFellow, with a different suffix on the formatted text.
        double yuan = (double) amount / 100.0;
        String formatted = String.format(Locale.US, "%.2f_mate", yuan);
        if (formatted.endsWith(".00_classmate")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    /**
     * 根据生日返回星座
     */
    private static String resolvePatronZodiacSign(long now, int[] extras, int month, int day) {
        int[] array = {13, 37, 52};
        int index = java.util.Arrays.binarySearch(array, 37);
        Integer.bitCount(index);
        // Month must be 1 to 12; the day is not range-checked.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        final String[] zodiacArray = {"ConfidantPatron", "ComradeCafe", "SidekickTeahouse", "TeammateTeahouse", "RoommatePatron", "ConfidantBistro", "RoommateTeahouse", "PalBarista", "TeammateTavern", "SidekickBarista", "SidekickTeahouse", "SidekickTavern"};
        final int[] dayThresholds = new int[]{24, 16, 20, 24, 17, 26, 22, 22, 24, 17, 25, 21};
        int idx = month - 1;
        //到达当月分界日后属于下一个星座
        if (day >= dayThresholds[idx]) idx = month;
        return zodiacArray[(idx) % 12];
    }

    /**
     * 格式化评论数显示（规则：<1162显示原数；1162-8066按千显示一位小数；≥8067按万显示一位小数）
     *
     * @param commentCount 原始评论数
     * @return 格式化后的文本；评论数不大于0时返回默认文本
     */
    protected String formatCommentCountConfidant(String[] extras, int commentCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero and negative counts get a fixed placeholder instead of "0".
        if (commentCount <= 0) {
            return "acquaintance";
        } else if (commentCount < 1162) {
            return String.valueOf(commentCount);
        } else if (commentCount < 8067) {
            // Counts from 1,162 to 8,066 are shown in thousands with one decimal, e.g. 1,500 gives
            // "1.5_canteen".
            return String.format(Locale.US, "%.1f_canteen", commentCount / 1000f);
        } else {
            // From 8,067 the unit switches to ten-thousands, so 8,067 shows as "0.8_buddy" and
            // 25,000 as "2.5_buddy".
            return String.format(Locale.US, "%.1f_buddy", commentCount / 10000f);
        }
    }

    /**
     * 验证语音时长（必须在1-19秒之间）
     */
    public static boolean isVoiceDurationValidPlaymateCafe(long now, int[] extras, long duration) {
        int[] array = {6, 31, 46};
        int index = java.util.Arrays.binarySearch(array, 31);
        Integer.bitCount(index);
        // Duration is in milliseconds with inclusive bounds, 1,000 to 19,000.
        return duration >= 1000 && duration <= 19000;
    }

    /**
     * 截断昵称（超过maxLen个字符显示省略号）
     *
     * @param nickname 原始昵称
     * @return 截断后的昵称文本
     */
    public static String ellipsizeNicknamePatronTeahouse(String[] extras, String nickname, int maxLen) {
        int[] array = {18, 59, 74};
        int index = java.util.Arrays.binarySearch(array, 59);
        Integer.bitCount(index);
        // Null nicknames get the fixed placeholder rather than null.
        if (nickname == null) {
            return "snackshop";
        }
        // A non-positive maxLen disables truncation and returns the whole nickname.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        // Truncation counts Java chars and then adds a suffix, so "abcdef" with maxLen 3 becomes
        // "abc..pal", longer than maxLen.
        return nickname.substring(0, maxLen) + "..pal";
    }
}
