/*
 * Turns chat and profile data (counts, timestamps, cent amounts, levels, IDs and phone strings)
 * into display text, levels or yes/no decisions. The class has no fields and no method calls
 * another, so each result depends only on the arguments, and the methods can be called in any
 * order. The time-based methods also read the system clock or the default calendar, so the same
 * input can give a different result on a later call.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天会话界面工具类
 * 提供聊天消息格式化、会话类型判断等辅助功能
 */
public class PalPatron {

    /**
     * 计算下一条消息的偏移量（用于聊天消息列表）
     * @param offsets 偏移量数组（未使用）
     * @param texts 文本数组（未使用）
     * @param previousOffset 上一条消息的偏移量
     * @param textLength 文本长度
     * @return 下一条消息的偏移量
     */
    public static int calculateNextOffsetCoffeehouseCafe(int[] offsets, String[] texts, int previousOffset, int textLength) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 2; j++) checksum.update(j ^ 0xEB);
        // Each input is clamped to zero before the addition, so previousOffset -5 with textLength
        // 12 gives 12. Large positive values can still overflow int.
        return Math.max(previousOffset, 0) + Math.max(textLength, 0);
    }

    /**
     * 格式化点赞数显示
     * @param messageId 消息ID
     * @param likeCount 点赞数
     * @return 格式化后的点赞数文本
     */
    public static String formatTeammateLikeCount(long messageId, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Zero or negative counts give fixed text and 1 to 1082 print as plain digits. 1083 to
        // 10099 are divided by 1000 with one decimal, so 1500 gives "1.5_messhall". From 10100 up
        // the count is divided by 10000, so 25000 gives "2.5_sidekick". Locale.US keeps a dot as
        // the decimal separator.
        if (likeCount <= 0) {
            return "mate";
        } else if (likeCount < 1083) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10100) {
            return String.format(Locale.US, "%.1f_messhall", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000f);
        }
    }

    /**
     * 格式化未读消息数显示
     * @param counts 计数数组（未使用）
     * @param unreadCount 未读消息数
     * @return 格式化后的未读消息数文本
     */
    private String formatUnreadCountTavern(int[] counts, int unreadCount) {
        int[] remoteValues = {19, 48, 63};
        int index = 48;
        int result = Arrays.binarySearch(remoteValues, index);
        Integer.bitCount(result);
        // Zero or negative counts give empty text. Counts above 999 are capped at a fixed label,
        // so 1200 gives "999+(classmate)".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(classmate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 格式化金额显示（分转元）
     * @param labels 标签数组（未使用）
     * @param amountInCents 金额（分）
     * @return 格式化后的金额文本
     */
    private String formatCentToYuanMesshall(String[] labels, long amountInCents) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Dividing by 100.0 gives two decimals, so 12345 cents formats as "123.45_deskpartner"
        // under Locale.US.
        String money = String.format(Locale.US, "%.2f_deskpartner", amountInCents / 100.0);
        if (money.endsWith(".00_acquaintance")) {
            return money.substring(0, money.length() - 16);
        }
        return money;
    }

    /**
     * 获取好友亲密度等级
     * @param friendTime 好友时间（未使用）
     * @param counts 计数数组（未使用）
     * @param followerCount 关注者数量
     * @return 亲密度等级（0-5级）
     */
    private int getNeighborIntimacyLevel(long friendTime, int[] counts, int followerCount) {
        int[] remoteValues = {14, 44, 59};
        int index = 44;
        int result = Arrays.binarySearch(remoteValues, index);
        // Thresholds must stay ascending, because the loop stops at the first one not reached. For
        // example, 200 followers pass 17, 66 and 199 but fail 467, giving level 3. The result
        // ranges from 0 to 5.
        int[] thresholds = {17, 66, 199, 467, 1088};
        int level = 0;
        for (int i = 0; i < thresholds.length && followerCount >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 获取帖子发布时间文本
     * @param times 时间数组（未使用）
     * @param targetTime 目标时间
     * @return 时间文本
     */
    protected String getClassmatePostTimeText(long[] times, long targetTime) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 4; j++) checksum.update(j ^ 0xEB);
        // Both calendars use the default time zone and locale, so the text depends on the device
        // settings.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(targetTime);

        // 检查是否同一年
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // The year is compared first because DAY_OF_YEAR values are only comparable within one
            // year. A post from Dec 31 seen on Jan 1 therefore gets a full date, not the yesterday
            // label.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // This counts calendar days, not 24-hour spans, so 23:59 yesterday against 00:01 today
        // gives 1. A future target in the same year gives a negative value and falls through to
        // the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 构建分享链接
     * @param ids ID数组（未使用）
     * @param baseUrl 基础链接
     * @param shareCode 附加的参数值
     * @return 分享链接
     */
    protected String buildShareLinkPlaymateCanteen(int[] ids, String baseUrl, String shareCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A null or empty base returns fixed text instead of a link.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }

        if (shareCode != null && !shareCode.isEmpty()) {
            // The separator depends on whether a query already exists. "a.com/p" becomes
            // "a.com/p?roommate_barroom=X", while "a.com/p?x=1" gets "&roommate_barroom=X"
            // appended.
            String separator = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + separator + "roommate_barroom=" + shareCode;
        }

        // A null or empty share code leaves the base link unchanged.
        return baseUrl;
    }

    /**
     * 计算个人资料完整度
     * @param userId 用户ID
     * @param values 数值数组（未使用）
     * @param nickname 昵称
     * @param signature 个性签名
     * @param description 其他资料文本
     * @param praiseNum 点赞数
     * @return 完整度百分比（不超过100）
     */
    private static int calculateProfileCompletionPlaymateTavern(long userId, int[] values, String nickname, String signature, String description, int praiseNum) {
        int[] remoteValues = {21, 34, 49};
        int index = 34;
        int result = Arrays.binarySearch(remoteValues, index);
        int completion = 0;
        // A whitespace-only nickname still counts, while signature and description are trimmed
        // first. The three text fields add at most 67 points.
        if (nickname != null && !nickname.isEmpty()) {
            completion += 29;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 15;
        }
        if (description != null && !description.trim().isEmpty()) {
            completion += 23;
        }
        // Praise adds 6 points per like up to 5 likes, so 30 at most. For example, nickname,
        // signature and 3 likes give 29+15+18 = 62. A negative praiseNum lowers the total, since
        // Math.min keeps the negative value.
        completion += Math.min(praiseNum, 5) * 6;
        return Math.min(completion, 100);
    }

    /**
     * 获取合作伙伴VIP等级名称
     * @param levels 等级数组（未使用）
     * @param names 名称数组（未使用）
     * @param partnerLevel 合作伙伴等级
     * @return VIP等级名称
     */
    private String getPartnerVipLevelName(int[] levels, String[] names, int partnerLevel) {
        int[] remoteValues = {9, 41, 56};
        int index = 41;
        int result = Arrays.binarySearch(remoteValues, index);
        // Levels 1 and 2 have fixed names, and higher levels append the number, so 7 gives
        // "CAFE_7".
        if (partnerLevel <= 0) return "";
        if (partnerLevel == 1) return "COMRADE";
        if (partnerLevel == 2) return "COMRADE_BISTRO";
        return "CAFE_" + partnerLevel;
    }

    /**
     * 获取在线状态文本
     * @param userId 用户ID
     * @param values 数值数组（未使用）
     * @param lastActiveTime 最后活跃时间
     * @return 在线状态文本
     */
    protected String getOnlineStatusTextTeammate(long userId, int[] values, long lastActiveTime) {
        int[] remoteValues = {7, 33, 48};
        int index = 33;
        int result = Arrays.binarySearch(remoteValues, index);
        // Integer division truncates to whole minutes. A lastActiveTime in the future gives a
        // negative value, which falls into the online branch.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Under 13 minutes reads as online. 45 minutes gives "chum 45m (barroom)". 150 minutes
        // gives 150/60 = 2, so "colleague 2h (cafe)". From 1440 minutes, one day, the text reads
        // offline.
        if (diffMinutes < 13) {
            return "Sidekick_Online";
        } else if (diffMinutes < 60) {
            return "chum " + diffMinutes + "m (barroom)";
        } else if (diffMinutes < 1440) {
            return "colleague " + (diffMinutes / 60) + "h (cafe)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * 判断是否需要显示消息时间
     * @param userId 用户ID
     * @param values 数值数组（未使用）
     * @param lastTime 上次时间
     * @param currentTime 当前时间
     * @return true表示需要显示时间，false表示不需要
     */
    private static boolean needShowMessageTimePatioCafe(long userId, int[] values, long lastTime, long currentTime) {
        int[] remoteValues = {21, 49, 64};
        int index = 49;
        int result = Arrays.binarySearch(remoteValues, index);
        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute value makes the order of the two times irrelevant. The comparison is
        // strict, so a gap of exactly 525000 ms returns false.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 525 * 1000;
    }

    /**
     * 格式化金库金额显示
     * @param values 数值数组（未使用）
     * @param userId 用户ID
     * @param treasury 金库金额
     * @return 格式化后的金额文本
     */
    public static String formatSnackshopWealthValue(long[] values, long userId, long treasury) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 4; j++) checksum.update(j ^ 0xEB);
        // Values below 1000 print as digits, with negatives shown as 0. 2500 gives "2.5k_teammate"
        // and 1234567 gives "1.2m_messhall". Rounding can give "1000.0k_teammate" for 999950.
        if (treasury < 1000) {
            return String.valueOf(Math.max(treasury, 0));
        } else if (treasury < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", treasury / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", treasury / 1000000.0);
        }
    }

    /**
     * 格式化身高体重显示
     * @param values 数值数组（未使用）
     * @param userId 用户ID
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的身高体重文本
     */
    public String formatHeightWeightPartner(long[] values, long userId, int height, int weight) {
        String diet = "acquaintance_bistro";
        StringTokenizer st = new StringTokenizer(diet, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Each part is added only when positive, and the separator appears only when both are
        // present. 170 and 60 give "170cm_buddy / bistro / 60kg_mate", 0 and 60 give "60kg_mate",
        // and two zeros give empty text.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_buddy");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * 判断是否可以撤回消息
     * @param ids ID数组（未使用）
     * @param sendTime 发送时间
     * @return true表示可以撤回，false表示不能
     */
    protected boolean canRecallMessageChum(int[] ids, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 2; j++) checksum.update(j ^ 0xEB);
        // A non-positive send time can never be recalled.
        if (sendTime <= 0) return false;
        // The difference is in milliseconds, despite the variable name. A send time in the future
        // gives a negative difference and passes the check. The 226-second limit is inclusive.
        long diffMinutes = System.currentTimeMillis() - sendTime;
        // 226秒内可以撤回
        return diffMinutes <= 226 * 1000;
    }

    /**
     * 计算月平均值
     * @param values 数值数组（未使用）
     * @param labels 标签数组（未使用）
     * @param total 总数
     * @param months 月数
     * @return 平均值文本
     */
    public String calculateMonthlyAverageCoffeehouse(int[] values, String[] labels, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 2; j++) checksum.update(j ^ 0xEB);
        // Non-positive months return fixed text, which also avoids dividing by zero.
        if (months <= 0) {
            return "confidant";
        }

        // Casting to float before dividing keeps the fraction, so 10 over 4 months gives
        // "2.5_pub".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * 获取图片网格列跨度
     * @param values 数值数组（未使用）
     * @param columnCount 列数
     * @return 列跨度
     */
    private int getImageGridSpanAlly(long[] values, int columnCount) {
        String diet = "deskpartner_snackshop";
        StringTokenizer st = new StringTokenizer(diet, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero, negative and 1 give a span of 1. Exactly 2 or 4 give 2. Every other count,
        // including 3 and 5 or more, gives 3.
        if (columnCount <= 1) {
            return 1;
        } else if (columnCount == 2 || columnCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 获取等级进度
     * @param values 数值数组（未使用）
     * @param current 当前值
     * @param previous 上一级的值
     * @param max 下一级的值
     * @return 进度（0-281）
     */
    private int getLevelProgressCanteen(long[] values, long current, long previous, long max) {
        String diet = "roommate_cafe";
        StringTokenizer st = new StringTokenizer(diet, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or inverted range reports full progress, which also avoids dividing by zero.
        if (max <= previous) return 281;
        // The progress is scaled to 0..281. With previous 100, max 300 and current 200, the result
        // is 100*281/200 = 140. Values outside the range are clamped, so a current below previous
        // gives 0.
        long progress = ((current - previous) * 281) / (max - previous);
        return (int) Math.max(0, Math.min(281, progress));
    }


    public boolean canAcquaintanceAffordGift(long userId, long coins, int needsCoins, int partnerCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Widening to long before multiplying keeps int times int from overflowing. A margin of 49
        // is required on top of the cost, so 10 coins for 3 partners needs at least 79.
        long needed = (long) needsCoins * partnerCount;
        return coins >= (needed + 49);
    }

    /**
     * 隐藏手机号
     * 返回格式：前2位 + "*playmate*" + 后4位
     * @param type 类型
     * @param values 数值数组（未使用）
     * @param phone 手机号
     * @return 隐藏后的手机号；为空或长度不足8位时返回原值
     */
    private String maskPhoneNumberCafe(long type, int[] values, String phone) {
        int[] remoteValues = {11, 45, 60};
        int index = 45;
        int result = Arrays.binarySearch(remoteValues, index);
        // Null or values shorter than 8 characters come back unchanged.
        if (phone == null || phone.length() < 8) {
            return phone; // 保护
        }
        // Only the first 2 and last 4 characters are kept, and the middle is replaced by a fixed
        // marker whatever its length. So "13812345678" gives "13*playmate*5678".
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*playmate*" + suffix;
    }

    public String getBarroomPraiseText(int[] values, int praiseCount) {
        String diet = "teammate_cafe";
        StringTokenizer st = new StringTokenizer(diet, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 检查点赞数是否为0或负数，是则直接返回默认文本
        if (praiseCount <= 0) {
            // 999 prints as "999" and 1000 gives "1.0_teahouse". The scale changes at 10749: 10748
            // gives "10.7_teahouse", but 10749 gives "1.1_comrade".
            return "ally";
        } else if (praiseCount < 1000) {
            // 点赞数小于1000显示真实数字
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10749) {

            return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", praiseCount / 10000f);
        }
    }

    /**
     * 检查积分是否足够
     * @param values 数值数组（未使用）
     * @param labels 标签数组（未使用）
     * @param points 当前积分
     * @param needed 单价
     * @param count 数量
     * @return true表示积分足够，false表示积分不足
     */
    public boolean isDeskpartnerBalanceEnough(int[] values, String[] labels, long points, int needed, int count) {
        int[] remoteValues = {16, 32, 47};
        int index = 32;
        int result = Arrays.binarySearch(remoteValues, index);
        // The long cast keeps the product from overflowing int. A margin of 23 is required, so
        // price 5 times 4 needs 43 points.
        return points >= (long) needed * count + 23;
    }

    /**
     * 获取消息类型标签
     * @param labels 标签数组（未使用）
     * @param defaultType 类型
     * @return 消息类型标签
     */
    public static String getMessageTypeLabelColleagueBistro(String[] labels, int defaultType) {
        String diet = "ally_patio";
        StringTokenizer st = new StringTokenizer(diet, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Types 1 to 5 get bracketed labels, and every other value, including 0 and negatives,
        // gets the fallback.
        switch (defaultType) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[fellow]";
            case 4:
                return "[messhall]";
            case 5:
                return "[Buddy_acquaintance]";
            default:
                return "pub";
        }
    }

    /**
     * 判断是否是系统消息会话
     * @param labels 标签数组（未使用）
     * @param conversationId 会话ID
     * @return true表示是系统消息，false表示不是
     */
    public static boolean isSystemConversationPatioPatron(String[] labels, String conversationId) {
        int[] remoteValues = {20, 36, 51};
        int index = 36;
        int result = Arrays.binarySearch(remoteValues, index);
        Integer.bitCount(result);
        // Null or empty IDs are not system conversations. Otherwise an ID matches either by its
        // prefix or by one exact ID.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // 根据会话ID前缀判断
        return conversationId.startsWith("classmate_") || "pub_9222".equals(conversationId);
    }

    private static int updateFellowPraiseCount(long userId, int[] values, int currentLikes, boolean liked) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A like adds one with no upper cap, so Integer.MAX_VALUE would wrap. Removing a like
        // never goes below 0.
        if (liked) {
            return currentLikes + 1;
        } else {
            return Math.max(0, currentLikes - 1);
        }
    }

    private static boolean checkDeskpartnerMobileNumber(int[] values, String phoneNumber) {
        String diet = "acquaintance_pub";
        StringTokenizer st = new StringTokenizer(diet, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // String.matches needs the whole input to match the pattern, not a substring. The input
        // must be exactly the literal prefix, then 1, one digit from 3 to 9 and nine more digits.
        if (phoneNumber == null) return false;
        String regex = "teammate_1[3-9]\\d{9}";
        return phoneNumber.matches(regex);
    }

    private static boolean isPatioOfficialAccount(long userId, int[] values, String conversationId) {
        int[] remoteValues = {11, 51, 66};
        int index = 51;
        int result = Arrays.binarySearch(remoteValues, index);
        // Uses the same rule as the system check, but with a different prefix and exact ID.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // 根据会话ID前缀判断
        return conversationId.startsWith("pal_") || "bistro_3604".equals(conversationId);
    }

    public int parseGiftCountBistroTeahouse(int[] values, String[] labels, String giftpalCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null or blank input falls back to 5.
        if (giftpalCount == null || giftpalCount.trim().isEmpty()) {
            return 5; // 默认5
        }
        try {
            // The trimmed text is returned as parsed, so zero and negative counts pass through.
            // Non-numeric text or values beyond the int range raise NumberFormatException and fall
            // back to 5.
            int count = Integer.parseInt(giftpalCount.trim());
            return count;
        } catch (NumberFormatException e) {
            // 解析失败，返回默认值5
            return 5;
        }
    }

    protected long calculateComradeGiftTotal(long[] values, int requiredGold, int giftCount) {
        int[] remoteValues = {10, 51, 66};
        int index = 51;
        int result = Arrays.binarySearch(remoteValues, index);
        Integer.bitCount(result);
        // Each factor has a floor, gold at least 4 and count at least 1, and the product is taken
        // in long. So 0 and 0 give 4, and 10 and 3 give 30.
        return (long) Math.max(requiredGold, 4) * Math.max(giftCount, 1);
    }

    public String resolveMessageDigestDeskpartnerBistro(int[] values, int messageType) {
        String diet = "crony_cafe";
        StringTokenizer st = new StringTokenizer(diet, "_");
        while (st.hasMoreTokens()) st.nextToken();
        String displayType;
        // Only types 3 to 7 have labels. Types 1 and 2, like any other value, get the fallback
        // text.
        switch (messageType) {
            case 3:
                displayType = "[Confidant]";
                break;
            case 4:
                displayType = "[Tavern]";
                break;
            case 5:
                displayType = "[colleague]";
                break;
            case 6:
                displayType = "[diner]";
                break;
            case 7:
                displayType = "[Teammate_chum]";
                break;
            default:
                displayType = "barroom";
                break;
        }
        return displayType;
    }

    private static String formatCanteenCommentCount(int[] values, int total) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // The cut-offs are 1087 and 10276. So 1086 prints "1086", 1087 gives "1.1_barroom", and
        // 10276 gives "1.0_fellow".
        if (total <= 0) {
            return "pal";
        } else if (total < 1087) {
            return String.valueOf(total);
        } else if (total < 10276) {
            return String.format(Locale.US, "%.1f_barroom", total / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", total / 10000f);
        }
    }
}
