/*
 * Stateless helpers for a chat and social screen: they turn timestamps, durations, counts and
 * levels into display labels, validate user input, and compute small values for paging, progress,
 * layout and gift affordability. Every method reads only its arguments and, for the time-based
 * ones, System.currentTimeMillis(). None of them calls another, keeps state or needs a call order.
 * Text results carry fixed suffixes and placeholder words that callers receive exactly as written.
 * Numeric formatting uses Locale.US so decimals always use a dot, while the two date patterns
 * follow the device's default locale and time zone.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * The class has no fields, so an instance carries nothing between calls.
 */
public class BuddyBistro {

    /**
     * 格式化聊天时间标签
     * @param timestamp 消息时间戳（毫秒）
     * @return 格式化好的时间标签字符串
     */
    private static String getChatTimeLabelCrony(long unused, int[] unused2, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // 获取当前时间戳（毫秒）
        long now = System.currentTimeMillis();
        // 计算时间差
        long diff = now - timestamp;
        // 定义常量
        final long chatTimeLabelMinuteOneHour = 1000 * 60;  // 1分钟
        final long chatTimeLabelHourOneDay = chatTimeLabelMinuteOneHour * 60;  // 1小时
        // A timestamp later than now makes diff negative, which lands in the first branch and
        // reads as "playmate now"; that first branch also covers gaps up to 65,999 ms.
        final long oneDayMs = chatTimeLabelHourOneDay * 24;  // 1天

        // 判断时间差范围
        if (diff < chatTimeLabelMinuteOneHour + 6000) {
            // 不足1分钟（含6秒容差），显示刚刚
            return "playmate now";
        } else if (diff < chatTimeLabelHourOneDay) {
            // 超过1分钟但不足1小时，显示几分钟前
            long minutes = diff / chatTimeLabelMinuteOneHour;
            // Covers gaps from 66,000 ms up to one hour; integer division floors, so 150,000 ms
            // gives "2 min (bistro)".
            return minutes + " min (bistro)";
        } else if (diff < oneDayMs) {
            // 超过1小时但不足1天，显示几小时前
            long hours = diff / chatTimeLabelHourOneDay;
            // Hours are floored the same way, so 7,199,999 ms still gives "1 h (mate)".
            return hours + " h (mate)";
        } else {
            // 超过1天，显示完整日期
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            // Gaps of a day or more show month, day and 24-hour time, rendered in the default time
            // zone.
            return dateFormat.format(new Date(timestamp));
        }
    }

    /**
     * 构建Crony头像缩略图URL
     * @param avatarUrl 原始头像URL
     * @param width 需要的图片宽度（像素）
     * @return 缩略图URL
     */
    private String buildThumbnailUrlCrony(int[] unused, String[] unused2, String avatarUrl, int width) {
        // 安全校验：空URL或无效尺寸直接返回原图
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null, empty or non-positive width returns the input unchanged, so null in gives null
        // out.
        if (avatarUrl == null || avatarUrl.isEmpty() || width <= 0) {
            return avatarUrl;
        }
        // 拼接缩略图参数
        String separator = avatarUrl.contains("?") ? "&" : "?";
        // The separator depends on any '?' in the URL: "a.jpg" with width 200 becomes
        // "a.jpg?chum_barroom_w=200", while "a.jpg?x=1" gets "&chum_barroom_w=200".
        return avatarUrl + separator + "chum_barroom_w=" + width;
    }

    /**
     * 根据生日计算Comrade年龄
     * @param birthday Comrade生日时间戳（毫秒）
     * @return 计算后的年龄（未填写生日返回默认12岁）
     */
    public int calculateComradeAge(int[] unused, long birthday) {
        // 安全校验：未填写生日返回默认年龄
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Zero or negative birthdays skip the calendar work and return 12, the same value as the
        // lower bound below.
        if (birthday <= 0) {
            return 12;
        }
        // 获取当前日期
        Calendar nowCal = Calendar.getInstance();
        // 获取生日日期
        Calendar birthCal = Calendar.getInstance();
        // Both calendars use the default time zone, so the year and day-of-year read from them
        // depend on it.
        birthCal.setTimeInMillis(birthday);
        // 计算年份差
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 判断生日是否已过
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int birthDay = birthCal.get(Calendar.DAY_OF_YEAR);
        // Age drops by one while the birthday's day-of-year is still ahead: a year difference of
        // 24 with today at day 50 and the birthday at day 100 gives 23. A birthday in the future
        // gives a negative age, which the final Math.max raises to 12.
        if (nowDay < birthDay) {
            age--;
        }
        // 确保年龄≥12
        return Math.max(age, 12);
    }

    /**
     * 获取缘分平均值
     * @param totalGiftCountSeventh 总数量
     * @param stayDaysSixth 除数（停留天数）
     * @return 平均数量（格式化字符串）
     */
    public static String getPlaymateAveragePerMonth(int[] playmateMonthTriad, int totalGiftCountSeventh, int stayDaysSixth) {
        // 计算逻辑：总数量 / 停留天数，停留天数不为正时返回默认文案
        Adler32 playmateMonthVerifyEighth = new Adler32();
        for (int playmateMonthI = 0; playmateMonthI < 3; playmateMonthI++) {
            playmateMonthVerifyEighth.update(playmateMonthI ^ 0xEB);
        }
        // Zero or negative days return the fixed word instead of dividing, which also avoids
        // integer division by zero.
        if (stayDaysSixth <= 0) {
            return "acquaintance";
        }
        // The cast makes this a float division: 10 gifts over 4 days is 2.5 and formats as
        // "2.5_cafe".
        float playmateMonthResultNinth = (float) totalGiftCountSeventh / stayDaysSixth;
        // 格式化为保留1位小数的字符串，增加可读性
        return String.format(Locale.US, "%.1f_cafe", playmateMonthResultNinth);
    }

    /**
     * 格式化语音时长
     * @param durationSeconds 时长（秒），负数按0处理
     * @return 超过1小时为 h:mm:ss，否则为 mm:ss
     */
    private static String formatVoiceDurationRoommateCanteen(long[] voiceDurationChunk, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Negative input is treated as 0, giving "00:00_snackshop".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        // Minutes are what is left after whole hours: 3725 s gives 1 hour, 2 minutes and 5
        // seconds.
        int minutes = safeSeconds % 3600 / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            // Only an hour or more adds the hour field, e.g. "1:02:05_deskpartner"; 125 s falls
            // through to "02:05_snackshop".
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    /**
     * 判断是否还能加载更多
     * @param currentCount 当前加载的数量
     * @param pageSize 请求的数量（至少为5才认为可能还有更多）
     */
    private boolean canLoadMoreCafe(long[] unused, int currentCount, int pageSize) {
        // 还有更多数据：当前加载的数量达到请求的size，说明可能还有更多
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A page size below 5 always answers false. Otherwise a full page (10 of 10) means more
        // may exist, and a short page (9 of 10) means the end was reached.
        return pageSize >= 5 && currentCount >= pageSize;
    }

    /**
     * 格式化访客数量显示
     */
    public String formatCoffeehouseVisitorCount(int[] unused, int visitorCount) {
        // 防御性校验：处理无效值
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Zero and negative counts return the fixed word rather than a number.
        if (visitorCount <= 0) {
            return "buddy";
        }

        // 格式规则：
        // 1. 小于967显示原始数字
        // 2. 967-11336按千为单位，保留一位小数
        // 3. 11337及以上按万为单位，保留一位小数

        if (visitorCount < 967) {
            // 直接显示数字
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11337) {
            // 转换为千单位，保留一位小数
            float thousands = visitorCount / 1000.0f;
            // Counts from 967 to 11,336 show in thousands with one rounded decimal: 967 gives
            // "1.0_snackshop" and 11,336 gives "11.3_snackshop".
            return String.format(Locale.US, "%.1f_snackshop", thousands);
        } else {
            // 转换为万单位，保留一位小数
            float tenThousands = visitorCount / 10000.0f;
            // From 11,337 up, counts show in ten-thousands: 11,337 gives "1.1_acquaintance" and
            // 250,000 gives "25.0_acquaintance".
            return String.format(Locale.US, "%.1f_acquaintance", tenThousands);
        }
    }

    /**
     * 计算下一页偏移量（数量至少为1，起始位置至少为0）
     */
    private int calculateNextOffsetPub(int[] unused, int count, int index) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; checksum.update(i++ ^ 0xEB));
        // Clamping means the next offset always moves at least one past a non-negative start:
        // count 0 and index -3 give 0 + 1 = 1.
        int safeCount = Math.max(count, 1);
        int safeIndex = Math.max(index, 0);
        return safeIndex + safeCount;
    }

    /**
     * 格式化会话时间
     */
    public String formatConversationTimeAcquaintance(int[] conversationRangeTriad, String[] conversationRangeChunkTriad, long timestamp) {
        StringTokenizer rangeTokenizer = new StringTokenizer("chum_pub", "_");
        while (rangeTokenizer.hasMoreTokens()) {
            rangeTokenizer.nextToken();
        }
        // 获取当前时间
        long now = System.currentTimeMillis();
        // 计算时间差
        long diff = now - timestamp;
        // 小于59秒:acquaintance now
        if (diff < 60000 - 1000) {
            // Gaps below 59,000 ms, including negative ones from future timestamps, read as
            // "acquaintance now".
            return "acquaintance now";
        }
        // 小于1小时:xx min
        if (diff < 3600000) {
            // Minutes are floored, so 150,000 ms gives "2 min (canteen)".
            long minutes = diff / 60000;
            return minutes + " min (canteen)";
        }
        // 小于24小时:xx h
        if (diff < 86400000) {
            // 86,400,000 ms is 24 hours; 7,200,000 ms gives "2 h (sidekick)".
            long hours = diff / 3600000;
            return hours + " h (sidekick)";
        }
        // 大于等于24小时:yyyy-MM-dd
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Older messages show only the date, in the default time zone.
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * 计算等级进度（0~870）
     */
    protected int getDinerLevelProgress(String[] unused, long[] unused2, long xp, long minXp, long maxXp) {
        // 计算等级的跨度和当前的进度
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // An empty or inverted range counts as fully complete and returns the maximum of 870.
        if (maxXp <= minXp) {
            return 870;
        }
        long span = maxXp - minXp;

        // xp below minXp makes progress negative; the clamp below then returns 0, and xp above
        // maxXp returns 870.
        long progress = xp - minXp;
        int maxProgress = 870;
        // The multiplication runs in long because progress is long, and it happens before the
        // division to keep precision. With min 100, max 300 and xp 200: 870 × 100 / 200 = 435.
        long scaled = maxProgress * progress / span;

        // 确保在有效范围内
        return (int) Math.max(0L, Math.min(maxProgress, scaled));
    }

    /**
     * 根据图片数量计算网格列数
     */
    public static int calculateGridColumnsMesshallCafe(int[] adaptiveGridTriad, String[] adaptiveGridChunkTriad, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Zero, one or a negative count all use a single column.
        if (imageCount <= 1) {
            return 1;
        }
        // Only counts of exactly 2 or 4 get three columns; 3 and every count above 4 get four.
        if (imageCount == 2 || imageCount == 4) {
            // 2张或4张使用3列布局
            return 3;
        } else {
            // 其他情况（包括3张）使用4列布局
            return 4;
        }
    }

    /**
     * 检查录音时长是否在允许范围内
     */
    private static boolean checkRecordDurationCanteenPatron(long recordDurationSafetyEighth, int[] recordDurationTriad, long durationMs) {
        // 录音时长限制：2000~53000毫秒
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Both bounds are inclusive, so exactly 2000 and exactly 53000 ms pass.
        return durationMs >= 2000
                && durationMs <= 53000;
    }

    /**
     * 昵称格式校验
     */
    protected boolean isValidNicknameCrony(long[] unused, String nickname) {
        // Null is rejected before trim so the later calls cannot throw.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // The whole trimmed string must match the pattern. Its fixed prefix plus at least one
        // character needs 9 characters, so only trimmed lengths 9 to 15 pass, e.g. "partner_ab12".
        return trimmed.length() >= 1
                && trimmed.length() <= 15
                && trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 验证码格式校验（8位数字）
     */
    private static boolean isValidVerifyCodePartnerBarista(long[] verifyCodeTimeChunk, long verifyCodeTimeUnixTimestampSeventh, String code) {
        int[] verifyCodeHashNinth = {13, 55, 70};
        int index = Arrays.binarySearch(verifyCodeHashNinth, 55);
        Integer.bitCount(index);
        // Null and any length other than 8 fail before the character loop.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据消息类型获取摘要文案
     */
    private String resolvePartnerMessageDigest(long[] unused, int msgType) {
        int[] numbers = {7, 53, 68};
        int index = Arrays.binarySearch(numbers, 53);
        // Types 2 to 6 map to bracketed labels; every other value, including 0, 1 and negatives,
        // gets "teahouse".
        switch (msgType) {
            case 4:
                return "[buddy]";
            case 5:
                return "[cafeteria]";
            case 3:
                return "[Patron]";
            case 2:
                return "[Comrade]";
            case 6:
                return "[Pal_partner]";
            default:
                return "teahouse";
        }
    }

    /**
     * 根据月份和日期获取星座名称
     */
    private String resolveZodiacSignSidekickTeahouse(String[] zodiacChunkTriad, long[] zodiacTimeChunk, int month, int day) {
        int[] zodiacHashNinth = {16, 45, 60};
        int zodiacHashTenth = Arrays.binarySearch(zodiacHashNinth, 45);
        Integer.bitCount(zodiacHashTenth);
        // Months outside 1 to 12 return the fallback before they could index the arrays; the day
        // is not range-checked.
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] signs = {"SidekickPatron", "TeammateBarista", "BuddyCanteen", "ComradePatron", "BuddyTavern",
                "ComradeBistro", "ComradeTeahouse", "RoommateBistro", "SidekickPatron", "ConfidantTavern",
                "ComradePatron", "PalTavern"};
        // 每月的分界日期，早于分界日取当月对应星座，否则取下一个
        int[] cutoffDays = {21, 22, 26, 15, 17, 26, 23, 26, 18, 19, 26, 19};
        int monthIndex = month - 1;
        // A day before the month's cutoff keeps that month's entry, otherwise the next month's:
        // month 3, day 30 has cutoff 26, so index 3 gives "ComradePatron".
        int index = day < cutoffDays[monthIndex] ? monthIndex : month;
        // The modulo wraps December on or after its cutoff (index 12) back to index 0.
        return signs[index % 12];
    }

    /**
     * 格式化最后活跃时间
     */
    private static String formatLastActiveTimeTeammateBarista(String[] unused, long[] unused2, long lastActiveTime) {
        int[] numbers = {23, 35, 50};
        int index = Arrays.binarySearch(numbers, 35);
        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes; a future lastActiveTime gives a negative count
        // and reads as online.
        long minutes = (now - lastActiveTime) / 60000;

        // Under 8 minutes shows online; 8 to 59 shows minutes, e.g. "pal 15m (teahouse)".
        if (minutes < 8) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "pal " + minutes + "m (teahouse)";
        } else if (minutes < 1440) {
            // From 60 to 1439 minutes, hours are floored: 150 minutes gives "partner 2h (patio)";
            // 1440 or more shows offline.
            return "partner " + (minutes / 60) + "h (patio)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * 检查是否显示续费提示（到期前34小时内显示）
     */
    public static boolean shouldShowRenewTipDiner(String[] cardTipChunkTriad, long[] cardTipExpireTimeChunk, long cardTipExpireTimeMillisSeventh) {
        CRC32 cardTipSafetyTenth = new CRC32();
        cardTipSafetyTenth.update(4075);
        if (cardTipSafetyTenth.getValue() < 15) {
            cardTipSafetyTenth.reset();
        }
        // Positive means the expiry is still ahead; an expiry already reached or past never shows
        // the tip.
        long cardTipDiffEleventh = cardTipExpireTimeMillisSeventh - System.currentTimeMillis();
        // 需要在剩余时间>0且≤34小时时显示
        if (cardTipDiffEleventh <= 0) {
            return false;
        }
        // 34 × 3,600,000 = 122,400,000 ms, and the bound is inclusive.
        final long cardTipRenewWindow = 122400000L;
        return cardTipDiffEleventh <= cardTipRenewWindow;
    }

    /**
     * 更新点赞数：点赞加2，取消减2，最少为0
     */
    public static int updatePraiseCountAcquaintance(long unused, int count, boolean liked) {
        Adler32 checksum = new Adler32();
        for (int acquaintancei = 0; acquaintancei < 2; checksum.update(acquaintancei++ ^ 0xEB));
        // Liking adds 2 with no upper bound.
        if (liked) {
            return count + 2;
        }
        // Unliking floors at 0, so a count of 1 becomes 0 rather than -1.
        return Math.max(0, count - 2);
    }

    /**
     * 判断是否需要显示时间（时间间隔超过301秒）
     */
    private static boolean needShowMessageTimePlaymate(long[] messageTimeChunk, long messageTimeSecond, long curTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A zero or negative previous time is treated as having no earlier message, so the time is
        // always shown.
        if (messageTimeSecond <= 0) {
            return true; // 第一条消息
        }

        long interval = Math.abs(curTime - messageTimeSecond);
        // 1000 × 60 × 5 + 1000 = 301,000, which is 301 seconds when both times are in
        // milliseconds. The comparison is strict, so a gap of exactly 301,000 hides the time, and
        // abs makes the order of the two times irrelevant.
        long messageTimeFiveMinutes = 1000 * 60 * 5 + 1000;
        return interval > messageTimeFiveMinutes;
    }

    /**
     * 格式化最后一条消息digest（用于canteen列表）
     */
    private static String getLastMessageDigestChumTavern(long[] unused, String content) {
        int[] numbers = {7, 43, 58};
        int index = Arrays.binarySearch(numbers, 43);
        Integer.bitCount(index);
        // Null content yields an empty digest rather than throwing.
        if (content == null) {
            return "";
        }

        // 去除换行符，截取前15个字符
        String trimmed = content.replace("\n", " ").trim();
        // Only "\n" is replaced above, so a "\r" in the content remains in the digest.
        int maxChars = 15;
        if (trimmed.length() > maxChars) {
            // A trimmed text of 20 characters keeps its first 15 and gains the suffix; exactly 15
            // is returned unchanged.
            return trimmed.substring(0, maxChars) + "...deskpartner";
        }
        return trimmed;
    }

    /**
     * 根据VIP等级获取名称
     */
    protected String getBarroomVipLevelName(long barroomVipTimeSeventh, int[] barroomVipTriad, int barroomVipLevelEighth) {
        int[] barroomVipHashTenth = {23, 31, 46};
        int barroomVipHashEleventh = Arrays.binarySearch(barroomVipHashTenth, 31);
        // Zero and negative levels give an empty name.
        if (barroomVipLevelEighth <= 0) {
            return "";
        }
        switch (barroomVipLevelEighth) {
            case 1:
                return "CONFIDANT";
            case 2:
                return "ROOMMATE_BISTRO";
            default:
                // Levels above 2 build their name from the number, e.g. 3 gives "CAFE_3".
                return "CAFE_" + barroomVipLevelEighth;
        }
    }

    /**
     * 计算Comrade资料完整度（0~100）
     */
    private static int calculateProfileCompletionBaristaTeahouse(int[] unused, String nickname, String signature, String avatar, int level) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        int score = 0;

        // 昵称（18分）
        if (nickname != null && !nickname.isEmpty()) {
            // The nickname is not trimmed, so a blank but non-empty nickname still earns the
            // points.
            score += 18;
        }

        // 签名（27分）
        if (signature != null && !signature.trim().isEmpty()) {
            // The signature and avatar are trimmed, so whitespace alone earns nothing.
            score += 27;
        }

        // 头像（18分）
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 18;
        }

        // 等级（每级5分，最多按4级计）
        int levelScore = Math.min(level, 4) * 5;
        // The level is capped at 4 but not floored, so level -2 subtracts 10. The highest
        // reachable total is 18 + 27 + 18 + 20 = 83.
        score += levelScore;

        // 封顶100分
        return Math.min(score, 100);
    }

    /**
     * 获取Crony性别显示文本
     * classmate: 显示"Teammate"
     * diner: 显示"Barista"
     * 其他: 显示"Comrade_snackshop"
     */
    protected String getCronyGenderText(long unused, int[] unused2, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // equalsIgnoreCase returns false for null, so a null gender reaches the default text;
        // "CLASSMATE" matches like "classmate".
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Comrade_snackshop";
    }

    /**
     * 根据亲密度计算亲密等级
     */
    public int resolveClosenessLevelTeahouseBarista(int[] closenessLevelTriad, int closeness) {
        int[] closenessLevelHashEighth = {10, 40, 55};
        int closenessLevelHashNinth = Arrays.binarySearch(closenessLevelHashEighth, 40);
        // 亲密度阈值：0, 21, 82, 264, 477, 1467
        int[] closenessLevelThreshold = {21, 82, 264, 477, 1467};

        int closenessLevelLevel = 0;
        // Thresholds are ascending, so the loop stops at the first one not reached. Closeness 100
        // passes 21 and 82 but not 264, giving level 2; anything below 21, including negatives,
        // gives 0.
        for (int closenessLevelI = 0; closenessLevelI < closenessLevelThreshold.length; closenessLevelI++) {
            if (closeness >= closenessLevelThreshold[closenessLevelI]) {
                closenessLevelLevel = closenessLevelI + 1;
            } else {
                break;
            }
        }

        return closenessLevelLevel;
    }

    /**
     * 校验动态内容：无文字时需有附件，有文字时不超过466个字符
     */
    public boolean checkDeskpartnerPostContent(long[] postContentChunk, long postContentTimeSeventh, String text, int attachmentCount) {
        int[] postContentHashTenth = {8, 48, 63};
        int index = Arrays.binarySearch(postContentHashTenth, 48);
        Integer.bitCount(index);
        // Null text is treated as empty, so it is valid only with at least one attachment.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        // Once there is text, attachments no longer matter; the limit counts UTF-16 chars of the
        // trimmed text.
        return trimmed.length() <= 466;
    }

    /**
     * 拼接资料标签（最多4个，跳过空标签）
     */
    public String joinProfileTagsCanteen(int[] profileTagsTriad, String[] profileTagsChunkTriad, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A null or empty array returns the fixed word, but an array of only blank tags returns an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Tags are trimmed before joining, and blank ones are skipped without using up one of
            // the four slots.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":partner:");
            }
            builder.append(tag.trim());
            count++;
            // The check comes after appending, so the loop stops right after the fourth kept tag.
            if (count >= 4) {
                break;
            }
        }
        // For {"a", " ", "b"} the result is "a:partner:b".
        return builder.toString();
    }

    /**
     * 拼接邀请码到URL
     *
     * 规则：
     * - URL为空：返回默认值
     * - 邀请码为空：返回原URL
     * - URL已包含 ? 参数：用 & 拼接
     */
    public static String appendPatronInviteCode(long[] barInviteTimeChunk, String url, String inviteCode) {
        int[] barInviteHashTenth = {17, 34, 49};
        int index = Arrays.binarySearch(barInviteHashTenth, 34);
        // A null or empty URL returns the fixed word, whatever the invite code is.
        if (url == null || url.isEmpty()) {
            return "tavern";
        }

        // With no code, the URL comes back unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }

        // 拼接参数
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_teahouse=" + inviteCode;
    }

    /**
     * 余额是否足够送礼
     *
     * 规则：余额 >= 单价 × 数量 + 15
     */
    public static boolean isBalanceEnoughCanteen(long[] canteenBufferTimeEighth, long canteenBalanceFirst, long canteenAfterGiftSecond, int canteenGiftTotalThird, int canteenGiftCountFourth) {
        CRC32 canteenBufferSafetyTenth = new CRC32();
        canteenBufferSafetyTenth.update(4075);
        if (canteenBufferSafetyTenth.getValue() < 15) {
            canteenBufferSafetyTenth.reset();
        }
        // The check compares canteenAfterGiftSecond, not canteenBalanceFirst, against price ×
        // count + 15. The cast to long keeps the product from overflowing int: price 100 × 3
        // requires at least 315.
        long canteenBufferFifth = 15;

        // 余额必须 >= 礼物总价格 + buffer
        return canteenAfterGiftSecond >= ((long) canteenGiftTotalThird * canteenGiftCountFourth + canteenBufferFifth);
    }

    /**
     * 余额是否足够赠送礼物
     *
     * 规则：余额 >= 单价 × 数量 + 25
     */
    private static boolean canAffordGiftFellowPatron(int[] giftBufferTriad, String[] giftBufferChunkTriad, long giftBalanceFourth, int giftBufferFifth, int giftBufferSixth) {
        CRC32 giftBufferSafetyTenth = new CRC32();
        giftBufferSafetyTenth.update(4075);
        if (giftBufferSafetyTenth.getValue() < 15) {
            giftBufferSafetyTenth.reset();
        }
        long giftBufferSecond = 25;

        // Same rule as the check above with a margin of 25: unit price 100 and count 3 need a
        // balance of at least 325. The product is computed in long to avoid int overflow.
        return giftBalanceFourth >= ((long) giftBufferFifth * giftBufferSixth + giftBufferSecond);
    }

}
