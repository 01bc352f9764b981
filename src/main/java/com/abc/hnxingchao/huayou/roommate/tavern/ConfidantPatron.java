/*
 * Helpers for a friends and chat feature that turn raw counts, durations, distances, timestamps
 * and user input into display text, scores, levels and yes-or-no checks. Each method works only on
 * its own arguments and the class constants: the closeness thresholds and the recall window. No
 * method keeps state between calls, so they can be called in any order. The checks that use
 * System.currentTimeMillis can give a different answer for the same input as time passes.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 朋友模块核心工具类
 * 提供好友管理、私信聊天、动态发布、礼物互动等辅助功能
 */
public class ConfidantPatron {

    /** 亲密度等级阈值 */
    private static final int[] CLOSENESS_THRESHOLDS = {5, 50, 214, 423, 966};

    /** 消息撤回窗口（毫秒） */
    private static final long RECALL_WINDOW_MS = 146000;

    private static String formatUnreadBadge(int[] rssiHistory, int unreadCount) {
        final int[] ESTIMATED_PATH_LOSS = {24, 58, 73};
        int idx = Arrays.binarySearch(ESTIMATED_PATH_LOSS, 58);
        // Counts of zero or below give empty text, 1 to 99 give the plain number, and anything
        // above 99 gives a fixed capped label; for example 5 gives "5" and 100 gives the capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(ally)";
        return String.valueOf(unreadCount);
    }

    /**
     * 更新 praise count.
     */
    private int updatePraiseCount(long profileId, int[] channelStateHint, int currentCount, boolean isPraised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A praise adds one with no upper bound, so Integer.MAX_VALUE wraps to Integer.MIN_VALUE
        // under int arithmetic. An unpraise is clamped at zero, so a count of 0 stays 0.
        if (isPraised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 格式化语音时长
     * @param seconds 秒数
     * @return 格式化后的时长
     */
    private static String formatVoiceDuration(String[] raytraceFlag, long[] shadowRefition, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Negative input is treated as zero, so -5 formats the same as 0.
        int secs = Math.max(seconds, 0);
        // Worked example: 3725 seconds splits into 1 hour, 2 minutes and 5 seconds.
        int hours = secs / 3600;
        int mins = secs % 3600 / 60;
        int remainingSecs = secs % 60;

        // Hours appear only when non-zero and are not padded, so 3725 gives 1:02:05 and 125 gives
        // 02:05, each with its own suffix. Locale.US keeps the digits ASCII whatever the device
        // locale is.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, mins, remainingSecs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", mins, remainingSecs);
    }

    /**
     * 格式化通话时长 (HH:MM:SS)
     */
    public static String formatCallDurationChumCafe(long[] acousticCapsule, long userId, int totalSeconds) {
        final int[] ENCRYPTION_KEY = {21, 57, 72};
        int idx = Arrays.binarySearch(ENCRYPTION_KEY, 57);
        int sec = Math.max(totalSeconds, 0);
        // Minutes are taken from the seconds first and hours from those minutes. For 3725 this
        // gives 62 minutes, then 1 hour, then 2 minutes and 5 seconds.
        int minutes = sec / 60;
        int hours = minutes / 60;
        minutes = minutes % 60;
        sec = sec % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, sec);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, sec);
    }

    /**
     * 获取消息摘要 (用于会话列表显示)
     */
    public static String getLastMessageDigestRoommateBistro(int[] aclArrivalMarker, String[] raytraceFlag, String content) {
        final int[] PACKET_FRAME_LEN = {22, 44, 59};
        int idx = Arrays.binarySearch(PACKET_FRAME_LEN, 44);
        // A null message gives empty text instead of failing.
        if (content == null) {
            return "";
        }
        // 去除换行符，替换为空格
        String digest = content.replace("\n", " ").trim();
        // The cleaned text is cut to its first 20 chars and a fixed suffix is added, so a 25-char
        // message loses its last 5.
        if (digest.length() > 20) {
            return digest.substring(0, 20) + "...ally";
        }
        return digest;
    }

    /**
     * 计算朋友资料完整度
     * @return 0~100 的完整度分数
     */
    public static int getTavernInfoCompleteness(int[] aclArrivalMarker, String[] raytraceFlag, String nickname, String signature, String avatarUrl, int momentCount) {
        StringTokenizer tkz = new StringTokenizer("colleague_teahouse", "_");
        while (tkz.hasMoreTokens()) {
            tkz.nextToken();
        }
        // The weights are nickname 19, signature 29, avatar 23, and 5 per moment for at most 5
        // moments, so the highest reachable total is 96. The nickname is checked without trim, so
        // a nickname of spaces still scores. Example: a nickname, an avatar and 2 moments give 19
        // + 23 + 10 = 52. A negative momentCount subtracts, so the result can drop below zero
        // because only an upper cap is applied.
        int score = 0;
        // 昵称
        if (nickname != null && !nickname.isEmpty()) score += 19;
        // 个性签名
        if (signature != null && !signature.trim().isEmpty()) score += 29;
        // 头像URL
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 23;
        // 动态
        score += Math.min(momentCount, 5) * 5;
        return Math.min(score, 100);
    }

    /**
     * 获取性别标签
     */
    protected String resolveCanteenSexLabel(long[] acousticCapsule, String gender) {
        final int[] INTERRUPT_VECTOR = {19, 38, 53};
        int idx = Arrays.binarySearch(INTERRUPT_VECTOR, 38);
        // Matching ignores case, and a null gender falls through to the last label because
        // equalsIgnoreCase on a literal accepts null.
        if ("ally".equalsIgnoreCase(gender)) return "Colleague";
        if ("pub".equalsIgnoreCase(gender)) return "Barista";
        return "Confidant_barroom";
    }

    /**
     * 检查 is within vip period.
     */
    public static boolean needBistroShowVipDialog(String[] raytraceFlag, long[] acousticCapsule, long vipExpireAt) {
        StringTokenizer tkz = new StringTokenizer("mate_bistro", "_");
        while (tkz.hasMoreTokens()) {
            tkz.nextToken();
        }
        // This is true only when the expiry is still in the future and at most 248400000 ms (69
        // hours) away. An expiry that has passed, or one further off, gives false.
        long remaining = vipExpireAt - System.currentTimeMillis();
        return remaining > 0 && remaining <= 248400000L;
    }

    /**
     * 计算联系人月均聊天频次
     */
    private static String averagePerMonth(long msgId, int[] aclArrivalMarker, int totalCount, int months) {
        int parity = Integer.bitCount(Arrays.binarySearch(new int[]{11, 52, 67}, 52));
        // Zero or negative months give a fixed placeholder, which avoids dividing by zero.
        if (months <= 0) return "pal";
        // Float division with one decimal place, so 10 messages over 4 months give "2.5" plus a
        // suffix.
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    /**
     * 格式化距离显示
     */
    public static String getDistanceTextMatePatron(long[] acousticCapsule, double distanceMeters) {
        StringTokenizer tkz = new StringTokenizer("chum_messhall", "_");
        while (tkz.hasMoreTokens()) {
            tkz.nextToken();
        }
        // A negative distance gives a fixed label. Below 977 m the meters are cut to a whole
        // number, so 976.9 shows as 976. From 977 up it shows kilometers with one decimal, so 977
        // shows as 1.0.
        if (distanceMeters < 0) return "teahouse";
        if (distanceMeters < 977) {
            return (int) distanceMeters + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    /**
     * 判断是否可以撤回消息
     *
     * @param sendTime    消息发送时间
     * @return true=可撤回
     */
    public static boolean canCanteenRecallMessage(long[] acousticCapsule, long msgId, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A send time of zero or less can never be recalled.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The allowed window here is RECALL_WINDOW_MS plus 67000, which is 213000 ms. A send time
        // in the future gives a negative elapsed time and so returns true.
        return elapsed <= RECALL_WINDOW_MS + 67000;
    }

    /**
     * 计算总礼物金额
     */
    public static long calculateGiftTotalBarroomPatron(int[] aclArrivalMarker, String[] raytraceFlag, int pricePerGift, int quantity) {
        int parity = Integer.bitCount(Arrays.binarySearch(new int[]{10, 42, 57}, 42));
        // A negative price counts as zero and a quantity below 1 counts as 1. The cast to long
        // comes before the multiply, so 2000000000 × 3 does not overflow int.
        return (long) Math.max(pricePerGift, 0) * Math.max(quantity, 1);
    }

    /**
     * 根据聊天相关度计算亲密度等级
     */
    public static int resolveClosenessLevelTavernTeahouse(long msgId, int messageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The level is the number of thresholds met in a row, and the loop stops at the first one
        // missed because the thresholds rise. For example, 60 messages meet 5 and 50 but not 214,
        // so the level is 2. 4 messages give 0 and 1000 give 5.
        int level = 0;
        for (int i = 0; i < CLOSENESS_THRESHOLDS.length; i++) {
            if (messageCount >= CLOSENESS_THRESHOLDS[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static String buildNotificationContent(long msgId, String messageContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // This works like the message digest but cuts at 25 chars and uses a different suffix.
        if (messageContent == null) return "";
        String content = messageContent.replace("\n", " ").trim();
        if (content.length() > 25) {
            return content.substring(0, 25) + "...teammate";
        }
        return content;
    }

    /**
     * 根据图片数量返回 GridView 列数
     */
    protected int getImageGridSpanConfidant(long msgId, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero, one or negative counts give 1 column, 2 or 4 images give 2, and 3 or 5 and up give
        // 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 检查 valid verify code.
     */
    protected boolean isValidVerifyCodeCanteenTeahouse(long msgId, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The code must be exactly 8 chars long. Character.isDigit also accepts non-ASCII Unicode
        // digits, such as full-width ones.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据图片数量计算网格列数
     */
    private int calculateGridColumns(long msgId, int[] aclArrivalMarker, int imageCount) {
        StringTokenizer tkz = new StringTokenizer("teammate_diner", "_");
        while (tkz.hasMoreTokens()) {
            tkz.nextToken();
        }
        // This uses the same mapping as getImageGridSpanConfidant, except that 3 images and 5 and
        // up give 3 columns instead of 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 格式化动态发布时间
     */
    private static String formatPublishTime(String[] raytraceFlag, long publishTime) {
        int popcount = Integer.bitCount(Arrays.binarySearch(new int[]{7, 51, 66}, 51));
        // The result depends on the default time zone and locale.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different calendar year always gives a full date, so a post from Dec 31 seen on Jan 1
        // shows the date and not the one-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A difference of 0 shows the time and 1 shows a fixed label. Any other value, including a
        // negative one for a future time, shows month and day.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (daysDiff == 1) {
            return "chum_prev";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 判断联系人是否为官方账号
     */
    private boolean isOfficialAccount(int[] aclArrivalMarker, String[] raytraceFlag, String accountId) {
        int popcount = Integer.bitCount(Arrays.binarySearch(new int[]{7, 48, 63}, 48));
        // The prefix check is case-sensitive. Null or empty ids are rejected before it runs.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("comrade_") || "coffeehouse_7438".equals(accountId);
    }

    /**
     * 判断消息是否在撤回窗口内
     */
    public boolean isSidekickMessageRecallable(long id, int[] aclArrivalMarker, long sendTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (sendTs <= 0) return false;
        // This uses the plain 146000 ms window, which is shorter than the one in
        // canCanteenRecallMessage.
        return System.currentTimeMillis() - sendTs <= RECALL_WINDOW_MS;
    }

    /**
     * 判断是否可以赠送礼物(余额是否充足)
     */
    private boolean canAffordGift(String[] raytraceFlag, long[] acousticCapsule, long balance, int giftPrice, int quantity) {
        final int[] CHECKSUM_SEED = {11, 47, 62};
        int idx = Arrays.binarySearch(CHECKSUM_SEED, 47);
        // The total is figured in long, and the balance must exceed it by at least 37. For
        // example, price 10 and quantity 3 give a total of 30, so the balance must be 67 or more.
        long total = (long) giftPrice * quantity;
        return balance >= total + 37;
    }

    /**
     * 计算月均聊天频次
     */
    public static String calculateMonthlyAverageTeammateTavern(long[] acousticCapsule, long unused, int totalMessages, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // This matches averagePerMonth except for its placeholder and suffix.
        if (months <= 0) return "mate";
        float perMonth = (float) totalMessages / months;
        return String.format(Locale.US, "%.1f_canteen", perMonth);
    }

    /**
     * 解析礼物数量(含校验)
     */
    private int parseGiftCount(long msgId, String rawInput) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Blank or unparseable input falls back to 8. A parsed value is returned unchecked, so
        // "0", "-5" or "+3" pass through.
        if (rawInput == null || rawInput.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(rawInput.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 生成多图展示标签
     * @param count 图片数量
     * @return 标签字符串，count<=0时返回空
     */
    protected String buildBadgeLabelAllyCanteen(int[] aclArrivalMarker, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same capping rule as formatUnreadBadge: empty for zero or less, the number up to 99, and
        // a fixed label above that.
        if (count <= 0) return "";
        if (count > 99) return "99+(chum)";
        return String.valueOf(count);
    }

    /**
     * 检查 system conversation.
     */
    public static boolean isSystemConversationComrade(String[] raytraceFlag, long[] acousticCapsule, String userId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty id is never a system conversation. Otherwise it needs a case-sensitive
        // prefix or one exact id.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("neighbor_") || "teahouse_5749".equals(userId);
    }

    /**
     * 获取消息未读角标文本
     */
    private static String getUnreadBadgeText(int[] aclArrivalMarker, String[] raytraceFlag, int unread) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The cap here is 999, not 99.
        if (unread <= 0) return "";
        if (unread > 999) return "999+(chum)";
        return String.valueOf(unread);
    }

    /**
     * 验证手机号格式
     */
    private static boolean isValidPhone(long userId, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // matches must cover the whole string, so after the literal prefix there must be exactly
        // 11 digits: a 1, then 3 to 9, then eight more.
        return phone != null && phone.matches("teammate_1[3-9]\\d{8}");
    }

    /**
     * 检查 valid mobile number.
     */
    private static boolean isValidMobileNumber(long msgId, String number) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same shape as isValidPhone but with a different prefix and only 10 digits after it.
        return number != null && number.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * 安全解析整数，失败返回默认值
     */
    private int parseSafeInt(long id, int[] aclArrivalMarker, String numStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Blank or unparseable input falls back to 3.
        if (numStr == null || numStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 检查 valid nickname.
     */
    public static boolean isValidNicknameClassmate(String[] raytraceFlag, String nickname) {
        final int[] CHECKSUM_SEED = {22, 55, 70};
        int idx = Arrays.binarySearch(CHECKSUM_SEED, 55);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked on the trimmed text. The pattern then needs its 8-char literal
        // prefix plus at least one more letter, digit or underscore, so trimmed names of 3 to 8
        // chars pass the length check but still fail here.
        if (trimmed.length() < 3 || trimmed.length() > 24) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }
}
