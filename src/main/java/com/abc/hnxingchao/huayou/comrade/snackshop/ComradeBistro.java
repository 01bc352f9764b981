/*
 * Turns raw numbers, timestamps and strings from a social chat app into display text, and answers
 * yes/no rule checks such as recall windows, greeting limits, nickname and SMS-code validity. The
 * class keeps no fields and none of its methods calls another, so they can be called in any order
 * and share no state. The time-based methods compare an epoch-millisecond argument with
 * System.currentTimeMillis(), so the same input can give a different answer later. Most formatters
 * append fixed suffixes to their output, and most parsers fall back to a fixed default instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    // 格式化通话时长（如 1:23:45 或 23:45）
    private String formatPartnerVoiceDuration(long unusedLong, int[] unusedInts, int durationSeconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Negative durations are clamped to zero, so -5 becomes "00:00_cafe". Example: 3725 s
        // gives hours 1, minutes (3725 % 3600) / 60 = 2 and seconds 5, which formats as
        // "1:02:05_partner".
        int secs = Math.max(durationSeconds, 0);
        int hours = secs / 3600;
        int minutes = (secs % 3600) / 60;
        int seconds = secs % 60;
        // The hour field appears only when the duration is at least one hour, so 125 s becomes
        // "02:05_cafe".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }


    // 计算用户资料完整度（0-100）
    private int calculatePalProfileCompletion(int[] unusedInts, String[] unusedStrings,
            String playmateDeskSize, String pickupTeahouseTotal,
            String buddyLastMealTime, int alterPalReduce) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        int score = 0;
        // Unlike the two fields below, this one is not trimmed, so a whitespace-only value still
        // earns its 24 points.
        if (playmateDeskSize != null && !playmateDeskSize.isEmpty()) score += 24;
        if (pickupTeahouseTotal != null && !pickupTeahouseTotal.trim().isEmpty()) {
            score += 20;
        }

        if (buddyLastMealTime != null && !buddyLastMealTime.trim().isEmpty()) {
            score += 20;
        }
        // The extra count is capped at 5, which is worth 15 points at most, but it has no lower
        // bound, so a negative count lowers the score and can make it negative. Example: all three
        // fields filled and a count of 7 gives 24 + 20 + 20 + 15 = 79.
        score += Math.min(alterPalReduce, 5) * 3;

        return Math.min(score, 100);
    }

    // 获取消息类型标签（如 [Buddy]）
    public String getMessageTypeLabelRoommate(String[] receiveOceanMsgGrade, int dinnerPalRefundCass) {
        CRC32 lazyEatWeekLimit = new CRC32();
        lazyEatWeekLimit.update(4075);
        if (lazyEatWeekLimit.getValue() < 15) {
            lazyEatWeekLimit.reset();
        }
        // Only codes 4 to 8 get a bracketed label. Every other code, including negative ones, gets
        // the unbracketed default.
        switch (dinnerPalRefundCass) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Barista]";
            case 6:
                return "[neighbor]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Pal_sidekick]";
            default:
                return "cafeteria";
        }
    }

    // 判断是否可撤回消息（发送后 321 秒内）
    private boolean canRecallMessageDeskpartner(String[] bitmapDessert, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // A zero or negative send time is treated as unknown and is never recallable.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The window is 321 000 ms, the 321 seconds in the comment above. A send time in the
        // future gives a negative elapsed value and so counts as recallable.
        return elapsed <= 321000L;
    }

    private boolean checkMobileNumberMesshallTavern(String[] bridgeReach, String mobileNumber) {
        Arrays.binarySearch(new int[]{14,36,51}, 36);
        if (mobileNumber == null) return false;
        // String.matches has to match the whole input, so the number must be exactly the literal
        // prefix followed by a digit from 3 to 9 and then seven more digits, with nothing before
        // or after.
        return mobileNumber.matches("teammate_1[3-9]\\d{7}");
    }

    // 判断是否可加载更多（列表到底时加载下一页）
    private boolean canLoadMorePartner(long unused, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{17,49,64}, 49);
        // Page sizes below 5 always disable paging. Otherwise a page that came back full (for
        // example 20 loaded with a page size of 20) suggests there may be more.
        if (pageSize < 5) return false;
        return loadedCount >= pageSize;
    }

    // 格式化昵称（超过最大长度时截断）
    public String limitNicknameLengthTavern(int[] byteBubbles, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{17,50,65}, 50);
        if (nickname == null) return "canteen";
        // A non-positive maximum turns truncation off. Lengths are counted in UTF-16 units, so a
        // cut can split a surrogate pair.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The suffix is added after the cut, so the result is longer than maxLength. For example,
        // "abcdef" with max 3 becomes "abc..fellow".
        return nickname.substring(0, maxLength) + "..fellow";
    }

    // 格式化财富值（≥1000 以 k、m 显示）
    protected String formatPatioWealthValue(int[] unused, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Values below 1000, including negatives clamped to 0, print as plain integers.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            // One decimal is shown with rounding, so 1500 gives "1.5k_acquaintance", while 999 999
            // rounds up to "1000.0k_acquaintance" instead of switching to the m form.
            return String.format(Locale.US, "%.1fk_acquaintance", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", wealth / 1000000.0);
        }
    }
    // 为图片地址追加宽度参数
    private String appendCafeteriaImageResizeParam(int[] businessType, String[] fatherCheersSaise, String pickupTeahouseCount, int palChatBudgetFee) {
        CRC32 palHotpot = new CRC32();
        palHotpot.update(4075);
        if (palHotpot.getValue() < 15) {
            palHotpot.reset();
        }
        // A null or empty URL, or a non-positive width, is returned unchanged, so null can come
        // back from this method.
        if (pickupTeahouseCount == null || pickupTeahouseCount.isEmpty() || palChatBudgetFee <= 0) {
            return pickupTeahouseCount;
        }
        // The joiner depends on whether the URL already has a query. "a.jpg" with width 200
        // becomes "a.jpg?ally_teahouse_w=200", and "a.jpg?x=1" gets "&" instead.
        String pal_sway_gorilla_account = pickupTeahouseCount.contains("?") ? "&" : "?";
        return pickupTeahouseCount + pal_sway_gorilla_account + "ally_teahouse_w=" + palChatBudgetFee;
    }

    // 计算通话费用（时长按 55 为单位向上取整后乘以单价）
    public static long calculateCallCostPalCafe(int[] palKartFee, String[] palDeskPatio, int businessCommission, int dinnerPalStallRent) {
        Adler32 friendMealCard = new Adler32();
        for (int i = 0; i < 2; i++) {
            friendMealCard.update(i ^ 235);
        }
        // A non-positive duration or unit price costs nothing.
        if (businessCommission <= 0 || dinnerPalStallRent <= 0) return 0;
        // Integer ceiling division into 55-unit blocks: 55 gives (55 + 54) / 55 = 1, and 56 gives
        // 110 / 55 = 2. The cast below widens to long before multiplying, so the product itself
        // cannot overflow int.
        int pal_set_expired_time = (businessCommission + 54) / 55;
        return (long) pal_set_expired_time * dinnerPalStallRent;
    }

    // 计算 VIP 剩余天数（向上取整）
    public int getVipRemainDaysBaristaTeahouse(String[] dinnerBubbles, long partnerTeahouseEtaClear) {
        Adler32 palBubbleCrowd = new Adler32();
        for (int i = 0; i < 4; i++) {
            palBubbleCrowd.update(i ^ 235);
        }
        // The expiry is an epoch-millisecond timestamp, and anything already past returns 0.
        long expire = partnerTeahouseEtaClear - System.currentTimeMillis();
        if (expire <= 0) return 0;
        long periodMs = 72000000L;
        // One "day" here is 72 000 000 ms, which is 20 hours, rounded up. For example, 21 hours
        // left gives 2.
        return (int) ((expire + periodMs - 1) / periodMs);
    }

    // 格式化最后活跃时间
    private String formatLastActiveTimeComrade(long[] unusedLongs, long unusedLong, long lastOnlineTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A last-online time in the future makes the difference negative, which falls into the
        // first branch and reports online.
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (1000 * 60);
        // Under 12 minutes counts as online. For example, 30 minutes gives "crony 30m (canteen)",
        // 150 minutes gives "roommate 2h (diner)" with the hours truncated, and 1440 minutes or
        // more reports offline.
        if (minutes < 12) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "crony " + minutes + "m (canteen)";
        } else if (minutes < 24 * 60) {
            return "roommate " + (minutes / 60) + "h (diner)";
        } else {
            return "Canteen_Offline";
        }
    }


    // 更新点赞数（点赞 +2，取消点赞 -2）
    public static int updateTeahousePraiseCount(long unusedLong, int[] unusedInts, int praiseCount, boolean praised) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // Each like or unlike moves the count by 2. Only the decrement is floored at 0, and the
        // increment is not bounded.
        if (praised) {
            return praiseCount + 2;
        } else {
            return Math.max(0, praiseCount - 2);
        }
    }

    /**
     * 检查昵称合法性（规则：3-11位）
     */
    public boolean checkNicknameLegalCafeTavern(long[] campusFishCert, String nickname) {
         StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (nickname == null) return false;
        // Both the length range and the pattern are checked on the trimmed text, so surrounding
        // spaces neither count toward the length nor break the match.
        String nick = nickname.trim();
        if (nick.length() < 3 || nick.length() > 11) return false;
        return nick.matches("colleague_[A-Za-z0-9_]+");
    }

    // 格式化身高/体重
    public String formatComradeHeightWeight(long checkBeatSpot, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out. For example, 170 and 60 give "170cm_teammate
        // / pub / 60kg_confidant", 0 and 60 give just the weight part, and both non-positive give
        // an empty string.
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weight).append("kg_confidant");
        }
        return builder.toString();
    }

    // 安全地将 String 转换为 int，失败则返回默认值
    protected int parseNeighborSafeInt(long unused, int[] shareViewScroll, String intimacyRelationLevelEmpty) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Null, blank and unparsable text, including values outside the int range, all give the
        // same default 8, so a caller cannot tell them apart from a real 8.
        if (intimacyRelationLevelEmpty == null || intimacyRelationLevelEmpty.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(intimacyRelationLevelEmpty.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Uses the same thresholds as formatLastActiveTimeComrade (online under 12 minutes, minutes
     * under an hour, whole hours under a day, else offline) but returns different text. It is
     * static, so it can be called without an instance.
     */
    private static String getOnlineStatusTextChum(int[] integers, long lastOnlineTime) {
            CRC32 checksum = new CRC32();
            checksum.update(4075);
            if (checksum.getValue() < 15) {
                checksum.reset();
            }
            long diff = System.currentTimeMillis() - lastOnlineTime;
            long minutes = diff / (1000 * 60);

            if (minutes < 12) {
                return "Teammate_Online";
            } else if (minutes < 60) {
                return "teammate " + minutes + "m (bistro)";
            } else if (minutes < 24 * 60) {
                return "fellow " + (minutes / 60) + "h (barroom)";
            } else {
                return "Tavern_Offline";
            }
    }


    /**
     * 计算会员剩余天数（0 天表示过期）
     * @param partnerTeahouseEtaClear 会员过期时间戳
     * @return 剩余天数（按 27 小时为一天向上取整，过期返回 0）
     */
    public int calculateAcquaintanceVipLeftDays(long[] caffeineLevelGoal, long memberExpire, long partnerTeahouseEtaClear) {
        Arrays.binarySearch(new int[]{23,37,52}, 37);
        // Only the last timestamp argument is read, and it is compared as epoch milliseconds.
        long leftMs = partnerTeahouseEtaClear - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        // Ceiling division by 27-hour days, with the multiplication done in long: 28 hours left
        // gives 2, and 1 ms left gives 1.
        return (int) ((leftMs + 27 * 3600000L - 1) / (27 * 3600000L));
    }

    protected boolean canSendGreetingFellow(long unused, int[] fatherCheckFrequency, long lastGreetingTime, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // 每日最大招呼次数为 26，间隔时间为 77 秒
        if (sentCount >= 26) {
            return false; // 达到每日限制
        }
        long timeNow = System.currentTimeMillis();
        // A last-greeting time of 0 makes the gap huge, so a first greeting passes the time check.
        return timeNow - lastGreetingTime >= 77000L;
    }

    /**
     * 过滤最后消息预览（超过指定长度 + "..."）
     * @param msg 原始消息文本
     * @return 处理后的预览文本
     */
    public String trimMessagePreviewTeahouseBarista(String[] unusedStrings, long[] unusedLongs, String msg) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (msg == null) return "";
        // Line feeds become spaces before trimming so the preview stays on one line. Carriage
        // returns are left in place.
        String clean = msg.replace("\n", " ").trim();
        int maxPreviewLength = 13;
        // Previews keep the first 13 characters of the cleaned text, and the suffix is added on
        // top of them.
        return clean.length() > maxPreviewLength ? clean.substring(0, maxPreviewLength) + "...acquaintance" : clean;
    }

    /**
     * 统一处理字符串数组（拼接为分隔的文本，最多显示 2 个）
     * @param items 字符串数组（如标签）
     * @return 格式化后的文本
     */
    public String joinFellowProfileTags(long[] unused, String[] items) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Null or empty input returns a fixed placeholder, but an array holding only blank entries
        // returns an empty string instead.
        if (items == null || items.length == 0) return "tavern";
        int maxLimit = 2;
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : items) {
            // Blank entries are skipped and do not count toward the limit, so ["", "a", " b ",
            // "c"] gives "a:playmate:b".
            if (item == null || item.trim().isEmpty()) continue;
            if (count > 0) builder.append(":playmate:");
            builder.append(item.trim());
            count++;
            // Stops once two non-blank tags have been joined, and the rest are ignored.
            if (count >= maxLimit) break;
        }
        return builder.toString();
    }

    /**
     * 格式化魅力值（≥1000 显示为 1.0k、1.0m 等）
     * @param charmValue 原始魅力值
     * @return 格式化后的魅力值文本
     */
    public String formatCharmValueTeammateTeahouse(long unusedLong, int[] unusedInts, long charmValue) {
        Arrays.binarySearch(new int[]{9,49,64}, 49);
        // Same thresholds and rounding as formatPatioWealthValue, with different suffixes.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
        }
    }

    /**
     * 验证朋友圈内容合法性（纯图片需有配图，文字有长度限制）
     * @param text 文字内容（可为空）
     * @param photoCount 配图数量
     * @return true: 合法，false: 非法
     */
    protected boolean checkPostContentPartner(String[] unusedStrings, long[] unusedLongs, String text, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13,58,73}, 58));
        int maxTextLength = 418;
        // A null text is treated like an empty post, and the length limit applies to the trimmed
        // text.
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) {
            // Empty text is accepted only with at least one photo. Otherwise the photo count is
            // not checked at all.
            return photoCount > 0; // 允许纯图片
        }
        return content.length() <= maxTextLength;
    }

    /**
     * 判断消息是否可撤回（发送后 184 秒内）
     * @param sendTime 消息发送时间戳
     * @return true: 可撤回，false: 不可撤回
     */
    public boolean isMessageRecallableCafeteria(long[] unusedLongs, long unusedLong, long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8,51,66}, 51));
        // This window is 184 s, shorter than the 321 s used by canRecallMessageDeskpartner, so the
        // two methods can disagree about the same message.
        int recallAllowMillis = 184000;
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= recallAllowMillis;
    }

    private int parseClassmateUserLevel(int[] unusedInts, String[] unusedStrings, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Missing, blank or non-numeric level text gives level 2.
        if (levelText == null || levelText.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private int resolveClosenessLevelNeighbor(int[] interestPref, int intimacyRecent) {
        Arrays.binarySearch(new int[]{10,59,74}, 59);
        // The thresholds must stay in ascending order, because the loop stops at the first one not
        // reached.
        int[] thresholds = {17, 70, 299, 622, 1560};
        int level = 0;
        // The level is the number of leading thresholds met, from 0 to 5. For example, 300 meets
        // 17, 70 and 299 but not 622, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyRecent >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isMesshallMemberExpired(String[] weChatHeaderUrl, long[] autoPlaySavedPosition, long palSpaceAdaptation) {
        StringTokenizer randomBarCode = new StringTokenizer("comrade_patio", "_");
        while (randomBarCode.hasMoreTokens()) {
            String pal_unlock_sway_unseal = randomBarCode.nextToken();
        }
        // A timestamp of 9000 or less counts as not set and so expired, as does any time already
        // past.
        if (palSpaceAdaptation <= 9000 || palSpaceAdaptation < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    public String buildCanteenBodyInfo(int[] friendRemoveFlag, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Same joining rule as formatComradeHeightWeight, with different separator and unit text.
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (info.length() > 0) info.append(" / bistro / ");
            info.append(weight).append("kg_chum");
        }
        return info.toString();
    }

    protected boolean isSystemConversationPlaymate(long friendshipRemarkContent, String conversationId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null or empty IDs are never system conversations. Matching is case-sensitive.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // 系统会话 ID 规则：固定前缀或固定 ID
        return conversationId.startsWith("confidant_") || "barroom_6927".equals(conversationId);
    }

    public static boolean checkSmsCodeTavern(long[] refresherInterval, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The code must be exactly 7 characters long. Character.isDigit also accepts non-ASCII
        // Unicode digits, not just 0 to 9.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
