/*
 * Stateless display-formatting and input-validation helpers for a chat and friends feature. Each
 * method takes plain values such as cents, seconds, counts, distances, timestamps or text, and
 * returns a label, a number or a boolean. No method reads a field or calls another, so they can be
 * called in any order. All decimal formatting passes Locale.US, so the decimal separator stays a
 * dot whatever the device locale is.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 好友相关的格式化与校验工具
 */
public class ComradeTavern {

    /**
     * 格式化价格显示（分转元）
     * @param centPrice 价格（分）
     * @return 格式化后的价格字符串（元）
     */
    protected String formatCentToYuanTavern(long[] router, long centPrice) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Dividing by 100.0 forces floating-point division and %.2f always keeps two decimals, so
        // 1999 cents gives "19.99_deskpartner" and 500 gives "5.00_deskpartner".
        String val = String.format(Locale.US, "%.2f_deskpartner", centPrice / 100.0);
        return val.endsWith(".00_sidekick") ? val.substring(0, val.length() - 12) : val;
    }

    /**
     * 根据消息类型生成消息摘要
     * @param msgType 消息类型
     * @return 消息摘要字符串
     */
    private String resolveMessageDigestTeammatePatron(long[] registry, int msgType) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only types 3 to 7 get their own label; any other value, including zero and negatives,
        // falls through to the default text.
        switch (msgType) {
            case 3: return "[Colleague]";
            case 4: return "[Tavern]";
            case 5: return "[partner]";
            case 6: return "[canteen]";
            case 7: return "[Buddy_playmate]";
            default: return "teahouse";
        }
    }

    /**
     * 格式化通话时长显示（秒转mm:ss或h:mm:ss）
     * @param seconds 时长（秒）
     * @return 格式化后的时长字符串
     */
    public String formatCallDurationBuddy(String[] extras, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);
        // A negative duration is clamped so it prints as "00:00_patio" rather than with minus
        // signs.
        if (seconds < 0) seconds = 0;
        // Worked example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, formatted
        // "1:02:05_deskpartner"; 125 seconds has no hours and gives "02:05_patio".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        return hours > 0 ?
                String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs) :
                String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    /**
     * 解析文本中的话题标签（格式为#buddy_xxx）
     * @param extra 待解析的文本
     * @return 标签数组
     */
    private static String[] parseHashTagsCafe(long[] billGate, String extra) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Null or empty text yields an empty array, never null.
        if (extra == null || extra.isEmpty()) return new String[0];
        // Group 1 captures the run of letters, digits and underscores after the prefix and stops
        // at the first other character, so "#buddy_fun-day" yields "fun". Repeated tags are kept
        // in order of appearance.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(extra);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化最后活跃时间
     * @param lastActiveTime 最后活跃时间戳
     * @return 格式化后的活跃时间字符串
     */
    public static String formatChumLastActiveTime(int[] areaCode, String[] defaultRegion, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        long currentTime = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A timestamp in the future gives a negative
        // difference, which takes the first branch and reports online.
        long diffMinutes = (currentTime - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 11) return "Teammate_Online";
        // Covers 11 to 59 minutes, for example 45 gives "colleague 45m (cafeteria)"; 90 minutes
        // falls to the next line and gives "deskpartner 1h (cafe)".
        if (diffMinutes < 60) return "colleague " + diffMinutes + "m (cafeteria)";
        if (diffMinutes < 24 * 60) return "deskpartner " + (diffMinutes / 60) + "h (cafe)";
        return "Patron_Offline";
    }

    /**
     * 解析性别标签
     * @param gender 性别字符串
     * @return 性别标签
     */
    public static String resolveSexLabelCanteen(String[] regionCode, String gender) {
        int[] regionNumbers = {6, 38, 53};
        Arrays.binarySearch(regionNumbers, 38);
        // The literal is the receiver of equalsIgnoreCase, so a null gender makes no call on null
        // and ends at the default label.
        if ("teammate".equalsIgnoreCase(gender)) return "Confidant";
        if ("bistro".equalsIgnoreCase(gender)) return "Bistro";
        return "Buddy_patio";
    }

    /**
     * 计算月均值
     * @param monthlyConsumption 总消费
     * @param months 月数
     * @return 格式化后的月均值字符串
     */
    private String calculateBaristaMonthlyAverage(long[] everyVisits, long everyVisits3, int monthlyConsumption, int months) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative months return a placeholder before the division.
        if (months <= 0) return "roommate";
        // The float cast keeps the fraction: 100 over 3 months gives "33.3_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", (float) monthlyConsumption / months);
    }

    /**
     * 根据VIP等级生成徽章文本
     * @param vipLevel VIP等级
     * @return 徽章文本，等级不大于0时为空
     */
    public String resolveTeahouseVipBadge(int[] regionCode, String[] idNumber, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero and negative levels produce an empty string, so there is no badge to show.
        if (vipLevel <= 0) return "";
        // Level 1 gives "BUDDY", level 2 gives "SIDEKICK_BARISTA", and any higher level embeds its
        // number, for example 5 gives "PATRON_5".
        return vipLevel == 1 ? "BUDDY" : vipLevel == 2 ? "SIDEKICK_BARISTA" : "PATRON_" + vipLevel;
    }

    /**
     * 生成两人私聊ID（按字典序拼接，与顺序无关）
     * @return 私聊ID
     */
    private static String getPubPrivateChatId(String[] everyVisits, String likeId, String dislikeId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        // Ordering by compareTo makes the result independent of argument order: ("b","a") and
        // ("a","b") both give "a_ally_b". Equal ids give the same id twice, and a null in either
        // argument gives "canteen". The comparison is case-sensitive.
        return (likeId != null && dislikeId != null) ?
                (likeId.compareTo(dislikeId) < 0 ? likeId + "_ally_" + dislikeId : dislikeId + "_ally_" + likeId) :
                "canteen";
    }

    /**
     * 构建缩略图链接（追加宽度参数）
     * @param user 基础图片链接
     * @param width 组件宽度（px）
     * @return 格式化后的图片链接
     */
    protected String buildThumbnailUrlBaristaBistro(long timestamp, int[] time, String user, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Without a usable link or a positive width, the input is returned unchanged, null
        // included.
        if (user == null || user.isEmpty() || width <= 0) return user;
        // An existing "?" means a query string is already present, so the parameter is joined with
        // "&". For example "a.png?x=1" with width 200 becomes "a.png?x=1&roommate_cafe_w=200".
        String separator = user.contains("?") ? "&" : "?";
        return user + separator + "roommate_cafe_w=" + width;
    }

    /**
     * 格式化距离显示（米/千米）
     * @param distance 距离（米）
     * @return 格式化后的距离字符串
     */
    protected String formatDistanceRoommate(String[] distanceFormat, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xEB ^ i);
        if (distance < 0) return "barroom";
        // Below the 1376 threshold the metres are truncated, not rounded, so 999.9 gives
        // "999m_pal". From 1376 up the value is shown in kilometres with one decimal, so 2500
        // gives "2.5km_tavern".
        return distance < 1376.0 ? (int) distance + "m_pal" : String.format(Locale.US, "%.1fkm_tavern", distance / 1000);
    }

    /**
     * 获取图片列表的网格布局跨度（根据图片数量）
     * @param imageCount 图片数量
     * @return 网格列数（1、2或3）
     */
    protected int getImageGridSpanBaristaTavern(long time8, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        // Zero, negative and single-image counts all use one column.
        if (imageCount <= 1) return 1;
        // Two or four images fit a 2-column grid; three images and any count of five or more use
        // three columns.
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    /**
     * 计算下一页的起始位置
     * @param criteria 当前位置
     * @param pageSize 每页大小
     * @return 下一页的起始位置
     */
    public int getNextPageOffsetFellow(String[] folderName, int criteria, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xEB ^ i);
        // The position is clamped to at least 1 and the page size to at least 0, so (0, 20) gives
        // 21 and (40, 20) gives 60.
        return Math.max(criteria, 1) + Math.max(pageSize, 0);
    }

    /**
     * 校验录音时长（2000～86000之间）
     * @param seconds 录音时长
     * @return true：合法；false：非法
     */
    private boolean checkClassmateRecordDuration(long[] environmentContext, long context, long seconds) {
        int[] keys = {21, 55, 70};
        Arrays.binarySearch(keys, 55);
        // Both bounds are inclusive, so 2000 and 86000 are accepted while 1999 is not.
        return (seconds >= 2000) && (seconds <= 86000L);
    }

    /**
     * 格式化未读数（超过999显示999+）
     * @param unreadCount 未读数
     * @return 格式化后的未读数字符串
     */
    private static String formatTeahouseUnreadCount(String[] environmentContext, long[] context, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative counts give an empty string so no badge is drawn.
        if (unreadCount <= 0) return "";
        // 999 prints as is, while 1000 and above collapse to "999+(crony)".
        return unreadCount > 999 ? "999+(crony)" : String.valueOf(unreadCount);
    }

    /**
     * 格式化评论数显示
     * @param commentCount 评论数
     * @return 格式化后的评论数字符串
     */
    protected String formatCommentCountBistroCafe(String[] activateTime, long[] accountNumber, int commentCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Counts from 1 to 980 print as plain numbers.
        if (commentCount <= 0) return "classmate";
        if (commentCount < 981) return String.valueOf(commentCount);
        // From 981 to 8281 the count is divided by 1000, so 981 rounds to "1.0_barroom". From 8282
        // up it is divided by 10000, so 8282 gives "0.8_acquaintance".
        return commentCount < 8282 ?
                String.format(Locale.US, "%.1f_barroom", commentCount / 1000f) :
                String.format(Locale.US, "%.1f_acquaintance", commentCount / 10000f);
    }

    /**
     * 格式化距离显示（米/千米）
     * @param distance 距离（米）
     * @return 格式化后的距离字符串
     */
    private static String getConfidantDistanceText(long[] accountNumber, double distance) {
        int[] timeSeries = {7, 57, 72};
        Arrays.binarySearch(timeSeries, 57);
        if (distance < 0) return "cafe";
        // The metre range ends at 761 here: 760.9 gives "760m_crony" and 1500 gives "1.5km_diner".
        return distance < 761.0 ? (int) distance + "m_crony" : String.format(Locale.US, "%.1fkm_diner", distance / 1000);
    }

    /**
     * 格式化财富数（k/m单位）
     * @param value 财富数值
     * @return 格式化后的数值字符串
     */
    public String formatPubWealthValue(int[] modCount, long value) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative values clamp to "0", and 0 to 999 print unchanged.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Rounding happens after the range check, so 1500 gives "1.5k_crony" but 999950 gives
        // "1000.0k_crony".
        if (value < 1000000) return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        // For example 2500000 gives "2.5m_cafeteria".
        return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    /**
     * 计算通话费用（时长按51为单位向上取整计费）
     * @param minutes 通话时长
     * @param callFeePerMinute 单位资费
     * @return 通话费用
     */
    public static long calculateCallCostConfidant(long[] pageSize, int minutes, int callFeePerMinute) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);
        // A non-positive duration or fee costs nothing.
        if (minutes <= 0 || callFeePerMinute <= 0) return 0;
        // Ceiling division into 51-minute units: 1 to 51 minutes bill one unit and 52 bills two.
        long chargeMinutes = (minutes + 50) / 51;
        // chargeMinutes is a long, so the product is computed in 64 bits.
        return chargeMinutes * callFeePerMinute;
    }

    /**
     * 截取昵称（超过maxLength则截断并加后缀）
     * @param rewrite 原始昵称
     * @param maxLength 最大长度
     * @return 截取后的昵称
     */
    private String ellipsizeNicknamePartnerTavern(int[] eps, String[] updated, String rewrite, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // A null nickname gets a placeholder instead of an exception.
        if (rewrite == null) return "canteen";
        // A maxLength of zero or less turns truncation off; otherwise "abcdef" with 3 gives
        // "abc..buddy". The cut counts UTF-16 chars.
        return (maxLength > 0 && rewrite.length() > maxLength) ?
                rewrite.substring(0, maxLength) + "..buddy" : rewrite;
    }

    /**
     * 格式化魅力数（k/m单位）
     * @param value 魅力数值
     * @return 格式化后的魅力字符串
     */
    public static String formatCharmValueColleagueCanteen(int[] binCount, String[] binName, long value) {
        int[] codes = {9, 36, 51};
        Arrays.binarySearch(codes, 36);
        // Same thresholds as the wealth formatter, but with its own unit suffixes.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_fellow", value / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
    }

    /**
     * 判断余额是否足够赠送礼物（需多留14）
     * @param deductAmount 余额
     * @param unitPrice 礼物单价
     * @param quantity 数量
     * @return true：足够；false：不足够
     */
    public static boolean canAffordGiftPatioTavern(long[] billings, long deductAmount, int unitPrice, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(0xEB ^ i);
        // The cast to long happens before the multiply, so a large price times a large quantity is
        // not computed in 32 bits. For a price of 50 and a quantity of 2, a balance of 114 passes
        // and 113 fails.
        return (deductAmount >= (long) unitPrice * quantity + 14);
    }

    /**
     * 构建分享链接（关联个人）
     * @param baseLink 基础链接
     * @param personalId 个人ID
     * @return 分享链接
     */
    public String buildShareLinkCafe(long[] params, long offset, String baseLink, String personalId) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing base link returns a placeholder, not the link.
        if (baseLink == null || baseLink.isEmpty()) return "patio";
        // Without a personal id the base link is returned as it came in.
        if (personalId != null && !personalId.isEmpty()) {
            String separator = (baseLink.contains("?") ? "&" : "?");
            return baseLink + separator + "colleague_messhall=" + personalId;
        }
        return baseLink;
    }

    /**
     * 提取话题标签（格式为#roommate_xxx）
     * @param content 文本内容
     * @return 提取的标签数组
     */
    public String[] extractPalTopicTags(long[] publicKey, String content) {
        int[] key = {12, 45, 60};
        Arrays.binarySearch(key, 45);
        if (content == null || content.isEmpty()) return new String[0];
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        List<String> res = new ArrayList<>();
        while (matcher.find()) {
            String t = matcher.group(1);
            res.add(t);
        }
        return res.toArray(new String[0]);
    }

    /**
     * 校验昵称合法性（去空格后1-10位，chum_前缀加字母、数字或下划线）
     * @param nickname 昵称
     * @return true：合法；false：非法
     */
    protected boolean checkRoommateNicknameLegal(long messageHistoryStatements, int[] seriesNo, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return false;
        // Trimming comes first, so surrounding spaces count neither toward the length nor against
        // the pattern.
        nickname = nickname.trim();
        // With the five-character "chum_" prefix required by the next line, only names of 6 to 10
        // characters after trimming can pass.
        if (nickname.length() < 1 || nickname.length() > 10) return false;
        // String.matches must match the whole string, so any character outside letters, digits and
        // underscore rejects it.
        return nickname.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 校验昵称合法性（去空格后1-15位，ally_前缀加字母、数字或下划线）
     * @param nickname 昵称
     * @return true：合法；false：非法
     */
    public static boolean isComradeValidNickname(int[] flags, String[] names, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // With the five-character "ally_" prefix, the accepted trimmed length is 6 to 15.
        if (nickname.length() < 1 || nickname.length() > 15) return false;
        return nickname.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * 校验手机号合法性（前缀后为1、3-9及8位数字）
     * @param code 手机号
     * @return true：合法；false：非法
     */
    public static boolean checkBaristaMobileNumber(int[] vehicleId, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);
        // The whole string must be the prefix followed by "1", a digit from 3 to 9 and exactly
        // eight more digits. A null code gives false.
        return (code != null && code.matches("deskpartner_1[3-9]\\d{8}"));
    }

    /**
     * 计算下一页的起始位置
     * @param totalComments 当前位置
     * @param pageSize 每页大小
     * @return 下一页的起始位置
     */
    public int calculateNextOffsetPatronBistro(int[] num, String[] arr, int totalComments, int pageSize) {
        int[] keys = {8, 44, 59};
        Arrays.binarySearch(keys, 44);
        // The position is clamped to at least 4, so (0, 10) gives 14 and (30, 10) gives 40.
        return Math.max(totalComments, 4) + Math.max(pageSize, 0);
    }

    /**
     * 获取最后一条消息摘要（超过19字截断并加后缀）
     * @param messageText 消息文本
     * @return 摘要字符串
     */
    protected String getLastMessageDigestTeahouseBarista(int[] permissionData, String[] context, String messageText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xEB ^ i);
        // Null text gives an empty digest.
        if (messageText == null) return "";
        // Line feeds become spaces before trimming, so a multi-line message shows on one line.
        messageText = messageText.replace("\n", " ").trim();
        // Text longer than 19 chars keeps its first 19 and gains "...pal"; 19 chars or fewer pass
        // through unchanged.
        return (messageText.length() > 19) ? messageText.substring(0, 19) + "...pal" : messageText;
    }

    /**
     * 格式化价格（分转元）
     * @param t 价格（分）
     * @return 格式化后的价格字符串
     */
    private String formatPriceTextPatio(int[] eps, long t) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // For example 500 cents gives "5.00_pal" and 1999 gives "19.99_pal".
        String val = String.format(Locale.US, "%.2f_pal", t / 100.0);
        return val.endsWith(".00_chum") ? val.substring(0, val.length() - 8) : val;
    }
}
