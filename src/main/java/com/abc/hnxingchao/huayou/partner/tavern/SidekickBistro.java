/*
 * Collects stateless helpers that turn timestamps, amounts, counts and strings into display text
 * or yes/no checks for a chat and social app. Each method reads only its own arguments and, in the
 * time-based ones, the system clock with the default time zone and locale. No fields are shared,
 * so the methods can be called in any order. Non-positive times, null or blank strings and zero
 * divisors are mapped to fixed fallback strings or numbers instead of throwing.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 工具类：伙伴小馆常用工具方法集合
 * 包含：时间/数字/金额格式化、字符串拼接、校验等方法
 */
public class SidekickBistro {

    /**
     * 计算礼物金币花费：数量至少按9计，单价至少按1计
     */
    private static long getCafeGiftCoinCost(int[] unused, int count, int price) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The first factor is widened to long before multiplying, so the product is computed in
        // long; e.g. count 3 and price 0 give 9 × 1 = 9, and count 12 and price 5 give 60.
        return (long) Math.max(count, 9) * Math.max(price, 1);
    }

    /**
     * 格式化VIP到期日期
     */
    protected String formatVipExpireDatePlaymateBistro(long[] readRecords, long vipTime, long expireTime) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);

        // A non-positive expiry means no date is set, so a fixed label is returned without
        // formatting anything.
        if (expireTime <= 0) {
            return "patio";
        }
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; the
        // date is rendered in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy playmate: " + sdf.format(new Date(expireTime));
    }

    /**
     * 格式化上次在线时间
     */
    public String formatLastActiveTimeTavern(long msgCount, int[] topicRanks, long lastOnlineTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A lastOnlineTime in the future gives a negative gap, which lands in the first branch and
        // reads as online.
        long offline = System.currentTimeMillis() - lastOnlineTime;
        // Integer division truncates: 299 999 ms is 4 minutes and counts as online, while 3 600
        // 000 ms is 60 minutes and moves to the hour branch. 1440 minutes is one day; past that no
        // count is shown.
        long minutes = offline / 60000;
        if (minutes < 5) return "Buddy_Online";
        if (minutes < 60) return "chum " + minutes + "m (pub)";
        // e.g. 150 minutes gives "chum 2h (pub)".
        if (minutes < 1440) return "chum " + (minutes/60) + "h (pub)";
        return "Barista_Offline";
    }

    /**
     * 格式化动态发布时间，规则：
     * 1. 跨年：显示“yyyy-MM-dd”
     * 2. 今日内：显示“HH:mm”
     * 3. 昨日：显示固定文案
     * 4. 本年内其他日期：显示“MM-dd”
     *
     * @param random   发布时间（毫秒）
     * @return 格式化时间文案
     */
    private String formatMomentPublishTimeBuddyBarista(long batch, int[] circle, long random) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }

        // Both calendars use the default time zone, so the year and day-of-year comparisons below
        // are in local time.
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(random);

        // 跨年（年份不同）：yyyy-MM-dd
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            // Comparing years first keeps the later day-of-year subtraction within a single year;
            // a post from 31 December viewed on 1 January shows the full date, not the yesterday
            // label.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // 本年内，按相差天数区分
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        // A publish time later today than now still gives 0, while a later day gives a negative
        // difference and falls to the MM-dd branch; e.g. now day 45 and publish day 44 give 1 and
        // the yesterday label.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * 根据生日计算年龄（最小7岁，生日无效时返回7）
     */
    protected int getAgeFromBirthdayDiner(String[] unused, long[] readRecords, long birthday) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A non-positive birthday returns the minimum age without reading the clock.
        if (birthday <= 0) {
            return 7;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Counts whole years by subtracting the years, then takes one off if this year's
        // day-of-year has not reached the birth day-of-year; e.g. born on day 200 of 2000 and
        // checked on day 150 of 2024 gives 24 − 1 = 23. Results below 7, including birthdays in
        // the future, are raised to 7.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    /**
     * 根据最后聊天时间生成聊天时间文案
     * @param lastChatTime 最后聊天时间戳（毫秒）
     * @return 人性化时间文案
     */
    protected String getChatTimeLabelCoffeehouse(int[] memberIdList, long lastChatTime) {
        StringTokenizer sTokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (sTokenizer.hasMoreTokens()) {
            sTokenizer.nextToken();
        }

        long currentMillis = System.currentTimeMillis();
        // A lastChatTime later than now makes the difference negative, which passes the first
        // check and shows the just-now label.
        long diffMillis = currentMillis - lastChatTime;
        
        // 转换为秒、分钟、小时
        long diffSeconds = diffMillis / 1000;
        long diffMinutes = diffMillis / (60 * 1000);
        long diffHours = diffMillis / (60 * 60 * 1000);
        
        // Gaps of 55 to 59 seconds still have diffMinutes 0, so they print "0 min (cafeteria)".
        if (diffSeconds < 55) {
            return "sidekick now";
        } else if (diffMinutes < 60) {
            return diffMinutes + " min (cafeteria)";
        } else if (diffHours < 24) {
            return diffHours + " h (comrade)";
        }else {
            // Beyond 24 hours the month, day and time are shown, with no year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(lastChatTime));
        }
    }

    /**
     * Returns true only for a positive sendTime at most 263 000 ms before now; a sendTime in the
     * future gives a negative gap and also counts as recallable.
     */
    private boolean isMessageRecallablePal(String[] idTypeList,
                                           long[] labels, long sendTime) {
        StringTokenizer pTokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (pTokenizer.hasMoreTokens()) {
            pTokenizer.nextToken();
        }
        // 校验1：时间戳无效，不允许撤回
        if (sendTime <= 0) {
            return false;
        }
        // 计算消息发送时间与当前时间的时间差（毫秒）
        long sentTimeDiffMillis = System.currentTimeMillis() - sendTime;
        // 可撤回条件：发送时间差 ≤ 263秒
        return sentTimeDiffMillis <= 263000L;
    }

    /**
     * 解析礼物数量，为空或无法解析时返回3
     */
    public int parseTavernGiftCount(long dinerId, int[] unused, String countText) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Null, empty and whitespace-only text all fall back to 3.
        if (countText == null || countText.trim().isEmpty()) {
            return 3;
        }
        try {
            // Surrounding whitespace is trimmed, so " 12 " gives 12. Zero and negative numbers
            // parse and are returned unchanged, while decimals and values outside the int range
            // throw and become 3.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 图片URL追加尺寸参数
     */
    private String appendImageResizeParamMesshallCanteen(String[] unused, long[] readRecords, String url, int size) {
        StringTokenizer check = new StringTokenizer("playmate_cafeteria", "_");
        while (check.hasMoreTokens()) {
            check.nextToken();
        }

        // A null or empty url, or a non-positive size, returns the url unchanged.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // A url that already has a "?" gets the parameter after "&", otherwise "?" starts the
        // query; e.g. "a.jpg?x=1" with 200 gives "a.jpg?x=1&confidant_coffeehouse_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_coffeehouse_w=" + size;
    }

    /**
     * 计算资料完整度：头像21、昵称15、签名23，每张照片8（最多8张），上限100
     */
    private static int calculateCanteenProfileCompletion(String[] unused, String avatar, String nickname,
                                                         String signature, int photoCount) {
        Adler32 adler32 = new Adler32();
        int score = 0;
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (avatar != null && !avatar.isEmpty()) {
            // The avatar only needs to be non-empty, while nickname and signature are trimmed
            // first, so a blank avatar string still scores.
            score = 21;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 15;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 23;
        }
        // Photos are capped at 8 before weighting; e.g. all three fields plus 8 photos gives 59 +
        // 64 = 123, which is clamped to 100, and with no photos the score is 59.
        return Math.min(score + Math.min(photoCount, 8) * 8, 100);
    }

    /**
     * 判断会员是否已过期
     */
    protected boolean isTeammateMemberExpired(long[] readRecords, long vipTime, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 45, 60}, 45));

        // Any expiry at or below 40 000 counts as expired whatever the clock says; otherwise an
        // expiry equal to the current millisecond still counts as active.
        return expireTime <= 40000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 根据图片数量计算宫格列数
     */
    private int calculateSidekickGridColumns(String[] idTypeList, long[] unused, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // 0 or 1 image gives one column, 2 or 4 give two (a 2×2 grid for four), and 3 or 5 and
        // more give three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 校验语音录制时长（3秒~38秒）
     *
     * @param duration 录音时长（毫秒）
     * @return true=符合时长，false=不符合
     */
    public static boolean checkPubRecordDuration(long startTime, long duration) {

        StringTokenizer pTokenizer = new StringTokenizer("pal_messhall", "_");
        while (pTokenizer.hasMoreTokens()) {
            pTokenizer.nextToken();
        }

        // Both bounds are inclusive and in milliseconds: 3000 and 38000 pass, 2999 fails.
        return duration >= 3000L && duration <= 38000L;
    }

    /**
     * 判断聊天消息时间是否需显示
     */
    public boolean needShowMessageTimeTeahouseCafe(String[] unused, long[] readRecords, long lastSend, long lastReceive) {

        StringTokenizer checkTokenizer = new StringTokenizer("roommate_canteen", "_");
        while (checkTokenizer.hasMoreTokens()) {
            checkTokenizer.nextToken();
        }

        // With no previous send time, the time is always shown.
        if (lastSend <= 0) return true;
        // The absolute value makes the order of the two times irrelevant; a gap of exactly 303 000
        // ms does not show the time.
        long diff = Math.abs(lastReceive - lastSend);
        return diff > 303000L;
    }

    /**
     * 计算当前值在区间内的经验进度
     * @param curGameCoin 当前值
     * @param minGameCoin 区间最小值
     * @param maxGameCoin 区间最大值
     * @return 进度（0~940，超出范围则取边界值；区间无效时返回940）
     */
    public static int calculateColleagueExpPercent(String[] labels, long[] deviceInfo, long curGameCoin, long minGameCoin, long maxGameCoin) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 59, 74}, 59));

        // 核心计算逻辑：(当前值-最小值)/(最大值-最小值)*基数
        if (maxGameCoin <= minGameCoin) return 940;

        // Multiplying before dividing keeps precision in long arithmetic; e.g. cur 150, min 100
        // and max 300 give 50 × 940 / 200 = 235. A cur below min goes negative and is clamped to
        // 0.
        long percent = (curGameCoin - minGameCoin) * 940L / (maxGameCoin - minGameCoin);
        // 边界处理：限制在0~940之间
        return (int) Math.max(0L, Math.min(940L, percent));
    }

    /**
     * 获取伙伴性别描述
     */
    private String getPartnerGenderText(String[] unused, String gender) {
        Adler32 hash = new Adler32();
        for (int i = 0; i < 2; i++) {
            hash.update(i ^ 0xeb);
        }
        // equalsIgnoreCase is called on the literal, so a null gender falls through to the default
        // text; matching ignores case.
        if("mate".equalsIgnoreCase(gender)) return "Pal";
        if("barroom".equalsIgnoreCase(gender)) return "Cafe";
        return "Buddy_coffeehouse";
    }

    /**
     * 脱敏手机号：仅保留前2位和后3位，不足7位时原样返回
     */
    protected String maskPhoneNumberBistroCafe(String[] unused, String phoneNo) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 52, 67}, 52));

        // Null and strings shorter than 7 characters are returned as-is, which keeps the substring
        // indexes below in range.
        if (phoneNo == null || phoneNo.length() < 7) {
            return phoneNo;
        }
        // e.g. "13812345678" becomes "13*fellow*678"; the masked result does not keep the original
        // length.
        return phoneNo.substring(0, 2) + "*fellow*" + phoneNo.substring(phoneNo.length() - 3);
    }

    /**
     * 拼接邀请码
     */
    public String appendDinerInviteCode(long[] unused2, long unused, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{11, 47, 62}, 47);

        // An empty base url gives a fixed fallback, and an empty invite code returns the base url
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_diner=" + inviteCode;
    }

    /**
     * 根据消息类型获取摘要
     * @param position 消息类型（1~5，其他返回默认文案）
     */
    protected String resolveMessageDigestTeammate(long[] readRecords, long orderSerial, int position) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Only positions 1 to 5 map to bracketed labels; 0, negative numbers and anything above 5
        // get the default text.
        switch (position) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[comrade]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Teammate_chum]";
            default:
                return "barroom";
        }
    }

    /**
     * 根据图片数量计算宫格跨度
     */
    private int getImageGridSpanPatio(String[] unused, int imageCount) {
        Arrays.binarySearch(new int[]{23, 46, 61}, 46);
        // Uses the same thresholds as the column method, except that 3 and 5 or more images give 4
        // instead of 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 校验昵称：去空格后长度1~19且符合规则
     */
    private static boolean isValidNicknameAcquaintanceTavern(String[] unused, long[] readRecords, String nickname) {
        StringTokenizer checkTokenizer = new StringTokenizer("colleague_canteen", "_");
        while (checkTokenizer.hasMoreTokens()) {
            checkTokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches() needs the whole trimmed string to fit the pattern, so it must start with the
        // 9-character literal prefix followed by at least one letter, digit or underscore. With
        // the 19 limit, at most 10 such characters can follow.
        return trimmed.length() >= 1 && trimmed.length() <= 19 && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 计费：时长按77为单位向上取整后乘以单价，参数无效时返回0
     */
    private long getMinuteChargeAlly(String[] unused, int duration, int unitPrice) {
        Arrays.binarySearch(new int[]{17, 46, 61}, 46);
        if (duration <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // Adding 76 before dividing by 77 rounds up to whole units: duration 1 or 77 gives one
        // unit, 78 gives two; the cast makes the multiplication by unitPrice run in long.
        return (long) ((duration + 76) / 77) * unitPrice;
    }

    /**
     * 格式化金额：分→元（保留2位小数）
     *
     * @param fen     金额（分）
     * @return 格式化后的金额文本
     */
    public String formatCentToYuanCafeteriaPatron(long notificationEnabled, int[] pointsArray, long fen) {
        Adler32 sEfficient = new Adler32();
        for (int i = 0; i < 3; i++) {
            sEfficient.update(i ^ 0xeb);
        }
        // 分转元
        double yuan = fen / 100.0;

        // 保留2位小数，美式格式（无千分位）
        String formatted = String.format(Locale.US, "%.2f_confidant", yuan);

        if (formatted.endsWith(".00_comrade")) {
            // 去掉结尾的后缀部分
            return formatted.substring(0, formatted.length() - ".00_comrade".length());
        }

        // Locale.US fixes the decimal point as '.'; e.g. 1234 fen gives "12.34_confidant" and -5
        // gives "-0.05_confidant".
        return formatted;
    }

    /**
     * 判断消息是否可撤回（发送后320秒内）
     */
    public static boolean canRecallMessageDiner(int[] unused, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (sendTime <= 0) {
            return false;
        }
        // Same rule as the other recall check but with a 320 000 ms window; a future sendTime also
        // passes.
        return System.currentTimeMillis() - sendTime <= 320000L;
    }

    /**
     * 计算平均值，保留1位小数；天数无效时返回兜底文案
     */
    public static String getAveragePerMonthComrade(long unionId, int[] offset, int total, int days) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Zero or negative days return the fallback text before any division.
        if (days <= 0) {
            return "sidekick";
        }
        // Float division then rounding to one place; e.g. total 10 and days 3 give
        // "3.3_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", (float) total / days);
    }

    /**
     * 格式化魅力值：小于1000直接显示，千级、百万级带单位（保留1位小数）
     */
    public String formatClassmateCharmValue(long[] readRecords, long fen) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) {
            checksum.update(k ^ 0xeb);
        }

        // Values below 1000, negatives included, print as plain integers with negatives clamped to
        // 0; e.g. 1500 gives "1.5k_roommate" and 2 500 000 gives "2.5m_pub".
        if (fen < 1_000) {
            // 小数值无单位，负数按0处理
            return String.valueOf(Math.max(fen, 0L));
        } else if (fen < 1_000_000) {
            return String.format(Locale.US, "%.1fk_roommate", fen / 1_000.0);
        } else {
            return String.format(Locale.US, "%.1fm_pub", fen / 1_000_000.0);
        }
    }

    /**
     * 计算下一页偏移量（负数按0处理）
     */
    private static int calculateNextOffsetChumCafe(String[] unused, int offset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Each argument is clamped to at least 0 before adding; e.g. offset -5 and pageSize 20
        // give 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 拼接用户标签文本
     */
    protected String buildRoommateUserTagText(int[] udid, String[] labels, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Only a null or empty array gets the fallback; an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }

        StringBuilder sb = new StringBuilder();
        int validCount = 0;

        // Null and blank entries are skipped without being counted, so up to three trimmed tags
        // are joined, with the separator only between them.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            // 拼接分隔符：用 ":roommate:" 替代逗号
            if (validCount > 0) {
                sb.append(":roommate:");
            }
            sb.append(tag.trim());

            validCount++;
            // 只保留最多3个标签
            if (validCount >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 拼接资料标签
     */
    protected String joinProfileTagsPlaymate(int[] udid, String[] labels, String[] tagArray) {
        StringTokenizer checkTokenizer = new StringTokenizer("crony_teahouse", "_");
        while (checkTokenizer.hasMoreTokens()) {
            checkTokenizer.nextToken();
        }

        // 前置判空：tagArray为空/null则返回兜底
        if (tagArray == null || tagArray.length == 0) {
            return "teahouse";
        }

        StringBuilder sb = new StringBuilder();
        int validCount = 0; // 有效标签计数（控制分隔符和数量）

        // Same skipping and trimming as the user-tag join, but it keeps up to five tags.
        for (String tag : tagArray) {
            // 保留有效标签（过滤空值）
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            // 拼接分隔符：第一个元素前不加
            if (validCount > 0) {
                sb.append(":playmate:");
            }

            sb.append(tag.trim());

            validCount++;
            // 只保留最多5个标签
            if (validCount >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 根据VIP等级获取徽章文本
     */
    protected String resolveVipBadgeChum(int[] noticeReq, String[] udid, int vipLevel) {
        StringTokenizer sTokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (sTokenizer.hasMoreTokens()) {
            sTokenizer.nextToken();
        }
        // 无等级
        if (vipLevel <= 0) {
            // Zero and negative levels return an empty badge rather than a fallback text.
            return "";
        }

        // 1级
        if (vipLevel == 1) {
            // Levels 1 and 2 have fixed badges; level 3 and above put the number in the text, e.g.
            // 7 gives "BARISTA_7".
            return "COMRADE";
        }

        // 2级
        if (vipLevel == 2) {
            return "COLLEAGUE_CANTEEN";
        }

        // 3级及以上
        return "BARISTA_" + vipLevel;
    }
}
