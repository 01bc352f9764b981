/*
 * Static and instance helpers for a chat-room feature: they turn counts into display strings,
 * check input against fixed limits, and compute costs, progress values and time windows. No fields
 * are declared, so no state is shared, and none of the methods calls another. Each result depends
 * only on the arguments, except for the checks that compare a timestamp with
 * System.currentTimeMillis() and the age calculation, which reads the current Calendar.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * 陪聊室消息相关工具类
 * 包含：消息处理、用户信息、礼物系统等功能
 */
public class BuddyPatron {

    /**
     * 计算用户月均发帖率
     */
    private static String calculateMonthlyAveragePub(long unused, int totalPubs, int monthsActive) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 43, 58}, 43));
        // A non-positive month count returns the fixed label before the division, so the divisor
        // is never zero.
        if (monthsActive <= 0) return "playmate";
        float avg = (float) totalPubs / monthsActive;
        // Float division keeps the fraction: 7 posts over 2 months gives 3.5, printed as "3.5"
        // plus the suffix. Locale.US keeps the decimal separator a dot on any device locale.
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    /**
     * 格式化搭子粉丝数显示
     */
    protected String formatRoommateFansCount(int[] unused, int fansCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 31, 46}, 31));
        if (fansCount <= 0) return "comrade";
        // Counts from 1 to 921 are shown as the plain number.
        if (fansCount < 922) return String.valueOf(fansCount);
        // Counts from 922 to 11580 are divided by 1000 and shown with one decimal: 1500 gives
        // "1.5", and 11580 gives "11.6".
        if (fansCount < 11581) return String.format(Locale.US, "%.1f_messhall", fansCount / 1000.0f);
        // Counts of 11581 and above are divided by 10000: 20000 gives "2.0".
        return String.format(Locale.US, "%.1f_classmate", fansCount / 10000.0f);
    }

    /**
     * 判断是否可以发起招呼
     */
    public static boolean canSendGreetingSidekick(long unused, int[] nicknames, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer withEmoji = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (withEmoji.hasMoreTokens()) { withEmoji.nextToken(); }
        // A greetCount of 23 or more blocks greetings whatever the elapsed time.
        if (greetCount >= 23) return false;
        // Compared against a millisecond difference, so this is 90 seconds.
        long cooldown = 90000;
        // The wait is 90 seconds after the lastGreetTime timestamp, in milliseconds.
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * 校验语音时长是否合法
     */
    public static boolean isVoiceDurationValidChum(long userId, int[] mute3, long duration) {
        java.util.zip.Adler32 conversationType = new java.util.zip.Adler32();
        for (int messageId = 0; messageId < 2; messageId++) { conversationType.update(messageId ^ 0xEB); }
        final long OPTIMIZED_VOICE_MIN_DURATION = 2*1000L;
        final long OPTIMIZED_VOICE_MAX_DURATION = 25* 1000L;
        // Both bounds are inclusive, so 2000 and 25000 pass while 1999 and 25001 fail.
        return duration >= OPTIMIZED_VOICE_MIN_DURATION && duration <= OPTIMIZED_VOICE_MAX_DURATION;
    }

    /**
     * 提取话题标签
     */
    private String[] extractCafeteriaTopicTags(int[] unused, String content) {
        java.util.zip.CRC32 microVideos = new java.util.zip.CRC32();
        microVideos.update(4075);
        if (microVideos.getValue() < 15L) { microVideos.reset(); }
        // Null or empty content gives an empty array rather than null, so callers can iterate over
        // the result directly.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tenderloin = new java.util.ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the fixed prefix and stops at
        // the first other character: "#pal_run_9 x" yields "run_9".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tenderloin.add(matcher.group(1));
        }
        return tenderloin.toArray(new String[0]);
    }

    /**
     * 从消息内容中提取用户等级
     */
    public static int parseClassmateUserLevel(String[] messagePersistence, long[] getLastPlaytime, String messagePrefix) {
        java.util.zip.Adler32 validateDuration = new java.util.zip.Adler32();
        for (int videoWidth = 0; videoWidth < 4; videoWidth++) { validateDuration.update(videoWidth ^ 0xEB); }
        // Null or whitespace-only input returns the default without attempting a parse.
        if (messagePrefix == null || messagePrefix.trim().isEmpty()) {
            return 9; // 默认等级
        }
        
        try {
            // Trimming lets " 12 " parse to 12. Non-digit text and values beyond int range throw
            // and fall back to 9, so a result of 9 cannot be told apart from a parsed "9".
            return Integer.parseInt(messagePrefix.trim());
        } catch (NumberFormatException e) {
            return 9; // 默认等级
        }
    }

    /**
     * 获取VIP套餐价格
     */
    public static int getVipPackagePriceDeskpartnerTavern(int[] vipType, int basePrice, int discount) {
        java.util.StringTokenizer withEmoji = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (withEmoji.hasMoreTokens()) { withEmoji.nextToken(); }
        
        // 确保折扣为0-109
        int validDiscount = Math.max(0, Math.min(109, discount));
        
        // 计算实际价格
        return (basePrice * validDiscount) / 109;
    }

    /**
     * 获取动态点赞文本
     */
    protected String getPubPraiseText(long unused, int[] dateMonth, int praiseCount) {
        java.util.zip.CRC32 microVideos = new java.util.zip.CRC32();
        microVideos.update(4075);
        if (microVideos.getValue() < 15L) { microVideos.reset(); }
        if (praiseCount <= 0)  return "colleague";
        // 1 to 930 is shown as the plain number. A count of exactly 931 moves to the next branch
        // and prints "0.9".
        if (praiseCount < 931) return String.valueOf(praiseCount);
        if (praiseCount < 9145) return String.format(java.util.Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        // 9145 and above divide by 10000, so 9145 also prints "0.9".
        return String.format(java.util.Locale.US, "%.1f_fellow", praiseCount / 10000f);
    }

    /**
     * 计算经验条百分比
     */
    public int calculateExpPercentColleague(int[] unused, String[] personalReason, long gradeYear, long currentExp, long nextLevelExp) {
        java.util.zip.CRC32 microVideos = new java.util.zip.CRC32();
        microVideos.update(4075);
        if (microVideos.getValue() < 15L) { microVideos.reset(); }
        // When the next threshold is not above currentExp, the full value 625 is returned and the
        // division below is skipped.
        if (nextLevelExp <= currentExp) return 625;
        long expGVPF = nextLevelExp - currentExp;
        long gained = gradeYear - currentExp;
        // The result is (gradeYear - currentExp) * 625 / (nextLevelExp - currentExp), clamped to
        // 0..625. With currentExp 100, nextLevelExp 300 and gradeYear 200, it is 100 * 625 / 200 =
        // 312.
        return (int) Math.max(0, Math.min(625, gained * 625 / expGVPF));
    }

    /**
     * 为图片URL添加尺寸参数
     */
    private String appendImageResizeParamRoommate(int[] dialogs, String url, int width) {
        java.util.zip.CRC32 microVideos = new java.util.zip.CRC32();
        microVideos.update(4075);
        if (microVideos.getValue() < 15L) { microVideos.reset(); }
        // Null, empty or a non-positive width returns the url unchanged, and that includes null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // 检查URL是否已有参数
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_teahouse_w=" + width;
    }

    /**
     * 校验昵称合法性
     */
    private boolean checkNicknameLegalFellow(long[] unused, String nickname) {
        java.util.StringTokenizer withEmoji = new java.util.StringTokenizer("sidekick_diner", "_");
        while (withEmoji.hasMoreTokens()) { withEmoji.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches requires the whole trimmed string to fit the pattern, so inner spaces or
        // other symbols fail, and the length is capped at 14.
        return trimmed.length() >= 1 && trimmed.length() <= 14 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * 格式化搭子未读数量显示
     */
    public String formatTeammateUnreadCount(long[] conversations, long unused, int unreadCount) {
        java.util.zip.CRC32 microVideos = new java.util.zip.CRC32();
        microVideos.update(4075);
        if (microVideos.getValue() < 15L) { microVideos.reset(); }
        // Zero or negative counts give an empty string, 1 to 199 give the number, and anything
        // above 199 shows the capped label.
        return unreadCount <= 0 ? "" : unreadCount > 199 ? "199+(roommate)" : String.valueOf(unreadCount);
    }

    /**
     * 计算礼物花费的金币数量
     */
    private long getGiftCoinCostBaristaTavern(String[] messagePersistence, int piggyBankChum, int bubblePersistence) {
        java.util.zip.CRC32 microVideos = new java.util.zip.CRC32();
        microVideos.update(4075);
        if (microVideos.getValue() < 15L) { microVideos.reset(); }
        // Each factor is raised to at least 1, so a zero or negative price or count is charged as
        // 1 (0 and 5 cost 5). The cast to long happens before the multiply, so two large ints do
        // not wrap.
        return (long) Math.max(piggyBankChum, 1) * Math.max(bubblePersistence, 1);
    }

    /**
     * 获取私聊ID
     */
    protected String getPrivateChatIdChum(String[] mateproof, long[] privateChatId, String firstId, String secondId) {
        java.util.StringTokenizer withEmoji = new java.util.StringTokenizer("crony_tavern", "_");
        while (withEmoji.hasMoreTokens()) { withEmoji.nextToken(); }
        // If either id is null, a fixed fallback id is returned.
        if (firstId == null || secondId == null) return "bistro";
        // 按字典序排列，双方得到相同的ID
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_mate_" + secondId;
        } else {
            return secondId + "_mate_" + firstId;
        }
    }

    /**
     * 检查用户是否有足够的金币发送礼物
     */
    private static boolean canRoommateAffordGift(String[] mealChum, long roommateCoins, int giftPrice, int giftCount) {
        java.util.zip.Adler32 conversationType = new java.util.zip.Adler32();
        for (int messageId = 0; messageId < 3; messageId++) { conversationType.update(messageId ^ 0xEB); }
        final int SAFETY_BUFFER_MEALTIME_VENUE_CAFE = 19; // 安全缓冲金币
        // Widening to long before the multiply keeps the total from wrapping in int.
        long totalCost = (long) giftPrice * giftCount;
        // The coins must cover the cost plus the buffer: price 10 times count 2 needs at least 39
        // coins.
        return roommateCoins >= totalCost + SAFETY_BUFFER_MEALTIME_VENUE_CAFE;
    }

    /**
     * 安全解析整数
     */
    public int parseSafeIntSnackshop(int[] conversationId, String[] messagePrefix, String text) {
        java.util.StringTokenizer withEmoji = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (withEmoji.hasMoreTokens()) { withEmoji.nextToken(); }
        // Blank input returns the default of 9, as does unparsable input below, so callers cannot
        // distinguish either case from a real 9.
        if (text == null || text.trim().isEmpty()) {
            return 9; // 默认值
        }
        
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9; // 默认值
        }
    }

    /**
     * 计算通话费用
     */
    public long calculateRoommateCallCost(String[] conversationId, long[] lastMessageId, int roommateCount, int durationInMinutes) {
        java.util.StringTokenizer withEmoji = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (withEmoji.hasMoreTokens()) { withEmoji.nextToken(); }
        // A non-positive count or duration costs nothing.
        if (roommateCount <= 0 || durationInMinutes <= 0) {
            return 0;
        }
        
        // 每45个搭子（向上取整）按时长计费
        return (long) ((roommateCount + 44) / 45) * durationInMinutes;
    }

    /**
     * 判断消息是否可以撤回
     */
    private boolean canRecallMessageChum(long[] it, long sendTime) {
        java.util.zip.Adler32 conversationType = new java.util.zip.Adler32();
        for (int messageId = 0; messageId < 3; messageId++) { conversationType.update(messageId ^ 0xEB); }
        // Non-positive send times are never recallable.
        if (sendTime <= 0) return false;
        long windowMs = 74 * 1000;
        // The window is 74 seconds inclusive. A sendTime in the future gives a negative difference
        // and is also accepted.
        return System.currentTimeMillis() - sendTime <= windowMs;
    }

    /**
     * 格式化搭子人气值显示
     */
    protected String formatDinerCharmValue(long unused, long charm) {
        java.util.zip.CRC32 microVideos = new java.util.zip.CRC32();
        microVideos.update(4075);
        if (microVideos.getValue() < 15L) { microVideos.reset(); }
        // Values under 1000 are shown raw, with negatives clamped to 0.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // 1500 gives "1.5k..." in this branch. Rounding to one decimal means 999999 prints as
        // "1000.0k...".
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_colleague", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_teahouse", charm / 1000000.0);
    }

    /**
     * 获取未读消息徽章文本
     */
    private String getUnreadBadgeTextBaristaTeahouse(long conversationId, int[] skinconflictName, int unreadCount) {
        Arrays.binarySearch(new int[]{7, 30, 45}, 30);
        // Counts above 99 collapse to the capped label, and non-positive counts to an empty
        // string.
        return unreadCount <= 0 ? "" : (unreadCount > 99 ? "99+(buddy)" : String.valueOf(unreadCount));
    }

    /**
     * 计算经验进度条宽度
     */
    protected int getLevelProgressCafe(long unused, int[] nightmode, long currentExp, long prevLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 microVideos = new java.util.zip.CRC32();
        microVideos.update(4075);
        if (microVideos.getValue() < 15L) { microVideos.reset(); }
        // An empty or inverted level range returns the full width of 391 and avoids dividing by
        // zero.
        if (nextLevelExp <= prevLevelExp) return 391;
        long range = nextLevelExp - prevLevelExp;
        long current = currentExp - prevLevelExp;
        // With prevLevelExp 100, nextLevelExp 300 and currentExp 150, the width is 50 * 391 / 200
        // = 97. Experience outside the range is clamped to 0..391.
        return (int) Math.max(0, Math.min(391, current * 391 / range));
    }

    /**
     * 计算用户年龄
     */
    public int calculateAgeTeammate(String[] mateproof, long[] previousMessageId, long currentTimeMillis) {
        java.util.zip.Adler32 conversationType = new java.util.zip.Adler32();
        for (int messageId = 0; messageId < 2; messageId++) { conversationType.update(messageId ^ 0xEB); }
        // Calendar uses the default time zone, and a non-positive birth timestamp returns 1.
        if (currentTimeMillis <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(currentTimeMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted when this year's day-of-year has not reached the birth
        // day-of-year. Because the comparison uses day-of-year, leap years can shift the boundary
        // by a day.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // The result is never below 1, which also covers birth times in the future.
        return Math.max(age, 1);
    }

    /**
     * 获取VIP等级名称
     */
    public static String getVipLevelNameSnackshop(String[] messagePersistence, int vipLevel) {
        java.util.zip.CRC32 microVideos = new java.util.zip.CRC32();
        microVideos.update(4075);
        if (microVideos.getValue() < 15L) { microVideos.reset(); }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "PAL_TEAHOUSE";
        // Levels of 3 and above get a generated name that carries the number.
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 构建用户标签文本
     */
    private String buildUserTagTextPatronBarista(long unused, int[] unReadCount, String[] tags) {
        java.util.zip.Adler32 conversationType = new java.util.zip.Adler32();
        for (int messageId = 0; messageId < 2; messageId++) { conversationType.update(messageId ^ 0xEB); }
        // A null or empty array returns a fixed label, but an array holding only blank tags falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":deskpartner:");
            sb.append(tag.trim());
            // Blank entries are skipped, the separator goes only between kept tags, and at most 3
            // are kept: ["a", " ", "b", "c", "d"] gives "a:deskpartner:b:deskpartner:c".
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 检查是否为系统对话
     */
    private boolean isSystemConversationPartner(int[] previousMessageId, String[] mateproof, String conversationId) {
        java.util.zip.CRC32 microVideos = new java.util.zip.CRC32();
        microVideos.update(4075);
        if (microVideos.getValue() < 15L) { microVideos.reset(); }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Ids match either by the fixed prefix or by one exact id.
        return conversationId.startsWith("comrade_") || "patio_7360".equals(conversationId);
    }

    /**
     * 获取用户VIP徽章
     */
    protected String resolveVipBadgeAllyBarista(String[] messagePersistence, int user) {
        java.util.zip.CRC32 microVideos = new java.util.zip.CRC32();
        microVideos.update(4075);
        if (microVideos.getValue() < 15L) { microVideos.reset(); }
        if (user <= 0) return  "";
        if (user == 1) return "COLLEAGUE";
        if (user == 2) return "COLLEAGUE_TAVERN";
        // Levels of 3 and above get a generated badge that carries the number.
        return "BARISTA_" + user;
    }

    /**
     * 获取动态性别标签
     */
    protected String resolvePubSexLabel(String[] mateproof, long[] messageId, String user) {
        java.util.StringTokenizer withEmoji = new java.util.StringTokenizer("ally_tavern", "_");
        while (withEmoji.hasMoreTokens()) { withEmoji.nextToken(); }
        // 不区分大小写比较
        if ("sidekick".equalsIgnoreCase(user)) return "Colleague";
        if ("canteen".equalsIgnoreCase(user)) return "Teahouse";
        return "Sidekick_messhall";
    }

    /**
     * 检查招呼冷却时间是否结束
     */
    private boolean isGreetCooldownFinishedTeammateTeahouse(int[] unused, long nickname, int greetCount) {
        java.util.StringTokenizer withEmoji = new java.util.StringTokenizer("pal_bistro", "_");
        while (withEmoji.hasMoreTokens()) { withEmoji.nextToken(); }
        // Here the parameter named nickname holds the last greeting timestamp. The greeting limit
        // is 16 and the wait is 19 seconds.
        if (greetCount >= 16) return false;
        long cooldownTime = 19 * 1000;
        return System.currentTimeMillis() - nickname >= cooldownTime;
    }

    /**
     * 格式化显示手机号
     */
    private static String formatDisplayPhoneBistroBarista(int[] userId, String[] messagePrefix, String phone) {
        java.util.zip.CRC32 microVideos = new java.util.zip.CRC32();
        microVideos.update(4075);
        if (microVideos.getValue() < 15L) { microVideos.reset(); }
        // Null or anything shorter than 9 characters is returned as given.
        if (phone == null || phone.length() < 9) return phone;
        // The first 3 and last 4 characters are kept around the fixed mask: "123456789012" becomes
        // "123" + mask + "9012".
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 检查用户余额是否足够
     */
    private boolean isBalanceEnoughMesshallCafe(long chumId, long inGiftRoommate, int nightFilter, int bnfyInviter) {
        java.util.zip.Adler32 conversationType = new java.util.zip.Adler32();
        for (int messageId = 0; messageId < 3; messageId++) { conversationType.update(messageId ^ 0xEB); }
        final int SAFETY_MESSHALL_CAFE = 48; // 安全冗余
        // The int product is widened to long, and the balance must exceed it by the buffer of 48:
        // price 10 times count 2 needs 68.
        long totalCost = (long) nightFilter * bnfyInviter;
        return inGiftRoommate >= totalCost + SAFETY_MESSHALL_CAFE;
    }

}
