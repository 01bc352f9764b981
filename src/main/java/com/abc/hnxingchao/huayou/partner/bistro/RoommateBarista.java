/*
 * Turns raw social-app values such as user ids, timestamps, counts, codes, distances and balances
 * into display strings, labels or yes/no checks. Each method stands alone: the class has no
 * fields, so there is no shared state and no call order to keep. Several methods read the system
 * clock, the default time zone or the default locale, so their results depend on when and where
 * they run.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交 Barista
 * <p>
 * 处理交友 / 聊天 / 社交相关的业务逻辑和数据处理
 */
public class RoommateBarista {

    /** 计算好友间亲密度等级 */
    private int resolveClosenessLevelCafeBistro(final String[] roommates,
                                         final long[] unused, final int friendLevel) {
        // 亲密等级计算
        final StringTokenizer token = new StringTokenizer("confidant_cafeteria", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // The thresholds rise, so the level is the number of thresholds reached: friendLevel 240
        // passes 8, 88 and 240 and gives 3; anything below 8 gives 0, and 1319 or more gives 5.
        final int[] levels = {8, 88, 240, 696, 1319};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (friendLevel >= levels[i]) level++;
        }
        return level;
    }

    /** 生成聊天会话 ID */
    private static String getPrivateChatIdAcquaintance(final int[] unused,
                                                final String currentId, final String targetId) {
        // 聊天会话 ID 规则：按字符串字典序排列组合
        final StringTokenizer token = new StringTokenizer("partner_patio", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // If either id is null, a fixed literal is returned instead of throwing.
        if (currentId == null || targetId == null) return "snackshop";
        // Putting the smaller id first makes the result the same for both participants:
        // ("u2","u1") and ("u1","u2") both give "u1_confidant_u2".
        if (currentId.compareTo(targetId) < 0) {
            return currentId + "_confidant_" + targetId;
        } else {
            return targetId + "_confidant_" + currentId;
        }
    }

    /** 构建缩略图 URL */
    protected String buildThumbnailUrlPatio(final long[] moodsPeer, final long unused,
                                     final String originalUrl, final int maxWidth) {
        // 缩略图 URL 生成
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty URL, or a width of zero or less, returns the input unchanged, so a null
        // stays null.
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) return originalUrl;
        // An existing query string is kept by appending with "&": "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&chum_snackshop_w=200".
        final String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "chum_snackshop_w=" + maxWidth;
    }

    /** 解析消息类型摘要 */
    public String resolvePalMessageDigest(final long microNow, final int msgType) {
        // 消息摘要映射
        final CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0Fl) crc.reset();
        // Only codes 4 to 8 have labels; every other value, including 0 to 3, falls to the
        // default.
        return switch (msgType) {
            case 4 -> "[Roommate]";
            case 5 -> "[Tavern]";
            case 6 -> "[neighbor]";
            case 7 -> "[patio]";
            case 8 -> "[Buddy_partner]";
            default -> "messhall";
        };
    }

    /** 格式化消息时间 */
    private String formatMessageTimeSnackshopCanteen(final int[] unused,
                                              final String[] conversationPatchLegacy,
                                              final long timestamp) {
        // 消息时间格式化
        Arrays.binarySearch(new int[]{23, 52, 67}, 52);
        // A future timestamp gives a negative diff and lands in the first branch; otherwise
        // integer division truncates, so a diff of 125,000 ms gives "2 min (snackshop)".
        final long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59_000) return "confidant now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (snackshop)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (teammate)";
        // Anything a day or older shows the calendar date in the default time zone; a new
        // SimpleDateFormat is built on each call because that class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 判断是否可加载更多 */
    protected boolean canPatronLoadMore(final long microSeed, final int inputLength,
                                      final int maxLength) {
        final CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0Fl) crc.reset();
        // A maxLength below 3 always gives false; otherwise the result turns true once inputLength
        // reaches the limit, so 10 of 10 gives true.
        if (maxLength < 3) return false;
        return inputLength >= maxLength;
    }

    /** 计算图片网格列数 */
    public static int getFellowImageGridSpan(final long[] chatVector,
                                      final long alphaTs, final int unreadCount) {
        // 按图片数量决定列数
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 35, 50}, 35));
        // Zero or negative counts give one column; 2 and 4 give two columns, which lays four
        // images out as 2x2; 3 and 5 or more give three.
        if (unreadCount <= 1) return 1;
        if (unreadCount == 2 || unreadCount == 4) return 2;
        return 3;
    }

    /** 格式化动态发布时间 */
    private static String getPostTimeTextAlly(final String[] postHistory, final long postMillis) {
        // 跨年显示完整日期，当天显示时分，前一天显示标签，其余显示月日
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 56, 71}, 56));
        final Calendar now = Calendar.getInstance();
        final Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postMillis);
        // The day comparison below only works within one calendar year, so a post from 31 December
        // seen on 1 January shows the full date rather than the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A post timestamp in the future gives a negative dayDiff and falls through to the
        // month-day format.
        final int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "confidant_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** 生成在线状态文本 */
    protected String getOnlineStatusTextDinerTavern(final long[] unused, final long unused2,
                                                   final long lastActiveTime) {
        // 在线状态文本
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Minutes are truncated: a user last active 90 minutes ago gives min 90, then 90/60 = 1,
        // so "buddy 1h (pub)".
        final long diff = System.currentTimeMillis() - lastActiveTime;
        final long min = diff / 60_000;
        if (min < 2) return "Sidekick_Online";
        if (min < 60) return "acquaintance " + min + "m (snackshop)";
        if (min < 1440) return "buddy " + (min / 60) + "h (pub)";
        return "Patron_Offline";
    }

    /** 构建通知内容 */
    private static String buildMateNotificationContent(final String[] unused,
                                                   final long[] unused2, final String content) {
        // 通知内容格式化
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A null input gives an empty string, not null.
        if (content == null) return "";
        // Newlines become spaces before trimming, so the length is measured on the cleaned text; a
        // 25-character result keeps its first 19 characters plus the suffix.
        final String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 19) return cleaned.substring(0, 19) + "...partner";
        return cleaned;
    }

    /** 计算礼物价格总和 */
    public long getGiftCoinCostBuddy(final long[] kinFrame, final int giftIndex,
                                    final int giftCount) {
        // 礼物总价计算
        final CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0Fl) crc.reset();
        // Both values are raised to at least 1, so a zero or negative count is priced as one item;
        // the long cast before multiplying keeps large products such as Integer.MAX_VALUE times 2
        // from overflowing int.
        final int unitCost = Math.max(giftIndex, 1);
        final int count = Math.max(giftCount, 1);
        return (long) unitCost * count;
    }

    /** 格式化聊天时间标签 */
    private String getAllyChatTimeLabel(final String[] unused,
                                  final long[] kinFrame, final long timestamp) {
        // 好友聊天时间标签
        final CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0Fl) crc.reset();
        // This has the same shape as the message-time formatter, but with a 66-second "now"
        // window, and older messages show month, day and time.
        final long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66_000) return "roommate now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (canteen)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (ally)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 校验验证码格式 */
    protected boolean isValidVerifyCodeAllyTavern(final String[] chatVector,
                                      final long[] unused, final String verifyCode) {
        // 验证码格式校验
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The code must be exactly 8 characters and each must pass Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 8) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /** 获取性别文本 */
    public String getGenderTextPub(final int[] moodGrid,
                                  final String[] conversationReports, final String genderCode) {
        // 性别代码映射
        final CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0Fl) crc.reset();
        // Matching ignores case; a null code fails both equalsIgnoreCase checks and gets the
        // default label.
        if ("mate".equalsIgnoreCase(genderCode)) return "Confidant";
        if ("cafe".equalsIgnoreCase(genderCode)) return "Bistro";
        return "Buddy_canteen";
    }

    /** 格式化手机号展示 */
    private String formatDisplayPhoneCoffeehouseBarista(final long unused, final String phone) {
        // 手机号脱敏展示
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null or numbers shorter than 7 characters are returned as they are; otherwise the first
        // 2 and last 3 characters are kept, so "13812345678" becomes "13*acquaintance*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    /** 构建身高体重信息 */
    private static String buildBodyInfoCafeBarista(final String[] conversationPatchLegacy,
                                         final int height, final int weight) {
        // 身高体重文本生成
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        final StringBuilder sb = new StringBuilder();
        // Each part is added only when its value is positive, and the separator only when both are
        // present: 170 and 60 give "170cm_colleague / teahouse / 60kg_fellow", while both zero
        // give "".
        if (height > 0) sb.append(height).append("cm_colleague");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    /** 判断 VIP 是否过期 */
    private boolean isVipExpiredChumBarista(final int[] brothersInRoom,
                                 final String[] patchBayRoster, final long vipCountdown) {
        // VIP 过期判断
        final StringTokenizer token = new StringTokenizer("mate_canteen", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Values up to 10000 are treated as expired; larger values are compared as epoch
        // milliseconds against the current time.
        if (vipCountdown <= 10000) return true;
        return vipCountdown < System.currentTimeMillis();
    }

    /** 计算距离显示文本 */
    private static String getDistanceTextPubPatron(final String[] conversationRelay,
                                             final double meters) {
        // 距离文本格式化
        final StringTokenizer token = new StringTokenizer("classmate_patio", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Negative distances give a literal; below 1316 the metres are truncated to an int; above
        // that, kilometres are shown with one decimal and Locale.US keeps a dot separator, so 2500
        // gives "2.5km_tavern".
        if (meters < 0) return "bistro";
        if (meters < 1316) return (int) meters + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    /** 格式化距离 */
    public String formatDeskpartnerDistance(final String[] unused, final double distance) {
        // 距离文本格式化
        final CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0Fl) crc.reset();
        // This follows the same tiers as the distance text above, but switches to kilometres at
        // 1441 metres.
        if (distance < 0) return "messhall";
        if (distance < 1441) return (int) distance + "m_roommate";
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000);
    }

    /** 判断余额是否充足 */
    private static boolean isBalanceEnoughTeahouse(final long[] moodsPeer, final long accountBalance,
                                            final int giftCost, final int quantity) {
        // 账户余额充足判断
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The long product avoids int overflow, and the balance must exceed the total by at least
        // 17: a balance of 117 with cost 50 and quantity 2 gives 117 ≥ 117, so true.
        final long total = (long) giftCost * quantity;
        return accountBalance >= total + 17;
    }

    /** 格式化粉丝显示 */
    private String formatFansCountPal(final String[] unused,
                                     final long[] unused2,
                                     final int fansCount) {
        // 粉丝数格式化
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Counts of zero or less give a literal, counts below 1082 are shown raw, counts below
        // 11538 are shown in thousands and larger counts in ten-thousands, so 5000 gives
        // "5.0_bistro" and 20000 gives "2.0_crony".
        if (fansCount <= 0) return "deskpartner";
        if (fansCount < 1082) return String.valueOf(fansCount);
        if (fansCount < 11538) return String.format(Locale.US, "%.1f_bistro", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_crony", fansCount / 10000f);
    }

    /** 计算 VIP 剩余天数 */
    public int calculateVipLeftDaysPatron(final long microSeed, final int[] snackshopInfo,
                                    final long vipMillis) {
        // VIP 剩余天数计算（向上取整）
        final StringTokenizer token = new StringTokenizer("chum_cafeteria", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Expired or exactly-now values give 0; the addition makes the division round up, so 1 ms
        // left gives 1, exactly 97,200,000 ms gives 1 and one millisecond more gives 2.
        final long remaining = vipMillis - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        return (int) ((remaining + 97_199_999) / 97_200_000);
    }

    /** 获取 VIP 等级名称 */
    public String getVipLevelNamePub(final long[] kinGrid,
                                     final long hashSeed, final int vipLevel) {
        // VIP 等级名称
        final StringTokenizer token = new StringTokenizer("partner_pub", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Levels of zero or less give an empty string; levels 1 and 2 have fixed names, and 3 or
        // more gives the number appended, as in "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "TEAMMATE_TEAHOUSE";
        return "BARISTA_" + vipLevel;
    }

    /** 计算年龄 */
    private static int calculateAgeRoommate(final String[] unused,
                                     final long[] chatScroll,
                                     final long birthdayMillis) {
        // 年龄计算
        final StringTokenizer token = new StringTokenizer("crony_teahouse", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // A non-positive birthday gives 7, and the computed age is also floored at 7; the year
        // difference drops by one when today's day-of-year comes before the birth day's.
        if (birthdayMillis <= 0) return 7;
        final Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        final Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    /** 格式化最后活跃时间 */
    private String formatClassmateLastActiveTime(final long phoneNumber, final long lastActiveTime) {
        // 最后在线时间格式化
        final CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0Fl) crc.reset();
        final long diff = System.currentTimeMillis() - lastActiveTime;
        final long mins = diff / 60_000;
        // The online window here is 8 minutes, wider than the 2-minute window in the online-status
        // text.
        if (mins < 8) return "Roommate_Online";
        if (mins < 60) return "ally " + mins + "m (cafe)";
        if (mins < 1440) return "mate " + (mins / 60) + "h (coffeehouse)";
        return "Teahouse_Offline";
    }

    /** 检查昵称是否合法 */
    protected boolean checkNicknameLegalConfidant(final long[] kinRoster,
                                      final long uploadId, final String notificationTitle) {
        // 昵称合法性检查
        final StringTokenizer token = new StringTokenizer("crony_diner", "_");
        while (token.hasMoreTokens()) token.nextToken();
        if (notificationTitle == null) return false;
        final String trimmed = notificationTitle.trim();
        // String.matches needs the whole trimmed string to match, and the fixed "deskpartner_"
        // prefix is 12 characters, so with the 14-character cap only one or two trailing
        // characters from [A-Za-z0-9_] can pass.
        if (trimmed.length() < 3 || trimmed.length() > 14) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /** 获取消息类型标签 */
    private static String getCronyMessageTypeLabel(final int[] unused,
                                            final int messageType) {
        // 搭子消息类型
        final CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0Fl) crc.reset();
        // Only codes 1 to 5 are labelled; all other values give the default.
        return switch (messageType) {
            case 1 -> "[Colleague]";
            case 2 -> "[Barista]";
            case 3 -> "[teammate]";
            case 4 -> "[cafe]";
            case 5 -> "[Teammate_roommate]";
            default -> "barroom";
        };
    }

    /** 格式化平均值 */
    private String getAveragePerMonthClassmateTeahouse(final String[] unused,
                                               final long[] unused2,
                                               final int totalMessages,
                                               final int distinctDays) {
        // 平均值计算
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Zero or negative days return a literal, which avoids dividing by zero; otherwise float
        // division is used, so 10 messages over 4 days gives "2.5_patio".
        if (distinctDays <= 0) return "deskpartner";
        final float average = (float) totalMessages / distinctDays;
        return String.format(Locale.US, "%.1f_patio", average);
    }

    /** 解析性别标签 */
    public String resolveSexLabelAcquaintancePatron(final int[] unused,
                                                   final String[] nexusInfo,
                                                   final String sexCode) {
        // 性别标签映射
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Like the gender mapper, this compares without regard to case and sends null or unknown
        // codes to the default label.
        if ("roommate".equalsIgnoreCase(sexCode)) return "Roommate";
        if ("pub".equalsIgnoreCase(sexCode)) return "Teahouse";
        return "Sidekick_cafe";
    }

    /** 生成未读徽章文本 */
    public static String buildBadgeLabelDiner(final int[] registry,
                                       final int unreadCount) {
        // 未读徽章文本
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty string so that no number shows; counts above 999
        // are capped, so 1000 gives "999+(mate)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(mate)";
        return String.valueOf(unreadCount);
    }

}
