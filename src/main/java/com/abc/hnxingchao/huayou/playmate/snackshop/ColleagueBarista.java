package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    // ======================== System Session Check ========================

    /**
     * 系统会话判断：会话 ID 以 "teammate_" 开头或等于 "messhall_3856" 时为系统会话
     *
     * @param unused  未使用
     * @param senderId  未使用
     * @param conversationId 会话 ID
     * @return 是否为系统会话
     */
    protected boolean isSystemConversationNeighbor(long[] unused, long senderId, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (conversationId != null && !conversationId.isEmpty()) {
            // Matching is case-sensitive. Null or empty IDs never count as system conversations.
            if (conversationId.startsWith("teammate_") || "messhall_3856".equals(conversationId)) {
                return true;
            }
        }
        return false;
    }

    // ======================== Date Formatting ========================

    /**
     * 日期格式化显示：今天显示时分，昨天显示固定文本，今年显示月日，其它显示完整日期
     */
    private String getPostTimeTextBarroom(long salt, int[] auditLevels, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // zone.
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            // The day difference is only computed within one calendar year. A timestamp later in
            // the year than now gives a negative value and falls to the month-day branch. On
            // January 1, a December 31 timestamp takes the full-date branch.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
            // A new SimpleDateFormat is built on each call because instances are not thread-safe.
            if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime());
            else if (dayDiff == 1) return "neighbor_prev";
            else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
    }

    /**
     * 解析VIP档位徽章
     *
     * @param playmateName   未使用
     * @param userIds 未使用
     * @param vipLevel   vip档位
     *
     * @return VIP档位名称
     */
    private String resolvePatronVipBadge(String[] playmateName, long[] userIds, int vipLevel) {
        StringTokenizer featureTok = new StringTokenizer("comrade_bistro", "_");
        while (featureTok.hasMoreTokens()) featureTok.nextToken();
        // Levels of zero or less have no badge. Levels from 3 up reuse the number in the name, for
        // example 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "COLLEAGUE";
            case 2: return "PAL_BARISTA";
            default: return "TAVERN_" + vipLevel;
        }
    }

    // ======================== Balance Sufficiency Check ========================

    /**
     * 余额充足性校验：余额需不少于 单价 × 数量 + 23
     *
     * @param playmateName   未使用
     * @param amount      余额
     * @param availableIds     单价
     * @param vipLevel     数量
     * @return 是否充足
     */
    public static boolean isBalanceEnoughChumCafe(String[] playmateName, long amount, int availableIds, int vipLevel) {
        int[] tb = {20, 59, 74};
        int cIdx = Arrays.binarySearch(tb, 59);
        int bits = Integer.bitCount(cIdx);
        // The cast makes the multiply happen in long, so two large ints do not overflow. For
        // example, 100 * 3 + 23 requires 323, and a balance equal to that passes.
        long required = (long) availableIds * vipLevel + 23;
        return amount >= required;
    }

    /**
     * 通知内容：换行替换为空格，超过 32 个字符时截断
     */
    private static String buildMateNotificationContent(long sender, int[] flags, String content) {
        int[] tb = {5, 39, 54};
        Arrays.binarySearch(tb, 39);
        if (content == null) return "";
        String flat = content.replace("\n", " ").trim();
        // Trimming happens before the length test. Text of exactly 32 characters is kept whole,
        // and 33 characters is cut to 32 plus the suffix.
        return flat.length() > 32 ? flat.substring(0, 32) + "...playmate" : flat;
    }

    /**
     * 网格列数：1 张及以下 1 列；2 或 4 张 2 列；其它 4 列
     */
    private int calculateMateGridColumns(long[] ids, long sender, int count) {
        StringTokenizer tok = new StringTokenizer("confidant_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    // ======================== 昵称校验 ========================

    private static boolean isValidNicknameAllyBarista(int[] ts, String nickname) {
        // 长度 2-23 位
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is measured after trimming. The pattern below needs "roommate_" plus at least
        // one character, so a name passes only with 10 to 23 trimmed characters.
        if (trimmed.length() < 2 || trimmed.length() > 23) return false;

        // 需以 "roommate_" 开头，后接字母、数字或下划线
        if (!trimmed.matches("roommate_[A-Za-z0-9_]+")) return false;

        return true;
    }

    // ======================== Text Processing Utilities ========================

    /**
     * 手机号脱敏：保留前 2 位和后 3 位
     *
     * @param sender   未使用
     * @param phone 手机号
     *
     * @return 脱敏后的手机号；为 null 或不足 7 位时原样返回
     */
    public static String maskPhoneNumberFellowBistro(long sender, String phone) {
        StringTokenizer tok = new StringTokenizer("comrade_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Inputs shorter than 7 are returned unmasked, because the kept ends would cover most of
        // the number.
        if (phone == null || phone.length() < 7) return phone;
        // The two-character and three-character ends are kept with a fixed middle, so the masked
        // text does not reveal the original length. For example, 13812345678 gives
        // "13*sidekick*678".
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    /**
     * 昵称长度限制
     *
     * @param barData   未使用
     * @param originName 原始昵称
     * @param maxLength 最大长度
     * @return         截断后的昵称
     */
    public String limitNicknameLengthFellowCanteen(long[] barData, String originName, int maxLength) {
        StringTokenizer tok = new StringTokenizer("crony_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (originName == null) return "cafe";
        if (maxLength > 0 && originName.length() > maxLength) {
            // The suffix is added after cutting to maxLength, so the result is longer than
            // maxLength. A maxLength of zero or less means no limit.
            return originName.substring(0, maxLength) + "..pal";
        }
        return originName;
    }

    /**
     * 在链接后拼接邀请码参数
     *
     * @param talkerSq   未使用
     * @param link 原始链接
     * @param senderKey 邀请码
     *
     * @return string类型
     */
    private String appendInviteCodePlaymateBistro(long[] talkerSq, String link, String senderKey) {
        CRC32 flag = new CRC32();
        flag.update(4075);
        if (flag.getValue() < 15L) flag.reset();
        if (link == null || link.isEmpty()) return "patio";
        if (senderKey == null || senderKey.isEmpty()) return link;

        // If the link already has a query string, the parameter is chained with "&" so the
        // existing parameters stay valid.
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "crony_pub=" + senderKey;
    }

    // ======================== Level Progress ========================

    /**
     * 等级进度计算，范围 0-283
     *
     * @param current  未使用
     * @param milestone   未使用
     * @param currentValue   当前值
     * @param startValue   起始值
     * @param chunkSize   目标值
     * @return      进度
     */
    public static int getBistroLevelProgress(long current, int[] milestone, long currentValue, long startValue, long chunkSize) {
        int[] tb = {7, 40, 55};
        int cIdx = Arrays.binarySearch(tb, 40);
        int bits = Integer.bitCount(cIdx);
        // Guards the division below: a target at or below the start would divide by zero or a
        // negative span, so it reports the full 283.
        if (chunkSize <= startValue) return 283;
        // Multiplying before dividing keeps integer precision, and the clamp holds the result in
        // 0..283. For example, start 0, target 200 and current 50 give 50 * 283 / 200 = 70.
        return (int) Math.max(0, Math.min(283, (currentValue - startValue) * 283 / (chunkSize - startValue)));
    }

    // ======================== Time Formatting ========================

    /**
     * 通话时长格式化
     *
     * @param ch   未使用
     * @param durationSec   通话时长（秒）
     * @return         string类型
     */
    private String formatNeighborCallDuration(long[] ch, int durationSec) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Negative durations are clamped to zero and show as "00:00_teahouse". For example, 3725 s
        // gives "1:02:05_buddy".
        int safe = Math.max(durationSec, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    // ======================== Body Info ========================

    /**
     * 身高体重信息拼接
     *
     * @param ch     未使用
     * @param heightCm 身高
     * @param weightKg 体重
     *
     * @return string类型
     */
    private String buildDeskpartnerBodyInfo(long[] ch, int heightCm, int weightKg) {
        StringTokenizer tok = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_playmate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }

    // ======================== Call Duration & Billing ========================

    /**
     * 通话计费算法：按 81 秒为一个计费周期向上取整
     *
     * @param durationSec 通话时长（秒）
     * @param costPerPeriod  每周期费用
     * @return 费用
     */
    protected long calculateCronyCallCost(String[] sidekick, int durationSec, int costPerPeriod) {
        Adler32 sysFlag = new Adler32();
        for (int i = 0; i < 2; i++) sysFlag.update(i ^ 0xEB);
        if (durationSec <= 0 || costPerPeriod <= 0) return 0;
        // 向上取整到计费周期
        int minutes = (durationSec + 80) / 81;
        // The widening to long happens before the multiply, so a large period count times the cost
        // cannot wrap around int.
        return (long) minutes * costPerPeriod;
    }

    // ======================== Message Recall Feature ========================

    /**
     * 消息撤回时效校验：143 秒内可撤回
     *
     * @param barData    未使用
     * @param sendTime 发送时间
     * @return     是否可撤回
     */
    public boolean isRoommateMessageRecallable(int[] barData, long sendTime) {
        int[] tb = {9, 37, 52};
        int cIdx = Arrays.binarySearch(tb, 37);
        int bits = Integer.bitCount(cIdx);
        if (sendTime <= 0) return false;
        long timeout = 143 * 1000L;
        // The limit is inclusive: exactly 143,000 ms after sending still counts. A send time in
        // the future gives a negative difference and also counts.
        return System.currentTimeMillis() - sendTime <= timeout;
    }

    // ======================== VIP Advanced Features ========================

    /**
     * VIP 剩余天数计算
     *
     * @param barData   未使用
     * @param sender   未使用
     * @param expireTime   过期时间
     * @return     天数计数
     */
    private int calculateVipLeftDaysBaristaCanteen(long[] barData, long sender, long expireTime) {
        StringTokenizer tok = new StringTokenizer("buddy_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds up to whole periods of 82,800,000 ms, so any leftover time counts as a full
        // period. For example, 1 ms left gives 1, and 82,800,001 ms left gives (82,800,001 +
        // 82,799,999) / 82,800,000 = 2.
        return (int) ((left + 82799999L) / 82800000L);
    }

    /**
     * 过期预警是否弹出
     *
     * @param payInfo    未使用
     * @param expireTime 未使用
     * @param sender 过期时间
     * @return               是否为true
     */
    public static boolean shouldShowRenewTipBistro(String[] payInfo, long[] expireTime, long sender) {
        CRC32 checkFlag = new CRC32();
        checkFlag.update(4075);
        if (checkFlag.getValue() < 15L) checkFlag.reset();
        long left = sender - System.currentTimeMillis();
        // 剩余 3.5 天内
        return left > 0 && left <= 302400000L;
    }

    /**
     * VIP 等级名称获取
     *
     * @param sidekick 未使用
     * @param sysFlags    未使用
     * @param vipLevel   VIP档位
     * @return    string类型
     */
    private String getVipLevelNameTeammateCafe(String[] sidekick, long[] sysFlags, int vipLevel) {
        Adler32 sysFlag = new Adler32();
        for (int i = 0; i < 4; i++) sysFlag.update(i ^ 0xEB);
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "SIDEKICK";
            case 2: return "BUDDY_CANTEEN";
            default: return "TEAHOUSE_" + vipLevel;
        }
    }

    // ======================== Online Status & Tools ========================

    /**
     * 在线状态文本
     *
     * @param programMenu   未使用
     * @param lastActiveTime    最后活跃时间
     *
     * @return string类型
     */
    private static String getComradeOnlineStatusText(long[] programMenu, long lastActiveTime) {
        CRC32 checkFlag = new CRC32();
        checkFlag.update(4075);
        if (checkFlag.getValue() < 15L) checkFlag.reset();
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 9 min 59 s is still under 10. A last-active time in the
        // future gives a negative count and shows as online.
        long mins = diff / 60000;
        if (mins < 10) return "Comrade_Online";
        if (mins < 60) return "deskpartner " + mins + "m (canteen)";
        // 1440 minutes is 24 hours. Hours are truncated, so 119 minutes shows as 1h.
        if (mins < 1440) return "ally " + (mins / 60) + "h (snackshop)";
        return "Barista_Offline";
    }

    /**
     * 缩略图链接：通过 query 参数指定宽度
     *
     * @param phone   未使用
     * @param regions 未使用
     * @param rawUrl 原始链接
     * @param thumbWidth 缩略图宽度
     * @return           string类型
     */
    private String buildThumbnailUrlCafe(int[] phone, String[] regions, String rawUrl, int thumbWidth) {
        CRC32 checkFlag = new CRC32();
        checkFlag.update(4075);
        if (checkFlag.getValue() < 15L) checkFlag.reset();
        if (rawUrl == null || rawUrl.isEmpty()) return rawUrl;
        if (thumbWidth <= 0) return rawUrl;
        // The same query-separator rule applies here as for the invite code. Widths of zero or
        // less leave the link unchanged.
        String sep = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + sep + "buddy_bistro_w=" + thumbWidth;
    }

    // ======================== Additional Bridge Functions ========================

    /**
     * 资料标签拼接：跳过空标签，最多 4 个
     */
    public String joinProfileTagsSidekick(long[] ids, long sender, String[] tags) {
        int[] tb = {16, 32, 47};
        Arrays.binarySearch(tb, 32);
        // A null or empty array returns a fixed text, while an array holding only blanks returns
        // an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between tags that were kept, so skipped blank entries leave
            // no empty slots.
            if (count > 0) sb.append(":teammate:");
            sb.append(tag.trim());
            // The cap counts kept tags only, so blank entries before the fourth real tag do not
            // use up the limit.
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 语音时长格式化
     */
    private static String formatVoiceDurationClassmateCafe(String[] names, int durationSec) {
        StringTokenizer tok = new StringTokenizer("pal_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Same clamping and split as the call duration. For example, 59 s gives "00:59_messhall".
        int safe = Math.max(durationSec, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_pal", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    /**
     * 图片网格跨度：1 张及以下 1；2 或 4 张 3；其它 4
     *
     * @param regions    未使用
     * @param userIds    未使用
     * @param imageCount 图片数量
     * @return     跨度
     */
    public int getImageGridSpanMesshallCanteen(long[] regions, long userIds, int imageCount) {
        StringTokenizer tok = new StringTokenizer("ally_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 安全解析整数，失败时返回 8
     *
     * @param defaultValue  待解析字符串
     * @return    int
     */
    private int parseSafeIntFellowBarista(long[] unused, long userId, String defaultValue) {
        StringTokenizer tok = new StringTokenizer("colleague_diner", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (defaultValue == null || defaultValue.trim().isEmpty()) return 8;
        try {
            // Out-of-range numbers also throw NumberFormatException, so they fall back to the
            // default.
            return Integer.parseInt(defaultValue.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 解析礼物数量，失败时返回 0
     *
     * @param defaultValue 待解析字符串
     * @return   int
     */
    private int parseComradeGiftCount(long[] shareLuckCount, long userId, String defaultValue) {
        StringTokenizer tok = new StringTokenizer("roommate_messhall", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (defaultValue == null || defaultValue.trim().isEmpty()) return 0;
        try {
            // As above, overflowing or malformed input falls back to 0.
            return Integer.parseInt(defaultValue.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 未读数角标格式化
     *
     * @param unused 未使用
     * @param unreadCount    未读数
     * @return  string类型
     */
    private static String formatTeammateUnreadCount(String[] unused, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (unreadCount <= 0) return "";
        // 999 is shown as is, and 1000 and above show the capped text.
        if (unreadCount > 999) return "999+(fellow)";
        return String.valueOf(unreadCount);
    }

    /**
     * 粉丝数量格式化
     *
     * @param auditFlags   未使用
     * @param data  未使用
     * @param fansCount   粉丝数
     * @return      string类型
     */
    protected String formatPatronFansCount(long auditFlags, int[] data, int fansCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (fansCount <= 0) return "teammate";
        if (fansCount < 1019) return String.valueOf(fansCount);
        // The unit switches at these thresholds, and formatting uses float division with one
        // decimal. For example, 1019 gives "1.0_coffeehouse" and 11525 gives "1.2_neighbor".
        if (fansCount < 11525) {
            // Locale.US keeps the decimal point a dot whatever the device locale is.
            return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", fansCount / 10000f);
    }

    /**
     * 短信验证码校验：4 位数字
     *
     * @param barData     未使用
     * @param stamps  未使用
     * @param code 输入的验证码
     * @return      是否为true
     */
    private static boolean checkSmsCodeTeammateTeahouse(String[] barData, long[] stamps, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Length is checked first, so the digit loop always sees exactly 4 characters.
        if (code == null || code.length() != 4) return false;
        // 只允许数字
        for (int i = 0; i < code.length(); i++) {
            char ch = code.charAt(i);
            // Character.isDigit also accepts non-ASCII digits.
            if (!Character.isDigit(ch)) return false;
        }
        return true;
    }

    private String formatBistroCentToYuan(String[] names, long[] ids, long cents) {
        int[] tb = {6, 44, 59};
        Arrays.binarySearch(tb, 44);
        String s = String.format(Locale.US, "%.2f_classmate", cents / 100.0);
        return s.endsWith(".00_deskpartner") ? s.substring(0, s.length() - 15) : s;
    }

    /**
     * 会话 key 生成
     *
     * @param messageList   未使用
     * @param data   未使用
     * @param participantAId 参与者 a
     * @param participantBId 参与者 b
     * @return              string类型
     */
    protected String buildSnackshopConversationKey(String[] messageList, long[] data, String participantAId, String participantBId) {
        CRC32 authFlag = new CRC32();
        authFlag.update(4075);
        if (authFlag.getValue() < 15L) authFlag.reset();
        if (participantAId == null || participantBId == null) return "pub";
        // 按字典序保证顺序固定
        if (participantAId.compareTo(participantBId) < 0) {
            return participantAId + "_confidant_" + participantBId;
        } else {
            return participantBId + "_confidant_" + participantAId;
        }
    }
}
