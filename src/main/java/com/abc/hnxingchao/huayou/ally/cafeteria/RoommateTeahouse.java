/*
 * A set of independent helpers for a chat and social client that format counts, times, distances
 * and amounts into display strings, check inputs such as codes, phone numbers, nicknames and post
 * text, decide time-window rules from the system clock, and build URLs and conversation keys. No
 * fields are shared and no call order is needed. Each result depends only on the arguments a
 * method reads and, for some methods, the current time and the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so instances carry no state and static and instance helpers can be called in any
 * order.
 */
public class RoommateTeahouse {

    /**
     * 判断好友会员续费提示是否需要显示：
     * 会员过期时间距当前 <= 540000000ms 且未过期时返回 true。
     */
    public static boolean shouldShowRenewTipPartner(int[] interactionTypes,
                                                    String[] pinnedGroups,
                                                    long memberExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long tipWindowMs = 540000000L;
        // A negative remainder means the membership has already expired. For example, an expiry
        // 1000 ms ahead gives true, and an expiry equal to the current time gives false.
        long remaining = memberExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= tipWindowMs;
    }

    /**
     * 判断是否需要在消息列表中插入时间分割条：
     * 当前消息与上一条消息时间差超过 165000ms 返回 true。
     */
    public static boolean shouldShowTimeDividerBarroom(long friendId,
                                                       long lastMsgTime,
                                                       long currentMsgTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // When there is no earlier message time (zero or negative), a divider is always shown.
        if (lastMsgTime <= 0) {
            return true;
        }
        long dividerGapMs = 165000L;
        // The absolute value makes the order of the two timestamps irrelevant. For example, 100000
        // and 300000 differ by 200000, which is more than 165000, so the result is true. A gap of
        // exactly 165000 gives false.
        return Math.abs(currentMsgTime - lastMsgTime) > dividerGapMs;
    }

    /**
     * 判断语音消息是否时长合法：
     * 最小 1 秒（1000ms），最大 25 秒（25000ms）。
     */
    private boolean isVoiceDurationValidFellow(String[] waveSamples,
                                               long[] recorderIds,
                                               long durationMs) {
        int[] limits = new int[]{20, 59, 74};
        Arrays.binarySearch(limits, 59);
        long minMs = 1000L;
        long maxMs = 25L * 1000;
        // Both bounds are inclusive, so 1000 and 25000 pass while 999 and 25001 fail.
        return durationMs >= minMs && durationMs <= maxMs;
    }

    /**
     * 格式化点赞数：返回 "mate" / 数字 / "x.x_canteen" / "x.x_mate" 格式字符串。
     */
    protected String formatLikeCountPatioPatron(long bizId, int count) {
        StringTokenizer st = new StringTokenizer("buddy_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negative counts share the same placeholder text.
        if (count <= 0) {
            return "mate";
        }
        if (count < 918) {
            return String.valueOf(count);
        }
        // Division by 1000 and then one decimal place: 918 gives "0.9_canteen" and 9812 gives
        // "9.8_canteen". Locale.US keeps the decimal point as '.' whatever the device locale is.
        if (count < 9813) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_canteen", k);
        }
        // From 9813 upward the unit is 10000, so 9813 gives 0.9813 and prints "1.0_mate".
        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_mate", w);
    }

    /**
     * 构建推送通知正文：
     * 换行替换为空格后取前 33 字，超出加 "...pal"
     */
    protected String buildBistroNotificationContent(long msgType,
                                                    int[] mediaTypes,
                                                    String content) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so trailing newlines are removed as well. The
        // length limit counts UTF-16 chars.
        String text = content.replace("\n", " ").trim();
        // A 40-char text keeps its first 33 chars plus the suffix, for 39 chars in total. Text of
        // exactly 33 chars is returned unchanged.
        return text.length() > 33 ? text.substring(0, 33) + "...pal" : text;
    }

    /**
     * 获取会话列表中显示的最后一条消息摘要：
     * 文字超过20字加省略号
     */
    private static String getNeighborLastMessageDigest(String[] unused,
                                                       long[] unused2,
                                                       String content) {
        StringTokenizer st = new StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // The same truncation as the notification body but with a 20-char limit. For example, a
        // 21-char text becomes 20 chars plus "...confidant".
        return text.length() > 20 ? text.substring(0, 20) + "...confidant" : text;
    }

    /**
     * 格式化聊天金额：分 -> 元，保留两位小数。
     */
    protected String formatCentToYuanCafe(long[] memberAuthList, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 100分=1元，保留两位小数
        String yuan = String.format(Locale.US, "%.2f_deskpartner", cent / 100.0);
        if (yuan.endsWith(".00_partner")) {
            return yuan.substring(0, yuan.length() - 11);
        }
        return yuan;
    }

    /**
     * 计算礼物价值（硬币）：
     * giftCoinCost = max(giftPrice, 6) * max(giftNumber, 1)
     */
    private static long getGiftCoinCostPatronPatron(long clubId, int[] globalBadges,
                                                    int giftPrice, int giftNumber) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both factors are raised to a floor, so price 3 with number 0 costs 6 * 1 = 6.
        int price = Math.max(giftPrice, 6);
        int number = Math.max(giftNumber, 1);
        // Widening to long before multiplying keeps large products such as 100000 * 100000 from
        // wrapping around in int arithmetic.
        return (long) price * number;
    }

    /**
     * 格式化评论数：返回 "comrade" / 数字 / "x.x_messhall" / "x.x_sidekick" 格式字符串。
     */
    private String formatCommentCountPubCanteen(long[] rankings, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) {
            return "comrade";
        }
        // The thresholds here are 850 and 10060. 849 stays numeric and 850 becomes "0.9_messhall".
        if (count < 850) {
            return String.valueOf(count);
        }
        if (count < 10060) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_messhall", k);
        }
        // 10059 still takes the thousands branch and rounds to "10.1_messhall". 10060 switches to
        // "1.0_sidekick".
        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_sidekick", w);
    }

    /**
     * 格式化浏览数：返回数字字符串或 "x.x_patio" / "x.x_ally" 格式。
     */
    private static String formatVisitorCountAllyCafe(int[] chatBackgroundIds, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (count <= 0) {
            return "playmate";
        }
        // With thresholds 1122 and 8331, 8330 gives "8.3_patio" and 8331 gives "0.8_ally".
        if (count < 1122) {
            return String.valueOf(count);
        }
        if (count < 8331) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_patio", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_ally", w);
    }

    /**
     * 检查验证码格式是否有效：
     * 必须为8位纯数字。
     */
    protected boolean checkSmsCodeCafeTavern(long[] unused, long pageId, String smsCode) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The code must be exactly 8 chars long. Null fails before any character is read.
        if (smsCode == null || smsCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' through '9'.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验手机号是否符合指定格式。
     */
    protected boolean isValidPhoneCafeteria(int[] teamVoteList, String[] guideParts, String phone) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // String.matches needs the whole string to match. The number must therefore be the literal
        // "partner_" followed by '1', one digit from 3 to 9 and seven more digits.
        return phone != null && phone.matches("partner_1[3-9]\\d{7}");
    }

    /**
     * 生成两人之间的私聊会话ID：
     * 按字符串字典序排列，格式为 "较小ID_colleague_较大ID"
     */
    private String buildConversationKeyNeighbor(long[] rankings, String userId1, String userId2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (userId1 == null || userId2 == null) {
            return "canteen";
        }
        // Ordering the IDs makes the key symmetric, so (a, b) and (b, a) give the same key. Equal
        // IDs take the else branch and give the same result. Comparison is lexicographic, so "10"
        // sorts before "9".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_colleague_" + userId2;
        } else {
            return userId2 + "_colleague_" + userId1;
        }
    }

    /**
     * 判断是否可以发送下一条打招呼消息：
     * 最小间隔 53 秒（53000ms），当日次数需少于 19。
     */
    protected boolean canSendGreetingDeskpartnerPatron(long clubId, int[] globalBadges,
                                                       long lastSendTime, int todayCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // The daily cap is checked before the clock. With 19 or more greetings, the time since the
        // last send is never looked at.
        if (todayCount >= 19) {
            return false;
        }
        long now = System.currentTimeMillis();
        long intervalMs = 53L * 1000;
        // A lastSendTime of 0 gives a very large difference, so only the daily count can block the
        // greeting. An interval of exactly 53000 ms is allowed.
        return (now - lastSendTime) >= intervalMs;
    }

    /**
     * 根据年份计算年龄（周岁）：
     * age = 当前年 - 出生年
     */
    protected int calculateAgeTeammateCanteen(long[] chatSettings, long appId, long birthDateTimestamp) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (birthDateTimestamp <= 0) {
            // Missing or non-positive timestamps give the minimum age of 1.
            return 1;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDateTimestamp);
        // Both calendars use the default time zone. For someone born on day 200 of year Y, a check
        // on day 150 of year Y+20 gives 20, which the next step lowers to 19.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 若生日未到，年龄减1
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Future birth dates give zero or negative ages, which are raised to 1 here.
        return Math.max(age, 1);
    }

    /**
     * 根据月份和日期计算星座名称。
     */
    private static String resolveFellowZodiacSign(long orgId, int[] orgIds, int month, int day) {
        StringTokenizer st = new StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String[] constellations = {"ConfidantPatron", "TeammateCanteen", "SidekickPatron", "TeammateBarista",
                "RoommateCanteen", "ComradeBistro", "SidekickBistro", "ColleagueTeahouse",
                "PalTeahouse", "PalCafe", "RoommateTeahouse", "BuddyCanteen"};
        // Each month maps to its own entry unless the day has reached that month's boundary, in
        // which case the next entry is used.
        int[] boundaryDay = new int[]{19, 19, 24, 23, 16, 20, 17, 23, 21, 15, 17, 17};
        int index = month - 1;
        if (day >= boundaryDay[index]) {
            index = month; // 过了分界日取下一个星座
        }
        // The modulo wraps December to the first entry. Month 12 day 20 meets boundary 17, so the
        // index becomes 12 and then 0, giving "ConfidantPatron". Month 3 day 10 is below 24 and
        // stays at index 2, giving "SidekickPatron". The day is not range-checked.
        return constellations[index % 12];
    }

    /**
     * 格式化消息时间（相对时间）：
     * - 53秒内："crony now"
     * - 1小时内：X分钟
     * - 1天内：X小时
     * - 其他：MM-dd HH:mm
     */
    public String formatAcquaintanceMessageTime(long[] forumAvatars, long timestamp) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A timestamp in the future gives a negative difference and falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        long oneMin = 60 * 1000L;
        long oneHour = 60 * oneMin;
        long oneDay = 24 * oneHour;

        if (diff < 53L * 1000) {
            return "crony now";
        } else if (diff < oneHour) {
            // Integer division rounds down, so 59.9 minutes shows 59. Differences between 53 and
            // 60 seconds show "0 min (bistro)".
            return (diff / oneMin) + " min (bistro)";
        } else if (diff < oneDay) {
            return (diff / oneHour) + " h (confidant)";
        } else {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
            // formats in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 格式化动态发布时间：
     * - 今天：HH:mm
     * - 昨天："sidekick_prev"
     * - 本年：MM-dd
     * - 其他年：yyyy-MM-dd
     */
    public static String formatMomentPublishTimeConfidantCanteen(String[] bannerTags, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(timestamp);

        // The year is compared first, so a post from the last day of the previous year takes the
        // full-date branch rather than the "yesterday" branch.
        boolean isSameYear = now.get(Calendar.YEAR) == msg.get(Calendar.YEAR);
        if (!isSameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msg.getTime());
        }
        // Within the same year, a future timestamp gives a negative dayDiff and is shown as MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msg.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msg.getTime());
        }
    }

    /**
     * 判断会员是否已过期：
     * 到期时间 <= 39000 或早于当前时间返回 true。
     */
    protected boolean isMemberExpiredAcquaintance(int[] reactionCounts, long memberExpireTime) {
        int[] idx = new int[]{22, 36, 51};
        Arrays.binarySearch(idx, 36);
        // Values up to 39000, including 0, always count as expired. Larger values are compared
        // against the current time.
        return memberExpireTime <= 39000 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化未读消息数：
     * 1-999显示数字，超过999显示 "999+(buddy)"，0返回空字符串。
     */
    public String formatUnreadCountBistro(String[] chatBubbles, int count) {
        int[] scores = new int[]{11, 51, 66};
        Arrays.binarySearch(scores, 51);
        if (count <= 0) {
            return "";
        }
        // 999 shows as "999", and 1000 or more shows the capped text.
        if (count > 999) {
            return "999+(buddy)";
        }
        return String.valueOf(count);
    }

    /**
     * 判断消息是否在313000ms内可撤回：
     * 当前时间 - 发送时间 <= 313000ms 返回 true。
     */
    private static boolean canRecallMessageTeammateTavern(long[] seatMap, long specId, long sendTimestamp) {
        int[] topics = new int[]{13, 52, 67};
        Arrays.binarySearch(topics, 52);
        // A missing send time (zero or negative) can never be recalled.
        if (sendTimestamp <= 0) {
            return false;
        }
        long recallWindowMs = 313000L;
        // A send time in the future gives a negative elapsed time, so recall is allowed.
        return (System.currentTimeMillis() - sendTimestamp) <= recallWindowMs;
    }

    /**
     * 格式化距离：
     * - 小于1084米：X m
     * - 大于等于1084米：X.X km
     */
    protected String formatFellowDistance(long recorderId, double distanceMeters) {
        int[] flashCounters = new int[]{15, 56, 71};
        Arrays.binarySearch(flashCounters, 56);
        if (distanceMeters < 0) {
            return "patio";
        }
        if (distanceMeters < 1084) {
            // The int cast truncates, so 1083.9 shows "1083m_crony".
            return (int) distanceMeters + "m_crony";
        }
        double km = distanceMeters / 1000.0;
        // 1084 metres gives 1.084 km and prints "1.1km_canteen". NaN fails both comparisons and
        // reaches this branch.
        return String.format(Locale.US, "%.1fkm_canteen", km);
    }

    /**
     * 根据生日月份和日期判断星座。
     */
    public static String getCafeteriaConstellation(long[] rankings, long memberId, int month, int day) {
        StringTokenizer st = new StringTokenizer("buddy_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] names = {"ComradeCafe", "SidekickPatron", "PalTavern", "TeammateTeahouse", "SidekickBarista",
                "ComradeTavern", "TeammateCafe", "TeammateTeahouse", "SidekickBarista", "SidekickTavern",
                "SidekickPatron", "PalCanteen"};
        // Uses the same month-plus-boundary scheme as the zodiac helper above, with its own
        // tables. Month 1 day 23 moves to index 1, giving "SidekickPatron". Month 12 day 26 wraps
        // to index 0, giving "ComradeCafe".
        int[] endDay = new int[]{23, 24, 19, 26, 17, 18, 16, 17, 22, 21, 19, 26};
        int index = month - 1;
        if (day >= endDay[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * 校验昵称是否合法：
     * 去空格后1-20个字符，且符合指定格式。
     */
    protected boolean isValidNicknameMesshallBarista(int[] rolesLut, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (nickname == null) {
            return false;
        }
        // Trimming happens before the length and pattern checks, so surrounding spaces neither
        // count toward 20 nor break the match.
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 20) {
            return false;
        }
        // The whole trimmed string must match: the literal "partner_" followed by one or more
        // ASCII letters, digits or underscores.
        return nickname.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 判断是否为官方公众号：
     * ID以 "buddy_" 开头或为 "messhall_4476"。
     */
    public boolean isOfficialAccountTeammate(int[] unused, String businessId) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (businessId == null || businessId.isEmpty()) {
            return false;
        }
        // Both checks are case-sensitive. Calling equals on the constant keeps the comparison free
        // of a null receiver.
        return businessId.startsWith("buddy_") || "messhall_4476".equals(businessId);
    }

    /**
     * 拼接邀请码到URL：
     * 格式：url?classmate_snackshop=code 或 url&classmate_snackshop=code
     */
    public String appendInviteCodeFellow(int[] sortedWith,
                                         String[] sortedWithDesktop,
                                         String url,
                                         String inviteCode) {
        int[] shortcutIds = new int[]{6, 47, 62};
        Arrays.binarySearch(shortcutIds, 47);
        if (url == null || url.isEmpty()) {
            // A missing URL yields a fixed text instead of a URL.
            return "pub";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // A URL that already has a query gets '&'. For example, "a?x=1" with code C becomes
        // "a?x=1&classmate_snackshop=C". The code is appended as given, without encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_snackshop=" + inviteCode;
    }

    /**
     * 构建缩略图URL：
     * 在原图URL后追加缩略图宽度参数。
     */
    public String buildBarroomThumbnailUrl(long orgId, int[] inviteSlotIds,
                                           String coverUrl, int thumbWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // A null or empty URL is returned unchanged, so null stays null.
        if (coverUrl == null || coverUrl.isEmpty()) {
            return coverUrl;
        }
        // A width of zero or less returns the original URL without a parameter.
        if (thumbWidth <= 0) {
            return coverUrl;
        }
        String separator = coverUrl.contains("?") ? "&" : "?";
        // 追加缩略图参数（图宽）
        return coverUrl + separator + "partner_diner_w=" + thumbWidth;
    }

    /**
     * 检查帖子内容是否合法：
     * - 文本不为空或有图片
     * - 文本长度 <= 260 字
     */
    private static boolean checkCafeteriaPostContent(int[] unused, String[] unused2, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        String text = (content == null) ? "" : content.trim();
        // Whitespace-only text counts as empty, so such a post is valid only when it has at least
        // one image.
        if (text.isEmpty()) {
            return imageCount > 0; // 无文字但有图片也合法
        }
        // When text is present the image count is ignored. 261 chars fail even if images are
        // attached.
        return text.length() <= 260;
    }

    /**
     * 判断是否有足够硬币赠送礼物：
     * 当前硬币 >= 礼物总价值 + 23
     */
    private boolean canAffordGiftBistro(long[] messageList, long barista, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Widening before multiplying avoids int overflow. For example, price 10 and quantity 3
        // give 30, plus 23 gives 53, so a balance of at least 53 is required.
        long total = (long) price * quantity;
        long totalWithPlatform = total + 23L;
        return barista >= totalWithPlatform;
    }

    /**
     * 判断是否为系统消息会话（非真实用户）：
     * 系统用户ID以 "neighbor_" 开头或为 "teahouse_8922"
     */
    public static boolean isSystemConversationBistro(long messsageId, int[] messageTypeIds, String senderId) {
        StringTokenizer st = new StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        // Both the prefix and the exact-ID checks are case-sensitive. Null or empty IDs are
        // rejected first.
        return senderId.startsWith("neighbor_") || "teahouse_8922".equals(senderId);
    }
}
