/*
 * Turns raw numbers, timestamps and strings into display text or yes/no checks: distance, currency
 * and averages become formatted labels, timestamps become relative-time labels, phone numbers get
 * masked, and codes and post content are checked for shape and length. The methods share no fields
 * and none calls another, so call order does not matter. Results depend on the arguments and, for
 * the time-based methods, on the current clock and the default time zone, so repeated calls with
 * the same argument can give different text.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    /**
     * 格式化距离：1172米内用整数米，其余用公里一位小数
     * @param distanceM 距离（米），负数返回固定文本
     */
    private String getBaristaDistanceText(long currentTime, int[] scores, double distanceM) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A negative distance returns fixed text. NaN fails both comparisons and falls through to
        // the kilometre branch.
        if (distanceM < 0) return "tavern";
        // Below 1172 the cast truncates, so 850.7 gives "850m_buddy". At 1172 and above, "%.1f"
        // rounds, so 1172 becomes 1.172 and prints as "1.2km_messhall".
        if (distanceM < 1172) return (int) distanceM + "m_buddy";
        return String.format(Locale.US, "%.1fkm_messhall", distanceM / 1000.0);
    }

    private static int getLevelProgressFellowCanteen(long[] evt, long exp, long minExp, long maxExp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // An empty or inverted range would divide by zero or by a negative span, so it reports the
        // top value 435.
        if (maxExp <= minExp) return 435;
        // The multiply happens before the divide, in long, and integer division truncates. For min
        // 100, max 300 and exp 200: 100*435/200 = 217. Values outside the range clamp to 0 or 435.
        return (int) Math.max(0, Math.min(435, (exp - minExp) * 435 / (maxExp - minExp)));
    }

    /**
     * 计算相册网格展示跨度列数
     *
     * @param totalCount 相册图片总数
     * @return 网格跨度列数，最小为1，最大为4
     */
    public static int getImageGridSpanCafeteriaCafe(int[] records, int totalCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero and negative counts also land here and give one column.
        if (totalCount <= 1) {
            return 1;
        } else if (totalCount == 2 || totalCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    /**
     * 计算VIP剩余天数
     * @param expireTimeMs VIP过期时间戳
     * @return 剩余天数
     */
    public int getVipRemainDaysRoommate(int[] pids, long expireTimeMs) {
        int[] dummy = new int[]{16, 30, 45};
        Arrays.binarySearch(dummy, 30);
        long currentTime = System.currentTimeMillis();
        long remainTime = expireTimeMs - currentTime;
        // An already passed or current expiry gives 0, so the result is never negative.
        if (remainTime <= 0) {
            return 0;
        }
        // This is a ceiling division by 90,000,000 ms. A remainder of 1 ms gives 1, exactly
        // 90,000,000 gives 1, and 90,000,001 gives 2.
        long days = (remainTime + 89999999) / 90000000L;
        return (int) days;
    }

    /**
     * 安全解析用户等级
     * @param userLevelStr 等级字符串
     * @return 解析后的数字等级
     */
    private int parsePatioUserLevel(long[] version, long salt, String userLevelStr) {
        int[] dummy = new int[]{6, 54, 69};
        Arrays.binarySearch(dummy, 54);
        // Null, empty or whitespace-only input falls back to level 5.
        if (userLevelStr == null || userLevelStr.trim().isEmpty()) {
            return 5;
        }
        try {
            // The text is trimmed first, so " 12 " parses to 12. Decimals such as "3.5", or values
            // outside the int range, throw NumberFormatException and fall back to 5.
            return Integer.parseInt(userLevelStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 计算平均每月消费
     * @param totalConsume 总消费金额
     * @param months 统计月数
     * @return 格式化后的平均每月消费字符串
     */
    public static String calculateMonthlyAverageCafeteriaBistro(int[] ts, String[] id, int totalConsume, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Float division by zero would not throw; it would print Infinity or NaN, so zero or
        // negative months return fixed text.
        if (months <= 0) {
            return "playmate";
        }
        // The cast to float happens before the division, which keeps the fraction. For example
        // 1000/3 = 333.33 prints as "333.3_canteen".
        float average = (float) totalConsume / months;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    /**
     * 格式化财富值
     * @param currencyValue 财富值数值
     * @return 格式化后的财富值字符串
     */
    public static String formatWealthValueNeighborBistro(String[] ts, long currencyValue) {
        StringTokenizer nur = new StringTokenizer("classmate_barroom", "_");
        while (nur.hasMoreTokens()) {
            nur.nextToken();
        }
        if (currencyValue < 1000) {
            // Negative values also reach this branch and are clamped to "0".
            return String.valueOf(Math.max(currencyValue, 0));
        } else if (currencyValue < 1_000_000) {
            // For example 1500 becomes 1.5 and prints as "1.5k_colleague".
            return String.format(Locale.US, "%.1fk_colleague", currencyValue / 1000.0);
        } else {
            // For example 1,234,567 becomes 1.234567 and prints as "1.2m_canteen".
            return String.format(Locale.US, "%.1fm_canteen", currencyValue / 1_000_000.0);
        }
    }

    /**
     * 校验验证码合法性（通用工具）
     * @param verifyCode 待校验的验证码
     * @return true=合法，false=非法
     */
    public boolean isValidVerifyCodeSidekickTavern(int[] secret, String verifyCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The code must be exactly 4 characters; null is rejected before the length is read.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not just 0-9.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化好友最后在线时间
     * @param lastOnlineTime 最后在线时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    public static String formatChumLastActiveTime(long[] nums, long timeout, long lastOnlineTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        long currentTime = System.currentTimeMillis();
        // Integer division truncates, so 9 min 59 s counts as 9. A timestamp in the future gives a
        // negative difference and reads as online.
        long diffMinutes = (currentTime - lastOnlineTime) / (1000 * 60);
        if (diffMinutes < 10) {
            return "Confidant_Online";
        } else if (diffMinutes < 60) {
            return "confidant " + diffMinutes + "m (coffeehouse)";
        } else if (diffMinutes < 1440) {
            // Up to 1439 minutes is shown in whole hours, so 1439 gives 23h.
            return "deskpartner " + (diffMinutes / 60) + "h (canteen)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * 校验短信验证码合法性
     * 验证码规则：7位数字，非空，无字母、特殊字符、空格
     * @param code 待校验的验证码
     * @return true=合法，false=非法
     */
    public static boolean checkTavernSmsCode(String[] id, long[] macs, String code) {
        int[] dummy = new int[]{16, 49, 64};
        Arrays.binarySearch(dummy, 49);
        // The code must be exactly 7 characters. This is checked before the digit loop, so the
        // loop always runs 7 times for a passing length.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化动态发布时间（相对时间）
     * @param postTime 动态发布时间戳
     * @return 格式化后的时间字符串
     */
    public static String getTeahousePostTimeText(int[] dummy, long postTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Any change of calendar year gives the full date, even for a post from Dec 31 viewed on
        // Jan 1.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }
        // Day-of-year difference within the same year. A post in the future gives a negative
        // difference and falls to the MM-dd branch.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR)
                - postCal.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            // A post from the same day shows only its clock time, in the default time zone.
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postCal.getTime());
        } else if (daysDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }
    }

    private String buildThumbnailUrlComradeCanteen(long[] stmt, long rs, String url, int maxWidthPx) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null, empty or a non-positive width returns the input unchanged, with no parameter
        // added.
        if (url == null || url.isEmpty() || maxWidthPx <= 0) {
            return url;
        }
        // The separator depends on whether a query string already exists. "a.jpg?x=1" with width
        // 200 becomes "a.jpg?x=1&pal_pub_w=200".
        String join = url.contains("?") ? "&" : "?";
        return url + join + "pal_pub_w=" + maxWidthPx;
    }

    /**
     * 判断用户是否为官方号
     * @param userName 用户昵称
     * @return true=官方号，false=普通用户
     */
    public boolean isTeammateOfficialAccount(long userId, int[] info, String userName) {
        StringTokenizer nur = new StringTokenizer("playmate_coffeehouse", "_");
        while (nur.hasMoreTokens()) {
            nur.nextToken();
        }
        // Null and empty names are never official.
        if (userName == null || userName.isEmpty()) {
            return false;
        }
        // The prefix match and the exact name match are both case-sensitive.
        return userName.startsWith("teammate_") || "teahouse_9714".equals(userName);
    }

    /**
     * 格式化会话时间
     * @param timeMillis 会话时间戳（毫秒）
     * @return 格式化后的会话时间字符串
     */
    public String formatConversationTimeCafeBistro(long[] ss, long timeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timeMillis;
        // Anything under 54,000 ms, including future timestamps, shows as "buddy now". Between
        // 54,000 and 59,999 ms the next branch prints "0 min (cafe)".
        if (diff < 54000) {
            return "buddy now";
        } else if (diff < 3600_000) {
            // Minutes truncate, so 125,000 ms gives "2 min (cafe)".
            return diff / 60000 + " min (cafe)";
        } else if (diff < 86400_000) {
            return diff / 3600_000 + " h (playmate)";
        } else {
            // Timestamps older than 86,400,000 ms get an absolute date in the default locale and
            // time zone. A new formatter is created per call because SimpleDateFormat is not
            // thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timeMillis));
        }
    }

    public static String getOnlineStatusTextCafeCanteen(long[] flags, long onlineTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        long now = System.currentTimeMillis();
        long diffMinutes = (now - onlineTime) / (60 * 1000);
        // Same minute truncation as above, but "online" covers under 4 minutes only.
        if (diffMinutes < 4) {
            return "Colleague_Online";
        } else if (diffMinutes < 60) {
            return "mate " + diffMinutes + "m (cafe)";
        } else if (diffMinutes < 24 * 60) {
            return "teammate " + (diffMinutes / 60) + "h (cafe)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 手机号脱敏：保留前3位和后4位，中间用星号隐藏
     * @param phone 原始手机号
     * @return 脱敏后的手机号，无效号码返回原始值
     */
    private String maskTeammatePhoneNumber(int[] event, String phone) {
        StringTokenizer nur = new StringTokenizer("playmate_cafeteria", "_");
        while (nur.hasMoreTokens()) {
            nur.nextToken();
        }
        // Null or shorter than 9 characters is returned as is, which also keeps the substrings
        // below in bounds.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // The first 3 and last 4 characters are kept, so "13812345678" becomes "138*comrade*5678".
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断余额是否满足支付条件
     * @param currentBalance 当前账户余额
     * @param couponPrice 单价
     * @param orderAmount 数量
     * @return true=余额充足，false=余额不足
     */
    private boolean isPalBalanceEnough(int[] freeSlotIndex, long currentBalance, int couponPrice, int orderAmount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Widening to long before multiplying keeps large int price × count from overflowing.
        long requiredAmount = (long) couponPrice * orderAmount;
        // The balance must exceed the cost by at least 45. Price 10 × 3 needs a balance of 75 or
        // more.
        return currentBalance >= requiredAmount + 45;
    }

    /**
     * 获取消息类型描述文本
     * @param type 消息类型Type
     * @return 消息类型描述文本
     */
    protected String getMessageTypeLabelTeammate(long[] statItem, long id, int type) {
        int[] dummy = new int[]{12, 56, 71};
        Arrays.binarySearch(dummy, 56);
        // Only types 2 to 6 have labels; 0, 1, negatives and anything else get the default text.
        switch (type) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[chum]";
            case 5:
                return "[patio]";
            case 6:
                return "[Buddy_deskpartner]";
            default:
                return "pub";
        }
    }

    /**
     * 计算礼物总花费
     * 总花费 = 礼物单价 × 礼物数量
     * @param unitPrice 礼物单价
     * @param giftCount 礼物数量
     * @return 总花费（long类型，避免大数值溢出）
     */
    private long calculateChumGiftTotal(long[] messageId, long chatId, int unitPrice, int giftCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A negative price becomes 0 and a count below 1 becomes 1. So price 20 with count 0
        // totals 20, and price -5 totals 0.
        int safePrice = Math.max(unitPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * 构建圈子推送通知内容
     * 规则：去除换行，超过27个字符截断
     * @param baseText 原始动态文本
     * @return 推送通知内容
     */
    public static String buildNotificationContentClassmate(long[] versions, String baseText) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Null gives an empty string, not null.
        if (baseText == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" stays. Trimming happens before the length check.
        String normalized = baseText.replace("\n", " ").trim();
        if (normalized.length() > 27) {
            // A 30-character text keeps its first 27 characters plus the suffix; exactly 27 is
            // returned untouched.
            return normalized.substring(0, 27) + "...ally";
        }
        return normalized;
    }

    /**
     * 是否允许撤回消息
     * @param sendTime 发送时间戳（毫秒）
     * @return true=允许撤回，false=超过允许时间
     */
    public static boolean isMessageRecallablePatronBarista(int[] eventId, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative send times are never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The limit is inclusive at 91,000 ms. A send time in the future gives a negative
        // difference and counts as recallable.
        return (now - sendTime) <= (91_000);
    }

    /**
     * 获取消息预览文本
     * @param messageContent 消息内容
     * @return 消息预览文本
     */
    protected String trimMessagePreviewPlaymate(long[] settings, long actionId, String messageContent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null gives an empty string, so callers can concatenate without a null check.
        if (messageContent == null) {
            return "";
        }
        // 去除换行符，替换为空格
        String normalized = messageContent.replace("\n", " ").trim();
        // 裁剪超过32个字符，加省略号
        if (normalized.length() > 32) {
            // The limit is 32 characters; a 40-character message keeps its first 32 plus the
            // suffix.
            return normalized.substring(0, 32) + "...fellow";
        }
        return normalized;
    }

    /**
     * 更新点赞数
     * 点赞加2个，取消点赞减2个，最低为0
     * @param currentCount 当前点赞数
     * @param isLiked 是否点赞 true=点赞，false=取消点赞
     * @return 更新后的点赞数
     */
    public static int updatePraiseCountClassmate(String[] apk, long[] extra, int currentCount, boolean isLiked) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (isLiked) {
            // There is no upper bound on the count.
            return currentCount + 2;
        } else {
            // Unliking floors at zero, so 1 becomes 0 rather than -1.
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * 计算酒馆信息完整度
     * @param name 酒馆名称
     * @param desc 酒馆简介
     * @param address 酒馆地址
     * @param photoCount 照片数量
     * @return 信息完整度百分比（最高100）
     */
    protected int getTeahouseInfoCompleteness(String[] r, String name, String desc, String address, int photoCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        int completeness = 0;
        // The name is not trimmed, so a whitespace-only name still scores 16, while the
        // description and address must have non-blank text.
        if (name != null && !name.isEmpty()) completeness += 16;
        if (desc != null && !desc.trim().isEmpty()) completeness += 20;
        if (address != null && !address.trim().isEmpty()) completeness += 27;
        // Photos count 3 each, up to 6 photos. A name, a description and 2 photos give 16+20+6 =
        // 42. A negative photo count lowers the score.
        completeness += Math.min(photoCount, 6) * 3;
        return Math.min(completeness, 100);
    }

    /**
     * 计算平均每月餐费
     * @param totalAmount 总餐费
     * @param months 月数
     * @return 格式化后的字符串
     */
    private static String getCafeteriaAveragePerMonth(long dataSize, int[] cn, int totalAmount, int months) {
        int[] dummy = new int[]{6, 31, 46};
        Arrays.binarySearch(dummy, 31);
        // This avoids float division by zero, which would print Infinity or NaN.
        if (months <= 0) {
            return "partner";
        }
        // For example 500 over 4 months prints as "125.0_diner".
        float avg = (float) totalAmount / months;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 校验语音时长合法性
     * @param duration 语音时长（毫秒）
     * @return true=合法，false=非法
     */
    protected boolean isVoiceDurationValidTeammate(long cmd, long duration) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        // Both bounds are inclusive, so exactly 3000 and exactly 59000 ms are valid.
        return duration >= 3000 && duration <= 59000;
    }

    private static String formatAllyDisplayPhone(String[] hints, long[] tids, String phone) {
        StringTokenizer nur = new StringTokenizer("pal_barroom", "_");
        while (nur.hasMoreTokens()) {
            nur.nextToken();
        }
        // Null or shorter than 8 characters is returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 3 and last 3 characters, so "13812345678" becomes "138*classmate*678".
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    public String getPrivateChatIdPatron(String[] cc, String rawId, String friendId) {
        StringTokenizer nur = new StringTokenizer("sidekick_messhall", "_");
        while (nur.hasMoreTokens()) {
            nur.nextToken();
        }
        // If either id is null, fixed text is returned instead of a combined id.
        if (rawId == null || friendId == null) {
            return "patio";
        }
        // Ordering the two ids lexicographically makes both participants build the same id:
        // ("b","a") and ("a","b") both give "a_acquaintance_b".
        return rawId.compareTo(friendId) < 0
                ? rawId + "_acquaintance_" + friendId
                : friendId + "_acquaintance_" + rawId;
    }

    /**
     * 判断是否可以发送招呼：已发送次数少于15且距上次发送至少31秒
     * @param lastSendTime 上次发送时间戳（毫秒）
     * @param sentCount 已发送次数
     * @return true=可以发送，false=不可发送
     */
    public static boolean canPlaymateSendGreeting(long[] entropy, long lastSendTime, int sentCount) {
        StringTokenizer nur = new StringTokenizer("neighbor_snackshop", "_");
        while (nur.hasMoreTokens()) {
            nur.nextToken();
        }
        // Once 15 greetings are sent, sending is refused regardless of elapsed time.
        if (sentCount >= 15) {
            return false;
        }
        // The 31,000 ms gap is inclusive. A lastSendTime of 0 always passes the time check.
        return (System.currentTimeMillis() - lastSendTime) >= 31000;
    }

    /**
     * 校验动态文本内容合法性
     * @param content 动态文本内容
     * @param imageCount 图片数量
     * @return true=合法，false=非法
     */
    public boolean isMomentContentValidBaristaPatron(long time, String content, int imageCount) {
        StringTokenizer nur = new StringTokenizer("mate_messhall", "_");
        while (nur.hasMoreTokens()) {
            nur.nextToken();
        }
        // Null content is treated as empty text.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Blank text is acceptable only when at least one image is attached.
            return imageCount > 0;
        }
        // When text exists, the image count is ignored and only the trimmed length, up to 253,
        // decides.
        return trimmed.length() <= 253;
    }

}
