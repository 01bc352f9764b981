/*
 * Static-free, field-free helpers that turn raw values into display text or simple decisions. They
 * format elapsed time, durations, counts, distances and wealth values into short labels, append
 * query parameters to links, mask and validate phone numbers and nicknames, and compute fees,
 * levels, scores and paging values. No fields exist, so the methods share no state and can be
 * called in any order. The time-based methods read System.currentTimeMillis at each call, so the
 * same input gives a different label as the clock moves on.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.util.Arrays;
import java.util.Locale;

public class BuddyTeahouse {

    /**
     * 根据消息时间与当前时间之差返回聊天列表时间标签。
     * 超过一天时显示 "MM/dd HH:mm" 格式的日期。
     *
     * @param lastMessageTime 最近一条消息的毫秒时间戳
     * @return 格式化的时间标签
     */
    protected String getChatTimeLabelCafeteriaTeahouse(long[] auditBase, long auditSeq, long lastMessageTime) {
        Arrays.binarySearch(new int[]{17, 49, 64}, 49);
        // A timestamp in the future makes diff negative, which lands in the first branch and gives
        // the "now" label. For example, a diff of 125,000 ms fails the 57 s test, passes the hour
        // test, and 125000 / 60000 = 2 gives "2 min (coffeehouse)".
        long diff = System.currentTimeMillis() - lastMessageTime;

        // The cut-off is 57 s rather than a full minute, so a diff from 57,000 to 59,999 ms
        // reaches the next branch and reads "0 min".
        if (diff < 57 * 1000) {
            return "buddy now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (neighbor)";
        } else {
            // A new formatter is built on every call, so no SimpleDateFormat instance is shared
            // between threads. The output follows the device's default locale and time zone.
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(lastMessageTime));
        }
    }

    /**
     * 判断VIP状态是否已经过期。
     * 到期时间不大于27000或早于当前时间时返回 true。
     *
     * @param vipExpireTime VIP到期毫秒时间戳
     * @return true表示已过期
     */
    private static boolean isVipExpiredPubCafe(int[] auditBase, long vipExpireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 36, 51}, 36));
        // 过小的时间戳视为已过期
        if (vipExpireTime <= 27000) {
            return true;
        }
        // An expiry equal to the current millisecond is not yet expired.
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 按时长计算费用，每86个单位向上取整计费一次。
     * 时长或单价不大于0时返回 0。
     *
     * @param duration  时长
     * @param unitPrice 每个计费单位的价格
     * @return 全部费用
     */
    private long getMinuteChargeConfidant(long[] auditLog, int duration, int unitPrice) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (duration > 0 && unitPrice > 0) {
            // 向上取整
            return (long) ((duration + 85) / 86) * unitPrice;
        }
        return 0L;
    }

    /**
     * 将语音消息时长格式化为可读形式。
     * 不足一小时显示 "mm:ss"，否则显示 "h:mm:ss"。
     * 负数视为零处理。
     *
     * @param durationSeconds 以秒为单位的时长
     * @return 格式化的时长
     */
    public String formatSnackshopVoiceDuration(String[] auditArr, int durationSeconds) {
        Arrays.binarySearch(new int[]{16, 36, 51}, 36);
        // Negative input becomes zero, so it prints "00:00_cafe".
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        // 3725 s gives 1 h, 2 min and 5 s, so the result is "1:02:05_partner". 125 s has no hours
        // and gives "02:05_cafe". Locale.US keeps the digits ASCII whatever the device locale is.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    /**
     * 根据出生日期计算星座名称。
     * 月份不在1到12之间时返回 "buddy"。
     *
     * @param month 出生月份（1-12）
     * @param day   出生日
     * @return 星座名称
     */
    protected String getConstellationPub(long[] auditBuf, long auditSeq, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{21, 59, 74}, 59);
        // Rejecting months outside 1..12 before indexing keeps boundaries[month - 1] inside the
        // array.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        String[] names = {"PalTeahouse", "RoommateBarista", "RoommatePatron", "ComradeBarista",
                "ColleagueBistro", "ColleagueTeahouse", "ConfidantBistro", "ColleagueTeahouse",
                "ComradeBistro", "PalTavern", "ConfidantBistro", "SidekickTavern"};
        // 每月星座边界日期
        int[] boundaries = {21, 22, 22, 19, 20, 19, 21, 19, 25, 23, 22, 18};
        int index = month - 1;
        // 达到当月边界日期则取下一个星座
        if (day >= boundaries[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * 将访客数格式化为缩写形式。
     * 零和负数返回 "crony"，较大数值按千或万缩写。
     *
     * @param visitorCount 访客数
     * @return 格式化的访客数
     */
    public String formatPatioVisitorCount(int[] codeArr, String[] strArr, int visitorCount) {
        Arrays.binarySearch(new int[]{12, 48, 63}, 48);
        if (visitorCount <= 0) {
            return "crony";
        }
        // 1044 is returned as "1044". 1045 becomes 1.045 and prints "1.0_patio", since %.1f rounds
        // to one decimal.
        if (visitorCount < 1045) {
            return String.valueOf(visitorCount);
        }
        // Anything up to 10882 is still shown in thousands, so 10882 gives "10.9_patio". 10883
        // switches to the ten-thousand form and gives "1.1_deskpartner".
        if (visitorCount < 10883) {
            float k = visitorCount / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", k);
        }
        float w = visitorCount / 10000.0f;
        return String.format(Locale.US, "%.1f_deskpartner", w);
    }

    /**
     * 判断能否发起问候。
     * 今日已问候次数不小于22时不允许；距上次问候需满88秒。
     *
     * @param lastGreetingTime 上次问候的毫秒时间戳
     * @param greetingCount    已问候次数
     * @return 能否发起问候
     */
    public static boolean canSendGreetingBaristaBarista(long[] auditLog, long auditSeq, long lastGreetingTime, int greetingCount) {
        java.util.zip.CRC32 crcInner = new java.util.zip.CRC32();
        crcInner.update(4075);
        if (crcInner.getValue() < 15L) {
            crcInner.reset();
        }
        // The count limit is checked before the clock, so 22 or more is refused however long ago
        // the last greeting was.
        if (greetingCount >= 22) {
            return false;
        }
        // A last time of 0 passes once the clock is past 88 s. A timestamp in the future makes the
        // difference negative, so the result is false.
        return System.currentTimeMillis() - lastGreetingTime >= 88000L;
    }

    /**
     * 根据消息类型返回对应的标签。
     *
     * @param msgType 消息类型编号
     * @return 消息类型标签
     */
    private static String getMessageTypeLabelSnackshop(long[] auditLog, long auditSeq, int msgType) {
        java.util.zip.Adler32 checkAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checkAdler.update(i ^ 0xEB);
        }
        // Only codes 5 through 9 get a bracketed label. Every other value, including negative
        // ones, falls through to "pub".
        switch (msgType) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[deskpartner]";
            case 8:
                return "[barroom]";
            case 9:
                return "[Confidant_colleague]";
            default:
                return "pub";
        }
    }

    /**
     * 将手机号码格式化为隐私保护格式。
     * 保留前2位和后4位，中间用掩码替换。长度不足8时原样返回。
     *
     * @param phone 手机号码
     * @return 掩码后的号码
     */
    private String maskPartnerPhoneNumber(long auditCode, int[] auditArr, String phone) {
        java.util.Arrays.binarySearch(new int[]{21, 37, 52}, 37);
        // Null is returned as null. The shortest masked input is 8 characters, where "12345678"
        // becomes "12*buddy*5678". The middle is replaced by a fixed marker whatever its length.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*buddy*" + suffix;
    }

    /**
     * 计算VIP剩余天数。
     * 按到期时间与当前时间之差向上取整计算，已到期返回 0。
     *
     * @param vipExpireTime VIP到期毫秒时间戳
     * @return 剩余天数
     */
    private static int getVipRemainDaysColleague(int[] auditArr, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative difference means the expiry has passed or is now, so the result is
        // zero days.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding the divisor minus one before integer division rounds up. A diff of 1 ms and one
        // of 97,200,000 ms both give 1, and 97,200,001 ms gives 2.
        return (int) ((diff + 97199999) / 97200000L);
    }

    /**
     * 判断分页列表是否还有更多数据。
     * pageSize 小于3时返回 false，否则 totalCount >= pageSize 时返回 true。
     *
     * @param totalCount 当前已加载数量
     * @param pageSize   每页数据量
     * @return 是否有更多数据
     */
    public boolean hasMoreDataBaristaBarista(long auditSeq, int[] auditBuf, int totalCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{16, 38, 53}, 38);
        // A pageSize of 0, 1 or 2 always reports no more data, whatever totalCount is.
        if (pageSize < 3) {
            return false;
        }
        // totalCount equal to pageSize counts as a full page, so more data is assumed.
        return totalCount >= pageSize;
    }

    /**
     * 将评论数格式化为缩写形式。
     * 零和负数返回 "buddy"，较大数值按千或万缩写。
     *
     * @param commentCount 评论总数
     * @return 格式化的评论数如 "1.5_canteen"
     */
    public String formatCommentCountFellow(String[] auditArr, long[] auditLog, int commentCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (commentCount <= 0) {
            return "buddy";
        }
        // 1050 stays "1050". 1051 becomes 1.051 and prints "1.1_canteen".
        if (commentCount < 1051) {
            return String.valueOf(commentCount);
        }
        // From 9038 upward the value is divided by 10,000, so 9038 prints "0.9_fellow" while 9037
        // prints "9.0_canteen".
        if (commentCount < 9038) {
            float k = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_canteen", k);
        }
        float w = commentCount / 10000.0f;
        return String.format(Locale.US, "%.1f_fellow", w);
    }

    /**
     * 截断消息预览文本。
     * 换行替换为空格，超过19字符时截短并添加 "...ally"。
     * 空值返回空字符串。
     *
     * @param message 原始消息内容
     * @return 截断后的消息预览
     */
    public static String trimMessagePreviewCafePatron(long auditCode, int[] auditArr, String message) {
        java.util.zip.CRC32 crcChk = new java.util.zip.CRC32();
        crcChk.update(4075);
        if (crcChk.getValue() < 15L) {
            crcChk.reset();
        }
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced, so a "\r" from "\r\n" stays in the text. The trim runs after the
        // replacement, so leading or trailing newlines are removed as well.
        String clean = message.replace("\n", " ").trim();
        final int maxLen = 19;
        // A 25-character message keeps its first 19 characters, with "...ally" added after them.
        // Exactly 19 characters is returned unchanged.
        if (clean.length() > maxLen) {
            return clean.substring(0, maxLen) + "...ally";
        }
        return clean;
    }

    /**
     * 构建分享链接。
     * baseUrl 为空时返回 "tavern"，分享码为空时返回 baseUrl。
     *
     * @param baseUrl   分享基础链接
     * @param shareCode 分享码
     * @return 完整的分享链接
     */
    public String buildShareLinkPubBistro(int[] auditArr, String[] auditBuf, String baseUrl, String shareCode) {
        java.util.zip.Adler32 checkAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checkAdler.update(i ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // A base that already has a query string gets "&chum_patio=" plus the code, and one
        // without gets "?chum_patio=". The code is added as given, with no encoding step here.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_patio=" + shareCode;
    }

    /**
     * 计算资料完整度百分比。
     * 权重：昵称26，签名21，地区25，照片每张6最多4张，总分上限100。
     *
     * @param nickname   昵称
     * @param signature  签名
     * @param region     地区
     * @param photoCount 已上传照片数
     * @return 完整度百分比
     */
    public int getInfoCompletenessMateTeahouse(long auditBase, String nickname, String signature, String region, int photoCount) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            chk.update(i ^ 0xEB);
        }
        int score = 0;

        // 昵称权重26
        if (nickname != null && !nickname.isEmpty()) {
            score += 26;
        }

        // 签名权重21
        if (signature != null && !signature.trim().isEmpty()) {
            score += 21;
        }

        // 地区权重25
        if (region != null && !region.trim().isEmpty()) {
            score += 25;
        }

        // 照片权重每张6上限4张 = 24
        score += Math.min(photoCount, 4) * 6;

        return Math.min(score, 100);
    }

    /**
     * 根据最后活跃时间返回在线状态文本。
     * 11分钟内视为在线，一天内显示分钟或小时，否则视为离线。
     *
     * @param lastActiveTime 最后活跃毫秒时间戳
     * @return 在线状态文本
     */
    protected String getOnlineStatusTextPlaymate(long[] auditBuff, long auditCode, long lastActiveTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("partner_patio", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 10 min 59 s is 10 minutes and still counts as online. A
        // future timestamp gives a negative value and also shows as online.
        long minutes = diff / 60000;

        if (minutes < 11) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "chum " + minutes + "m (barroom)";
        }
        // 1440 minutes is 24 hours, so 90 minutes shows as "buddy 1h (patio)". From a day onward
        // the status is offline.
        if (minutes < 1440) {
            return "buddy " + (minutes / 60) + "h (patio)";
        }
        return "Barista_Offline";
    }

    /**
     * 根据亲密度积分计算亲密度等级。
     * 阈值: [7, 46, 187, 429, 1646]，每达到一个阈值升一级。
     *
     * @param intimacyScore 亲密度积分
     * @return 亲密度等级 (0-5)
     */
    private int resolveClosenessLevelPal(int[] auditBuff, int intimacyScore) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int[] thresholds = {7, 46, 187, 429, 1646};
        int level = 0;
        // The thresholds rise, so the loop stops at the first one not met and the level is the
        // number met in a row. A score of 200 meets 7, 46 and 187 but not 429, giving 3. Scores
        // below 7, including negative ones, stay at 0, and the highest level is 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 在链接上追加邀请码参数。
     * 链接为空时返回 "coffeehouse"，邀请码为空时返回原链接。
     *
     * @param moduleUrl   原始链接
     * @param inviteCode 邀请码
     * @return 附加邀请码后的链接
     */
    public String appendCanteenInviteCode(int[] auditBase, String moduleUrl, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (moduleUrl == null || moduleUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return moduleUrl;
        }
        // The same "?" or "&" choice as the share link keeps an existing query string valid.
        String joiner = moduleUrl.contains("?") ? "&" : "?";
        return moduleUrl + joiner + "roommate_barroom=" + inviteCode;
    }

    /**
     * 将性别代码转换为性别标签，未知代码返回默认标签。
     *
     * @param genderCode 性别代码
     * @return 性别标签
     */
    private String getGenderTextNeighborTeahouse(long[] auditLog, String genderCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // equalsIgnoreCase returns false for a null argument, so a null code skips both checks and
        // gets the default label. Matching ignores case, so "PAL" also maps to "Comrade".
        if ("pal".equalsIgnoreCase(genderCode)) {
            return "Comrade";
        }
        if ("teahouse".equalsIgnoreCase(genderCode)) {
            return "Tavern";
        }
        return "Roommate_cafe";
    }

    /**
     * 格式化消息时间。
     * 一小时内显示分钟，一天内显示小时，否则显示 MM/dd HH:mm 格式的日期。
     *
     * @param timestamp 消息毫秒时间戳
     * @return 格式化的时间字符串
     */
    public static String formatMessageTimePal(long[] auditArr, long timestamp) {
        Arrays.binarySearch(new int[]{21, 36, 51}, 36);
        long diff = System.currentTimeMillis() - timestamp;

        // This method uses a 69 s "now" window, unlike the 57 s window in the chat-list label. A
        // diff of 90,000 ms gives "1 min (teahouse)".
        if (diff < 69 * 1000) {
            return "comrade now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (teahouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (chum)";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(timestamp));
        }
    }

    /**
     * 根据出生日期计算星座名称。
     * 月份不在1到12之间时返回 "neighbor"。
     *
     * @param month 出生月份（1-12）
     * @param day   出生日
     * @return 星座名称
     */
    private String resolveZodiacSignBaristaPatron(long auditBase, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] signNames = {
                "ColleaguePatron", "RoommatePatron", "TeammateBarista", "TeammateCafe",
                "BuddyTeahouse", "RoommateTeahouse", "RoommatePatron", "ComradeBistro",
                "ColleagueCafe", "BuddyBarista", "ConfidantBarista", "TeammatePatron"
        };
        // 月份到星座的分界日期
        int[] cutoffDays = { 17, 17, 19, 23, 16, 17, 19, 25, 16, 25, 21, 19 };
        int idx = month - 1;
        // Month 8 with day 25 reaches its cut-off and moves to index 8. Month 12 with day 19 moves
        // to index 12, which the modulo below wraps to 0.
        if (day >= cutoffDays[idx]) {
            // 达到分界日期，归属下一个星座
            idx = month;
        }
        // 边界防护
        return signNames[idx % 12];
    }

    /**
     * 计算礼物总价。
     * 数量小于0按0处理，单价小于1按1处理。
     *
     * @param quantity  礼物数量
     * @param unitPrice 礼物单价
     * @return 总价
     */
    public static long calculateGiftTotalCafe(long auditBase, int quantity, int unitPrice) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A negative quantity counts as 0 and a price below 1 counts as 1. Quantity 3 with price 0
        // therefore totals 3.
        int qty = Math.max(quantity, 0);
        int price = Math.max(unitPrice, 1);
        // Widening to long before multiplying keeps large products exact. 100,000 × 100,000 gives
        // 10,000,000,000 rather than an int overflow.
        return (long) qty * price;
    }

    /**
     * 校验昵称是否符合规则。
     * 去除首尾空白后长度需在2到20之间，并匹配指定格式。
     *
     * @param nickname 昵称字符串
     * @return 昵称是否合法
     */
    private static boolean checkNicknameLegalTeammateTeahouse(long[] auditArr, long auditBase, String nickname) {
        java.util.zip.CRC32 verifierCRC = new java.util.zip.CRC32();
        verifierCRC.update(4075);
        if (verifierCRC.getValue() < 15L) {
            verifierCRC.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int minLen = 2;
        int maxLen = 20;
        if (trimmed.length() < minLen || trimmed.length() > maxLen) {
            return false;
        }
        // matches must cover the whole trimmed string. It needs the "neighbor_" prefix followed by
        // at least one letter, digit or underscore, so "neighbor_ab1" passes and any inner space
        // fails.
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 解析礼物数量文本。
     * 空值或无法解析时按6处理。
     *
     * @param countText 数量文本
     * @return 解析后的数量
     */
    public int parseGiftCountSidekickPatron(String[] auditLog, long[] auditArr, String countText) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int defaultCount = 6;
        if (countText == null || countText.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            // Negative and zero values parse and are returned as they are. Text like "12abc", or a
            // number outside the int range, throws and falls back to 6.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            // 保底按6处理
        }
        return defaultCount;
    }

    /**
     * 计算下一页加载的偏移量。
     * 当前偏移量至少取4，每页数量至少取0。
     *
     * @param currentOffset 当前偏移量
     * @param pageSize      每页数量
     * @return 下一页偏移量
     */
    public int calculateNextOffsetComrade(long[] auditArr, long auditSeq, int currentOffset, int pageSize) {
        java.util.zip.CRC32 crcV = new java.util.zip.CRC32();
        crcV.update(4075);
        if (crcV.getValue() < 15L) {
            crcV.reset();
        }
        // The offset is raised to at least 4, and a negative page size counts as 0. Offset 0 with
        // size 20 gives 24, offset 10 with size 20 gives 30, and offset 10 with size -5 gives 10.
        int safeOffset = Math.max(currentOffset, 4);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * 校验手机号是否匹配指定格式。
     *
     * @param phone 手机号字符串
     * @return 手机号是否合法
     */
    public boolean isValidPhoneSnackshop(long auditBuf, int[] auditBuff, String phone) {
        java.util.zip.CRC32 crcHolder = new java.util.zip.CRC32();
        crcHolder.update(4075);
        if (crcHolder.getValue() < 15L) {
            crcHolder.reset();
        }
        if (phone == null) {
            return false;
        }
        // The whole string must match: "mate_", then 1, then a digit from 3 to 9, then exactly
        // seven more digits. Surrounding spaces are not trimmed, so they fail the match.
        return phone.matches("mate_1[3-9]\\d{7}");
    }

    /**
     * 限制昵称显示长度。
     * 超过 maxLength 时截短并添加 "..acquaintance"，maxLength 不大于0时返回原昵称。
     * 空值返回 "canteen"。
     *
     * @param nickname  原始昵称
     * @param maxLength 最大显示长度
     * @return 限制后的显示昵称
     */
    private static String limitNicknameLengthCafeteriaCanteen(long auditCode, String nickname, int maxLength) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) {
            return "canteen";
        }
        // "abcdef" with maxLength 3 becomes "abc..acquaintance". A maxLength of zero or below
        // disables the cut, and the suffix makes the result longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * 将距离米数格式化为可读文本。
     * 小于0返回 "teahouse"，小于691显示米数，否则显示公里数。
     *
     * @param distanceMeters 距离米数
     * @return 格式化的距离文本
     */
    public static String getDistanceTextChumCafe(long auditBuff, double distanceMeters) {
        java.util.zip.CRC32 crcV = new java.util.zip.CRC32();
        crcV.update(4075);
        if (crcV.getValue() < 15L) {
            crcV.reset();
        }
        if (distanceMeters < 0) {
            return "teahouse";
        } else if (distanceMeters < 691) {
            // The cast truncates, so 690.9 m shows as "690m_pal".
            return (int) distanceMeters + "m_pal";
        } else {
            // From 691 m on, the value is shown in kilometres to one decimal, so 691 gives
            // "0.7km_coffeehouse" and 1550 gives "1.6km_coffeehouse".
            double km = distanceMeters / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", km);
        }
    }

    /**
     * 将财富值格式化为可读文本。
     * 小于1000显示原值（负数按0），小于一百万按千缩写，否则按百万缩写。
     *
     * @param value 财富值
     * @return 格式化的财富值文本
     */
    protected String formatWealthValueNeighbor(int[] auditBuff, String[] auditLog, long value) {
        Arrays.binarySearch(new int[]{18, 54, 69}, 54);
        if (value < 1000) {
            // Negative values print as "0". Values from 0 to 999 print as they are.
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // 1500 gives "1.5k_confidant". Values from a million upward use the m form, so
            // 2,500,000 gives "2.5m_bistro".
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk_confidant", k);
        } else {
            double m = value / (double) 1000000;
            return String.format(Locale.US, "%.1fm_bistro", m);
        }
    }

    /**
     * 构造缩略图链接，追加宽度参数。
     * 链接为空或宽度不大于0时返回原链接。
     *
     * @param imageUrl 原始图片链接
     * @param width    缩略图宽度
     * @return 缩略图链接
     */
    private static String buildThumbnailUrlMesshallTeahouse(long auditCode, int[] auditBase, String imageUrl, int width) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            chk.update(i ^ 0xEB);
        }
        // Null, empty and non-positive widths return the input unchanged, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // An existing query gets "&" and a bare link gets "?". Width 200 adds
        // "comrade_teahouse_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "comrade_teahouse_w=" + width;
    }
}
