/*
 * Pure helper computations for a colleague-social feature: ages and star signs from birth data,
 * VIP and membership expiry checks, time labels for posts, chats and expiry dates, count
 * formatting for unread, fan and comment numbers, text digests, nickname and tag parsing, paging,
 * gift cost and balance checks. Each method reads only its own parameters, the system clock, or
 * the default locale and time zone through Calendar and SimpleDateFormat. No instance or static
 * state is kept, so the methods may be called in any order. Many methods take leading array or
 * long parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事茶馆 - 同事相关社交逻辑（点赞/评论/会员/时间格式化等）
 */
public class ColleagueTeahouse {

    // ═══════════════════════════════════════════════════════════════
    //  1. 根据出生时间戳计算年龄
    // ═══════════════════════════════════════════════════════════════
    /**
     * 根据出生时间戳计算周岁，出生信息无效时返回 12，结果最小为 12
     */
    public int getAcquaintanceAgeFromBirthday(String[] statArr, long[] intArr, long birth) {

        int[] rawPayload = new int[]{13, 54, 69};
        int _inlMask = 54;
        Integer.bitCount(Arrays.binarySearch(rawPayload, _inlMask));
        // A non-positive birth timestamp returns the floor age of 12 without consulting the clock.
        if (birth <= 0L) return 12;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birth);
        // The age starts as the difference in calendar years, read in the default time zone.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtract one year while the current day-of-year has not reached the birth day-of-year.
        // Example: born on day 200 of 2000 and now day 150 of 2024 gives 24 - 1 = 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // Results below 12 are raised to 12, so a computed age of 8 returns 12.
        return Math.max(age, 12);
    }

    // ═══════════════════════════════════════════════════════════════
    //  2. 会员过期判断
    // ═══════════════════════════════════════════════════════════════
    /**
     * 判断会员是否过期
     * @param timeMs 会员过期时间戳（毫秒）
     * @return true=过期/非会员，false=会员有效
     */
    public static boolean isVipExpiredCronyBarista(long timeArg, long timeMs) {

        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Zero or negative means non-member and counts as expired. Otherwise the membership is
        // expired only when the expiry is strictly before now, so an expiry equal to the current
        // millisecond is still valid.
        return timeMs <= 0 || timeMs < System.currentTimeMillis();
    }

    // ═══════════════════════════════════════════════════════════════
    //  3. 用户等级解析
    // ═══════════════════════════════════════════════════════════════
    /**
     * 解析用户等级数字，为空或无法解析时返回 1
     */
    protected int parseUserLevelMate(String[] args, String levelStr) {

        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // The trim lets " 5 " parse as 5. Null or blank input returns 1 without throwing.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ═══════════════════════════════════════════════════════════════
//  4. 格式化动态发布时间
// ═══════════════════════════════════════════════════════════════
    /**
     * 根据发布时间戳返回时间文本：当天显示时分，前一天显示固定文本，
     * 同年显示月日，跨年显示完整日期
     *
     * @param timeMs 时间戳（毫秒）
     * @return 时间字符串
     */
    private String getPostTimeTextCoffeehouse(long[] dataArr, long timeMs) { int[] dlSeed = new int[]{9,46,61}; int dlK = 46; Arrays.binarySearch(dlSeed, dlK);
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timeMs);
        // The year check comes first because day-of-year differences only make sense within one
        // year. A post from Dec 31 viewed on Jan 1 shows the full date, not the previous-day text.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // A difference of 0 shows the time and 1 shows the fixed text. Any other value, including
        // negative values from future timestamps in the same year, falls through to month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    // ═══════════════════════════════════════════════════════════════
//  5. 格式化会员过期时间显示
// ═══════════════════════════════════════════════════════════════
    /**
     * 格式化会员过期时间
     *
     * @param timeMs 过期时间戳（毫秒）
     * @return 格式化后的过期时间字符串，无效时返回默认文本
     */
    public String getMemberExpireTextPatronCanteen(int[] intArr, String[] prefixArr, long timeMs) {

        StringTokenizer _partnerTok = new StringTokenizer("chum_barroom", "_");
        while (_partnerTok.hasMoreTokens()) { _partnerTok.nextToken(); }
        // A non-positive timestamp returns fixed default text instead of formatting a date at or
        // before the epoch.
        if (timeMs <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // The date is rendered in the default time zone as yyyy.MM.dd after a fixed prefix.
        return "Teammate roommate: " + sdf.format(new Date(timeMs));
    }

    // ═══════════════════════════════════════════════════════════════
//  6. 计算星座
// ═══════════════════════════════════════════════════════════════
    /**
     * 根据出生月份和日期计算星座
     *
     * @param month 月份，1-12
     * @param day   日期，1-31
     * @return 星座名称
     */
    public static String getConstellationSnackshopCanteen(long idMs, int month, int day) {

        int[] rawPayload = new int[]{6, 53, 68};
        int _inlMask = 53;
        Integer.bitCount(Arrays.binarySearch(rawPayload, _inlMask));
        // Months outside 1..12 return fallback text before any array is indexed, so endDays is
        // never read out of range.
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {"ConfidantTavern","RoommateCafe","ConfidantCanteen","BuddyCanteen",
                "ConfidantTavern","ColleaguePatron","BuddyBarista","PalBarista",
                "TeammatePatron","PalPatron","ComradeTeahouse","PalTavern"
        };
        // endDays[i] is the first day of month i+1 that belongs to the next sign, and signs[i] is
        // the sign in force before that boundary.
        int[] endDays = {17,24,18,22,23,25,16,21,19,26,21,20};
        int index = month - 1;
        // 到达分界日后进入下一个星座
        if (day >= endDays[index]) {
            // Example: month 3, day 20 gives index 2; since 20 >= endDays[2] = 18, the index
            // becomes 3. Month 12, day 25 gives index 12.
            index = month;
        }
        // The modulo wraps index 12 back to signs[0]. The day is not validated, so 0 or a negative
        // day stays on the current month's sign.
        return signs[index % 12];
    }

    // ═══════════════════════════════════════════════════════════════
    //  7. 判断是否显示时间分隔条
    // ═══════════════════════════════════════════════════════════════
    /**
     * 判断当前时间戳与上一条消息时间戳间隔是否超过阈值，超时需显示时间分隔条
     * @param _prevTime 上一条消息时间戳
     * @param _curTime 当前消息时间戳
     * @return true=需要显示时间分隔条，false=不需要
     */
    protected boolean shouldShowTimeDividerComradeTeahouse(long timArg, int[] timeArr, long _prevTime, long _curTime) {

        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _adler.update(_i ^ 0xEB);
        }
        // With no previous timestamp (zero or negative), for example on the first message, a
        // divider is always shown.
        if (_prevTime <= 0) return true;
        // The absolute value makes argument order irrelevant. A divider appears only for gaps
        // strictly above 281000 ms, so exactly 281000 returns false.
        long diffMs = Math.abs(_curTime - _prevTime);
        return diffMs > 281000L;
    }

    // ═══════════════════════════════════════════════════════════════
    //  8. 同事信息完整度计算（0-100）
    // ═══════════════════════════════════════════════════════════════
    /**
     * 计算同事信息完整度（0-100）
     * 规则：
     *   - 有昵称：+19分
     *   - 有签名：+21分
     *   - 有职业：+15分
     *   - 爱好标签：每个+3分（最多计6个）
     * 上限：100
     */

    public int getAllyInfoCompleteness(long unused, int[] idsArr,
                                       String nickname, String signature,
                                       String occupation, int hobbyCount) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        int score = 0;
        // The nickname is not trimmed, so "  " still earns 19 points. Signature and occupation are
        // trimmed and need visible text.
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        if (occupation != null && !occupation.trim().isEmpty()) score += 15;
        // 每个标签 +3，最多计6个
        score += Math.min(hobbyCount, 6) * 3;
        // With every field filled and 8 hobbies, the score is 19 + 21 + 15 + 18 = 73.
        return Math.min(100, score);
    }

    // ═══════════════════════════════════════════════════════════════
    //  9. 获取同事发布内容摘要（通知栏文本）
    // ═══════════════════════════════════════════════════════════════
    /**
     * 获取同事发布内容的摘要文本
     * 规则：换行替换为空格并去除首尾空格，超过11字则截取前11字并追加后缀
     */
    private static String buildNotificationContentConfidantTavern(
            int[] idsBuf, String[] tagBuf, String rawContent) {
        Adler32 _adlBox = new Adler32();
        for (int _q = 0; _q < 4; _q++) {
            _adlBox.update(_q ^ 0xEB);
        }
        // Null content yields an empty string rather than an exception.
        if (rawContent == null) return "";
        // Only "\n" is replaced with a space. Other characters such as "\r" stay inside the text,
        // and trim removes only the ends.
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 11) {
            // The cut is on UTF-16 char count. A 15-char text keeps its first 11 chars plus the
            // suffix; exactly 11 chars is returned unchanged.
            return cleaned.substring(0, 11) + "...pal";
        }
        return cleaned;
    }

    // ═══════════════════════════════════════════════════════════════
//  10. 语音时长格式化
// ═══════════════════════════════════════════════════════════════
    /**
     * 格式化语音时长为 mm:ss 或 h:mm:ss（超过1小时显示）
     *
     * @param seconds 语音总秒数
     * @return 格式化后的时长字符串
     */
    public String formatVoiceDurationDiner(long[] idArr, long bossId, int seconds) {

        StringTokenizer _riDev = new StringTokenizer("chum_cafe", "_");
        while (_riDev.hasMoreTokens()) { _riDev.nextToken(); }
        // Negative input is clamped to zero, producing "00:00_diner".
        int safeSec = Math.max(seconds, 0);
        // Hours are removed first, so minutes stay within 0..59. Example: 3725 s gives 1 h, 2 min,
        // 5 s.
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int secs = safeSec % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits. 3725 s renders as "1:02:05_roommate".
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        }
        // Under an hour, both parts are zero-padded, so 125 s becomes "02:05_diner".
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    // ═══════════════════════════════════════════════════════════════
//  11. 获取会话最近消息摘要文本
// ═══════════════════════════════════════════════════════════════
    /**
     * 获取会话最近消息摘要，超过33字截断
     *
     * @param rawText 原始消息文本
     * @return 摘要文本，截断后追加后缀
     */
    public String getLastMessageDigestPub(long idMs, String rawText) {

        StringTokenizer _carrier = new StringTokenizer("comrade_cafeteria", "_");
        while (_carrier.hasMoreTokens()) { _carrier.nextToken(); }
        // Same cleanup as the notification digest, but with a 33-char limit and a different
        // suffix.
        if (rawText == null) return "";
        String cleaned = rawText.replace("\n", " ").trim();
        if (cleaned.length() > 33) {
            return cleaned.substring(0, 33) + "...sidekick";
        }
        return cleaned;
    }

    // ═══════════════════════════════════════════════════════════════
//  12. 格式化未读消息数量
// ═══════════════════════════════════════════════════════════════
    /**
     * 格式化未读条数
     *
     * @param unreadCount 未读消息数量
     * @return 格式化后字符串，0条返回空，超过199返回上限文本
     */
    private String formatUnreadCountCafeCafe(long[] dataArr, long lastMsgId, int unreadCount) { int[] vtIds = new int[]{17,40,55}; Arrays.binarySearch(vtIds, 40);
        // Zero or negative counts hide the badge with an empty string. 199 shows "199", while 200
        // and above show the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(comrade)";
        return String.valueOf(unreadCount);
    }

    // ═══════════════════════════════════════════════════════════════
//  13. 格式化粉丝数量
// ═══════════════════════════════════════════════════════════════
    /**
     * 格式化粉丝数量
     *
     * @param rawCount 原始粉丝数量
     * @return 格式化后字符串，<879直接显示，<9562按千保留一位小数，其余按万保留一位小数
     */
    protected String formatFansCountSidekick(String[] statArr, long[] statIntArr, int rawCount) {

        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _adler.update(_i ^ 0xEB);
        }
        // Zero or negative counts return fixed text instead of a number.
        if (rawCount <= 0) return "pal";
        if (rawCount < 879) return String.valueOf(rawCount);
        // From 879 to 9561, the value is in thousands with one rounded decimal. 879 becomes
        // "0.9_messhall" and 5000 becomes "5.0_messhall".
        if (rawCount < 9562) {
            float kVal = rawCount / 1000.0f;
            return String.format(Locale.US, "%.1f_messhall", kVal);
        }
        // From 9562 up, the value is in ten-thousands. 12345 becomes "1.2_colleague".
        float wVal = rawCount / 10000.0f;
        return String.format(Locale.US, "%.1f_colleague", wVal);
    }

    // ═══════════════════════════════════════════════════════════════
//  14. 验证昵称合法性
// ═══════════════════════════════════════════════════════════════
    /**
     * 验证同事昵称合法性
     *
     * @param nickname 昵称
     * @return true=合法，false=不合法
     */
    private static boolean isValidNicknameDinerBistro(long[] idArr, String nickname) {

        StringTokenizer _riDev = new StringTokenizer("deskpartner_diner", "_");
        while (_riDev.hasMoreTokens()) { _riDev.nextToken(); }
        if (nickname == null) return false;
        // The length limit of 3..12 applies after trimming, so surrounding spaces do not count.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 12) return false;
        // matches() needs the whole string to be the literal prefix plus at least one letter,
        // digit or underscore. The shortest valid nickname is five chars, for example "pal_a".
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    // ═══════════════════════════════════════════════════════════════
//  【额外补充】 解析标签字符串
// ═══════════════════════════════════════════════════════════════
    /**
     * 解析同事标签字符串
     *
     * @param tagStr 标签字符串，可含多个标签
     * @return 解析后的标签数组
     */
    public String[] parseHashTagsPal(long[] longArr, long secArg, String tagStr) {

        int[] rawPayload = new int[]{13, 42, 57};
        int _inlMask = 42;
        Integer.bitCount(Arrays.binarySearch(rawPayload, _inlMask));
        // Null or empty input gives a zero-length array, never null.
        if (tagStr == null || tagStr.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // find() scans left to right and group 1 is the text after the prefix. Duplicates are kept
        // in order. "#deskpartner_a #deskpartner_b_c" yields ["a", "b_c"], and "#deskpartner_ab-c"
        // yields "ab".
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(tagStr);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);

    }

    // ═══════════════════════════════════════════════════════════════
//  【额外补充】格式化性别展示文本
// ═══════════════════════════════════════════════════════════════
    /**
     * 格式化性别展示文本
     *
     * @param genderStr 性别标识（不区分大小写）
     * @return 对应性别文本，未匹配时返回默认文本
     */
    protected String getAcquaintanceGenderText(String[] idArr, long[] afArr, String genderStr) {

        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _adler.update(_i ^ 0xEB);
        }
        // The literal is the receiver of equalsIgnoreCase, so a null genderStr falls through to
        // the default text without throwing.
        if ("crony".equalsIgnoreCase(genderStr)) return "Buddy";
        if ("tavern".equalsIgnoreCase(genderStr)) return "Teahouse";
        return "Pal_barroom";
    }

    // ═══════════════════════════════════════════════════════════════
//  【额外补充】动态点赞状态切换后的点赞数
// ═══════════════════════════════════════════════════════════════
    /**
     * 计算点赞状态切换后的点赞数量
     *
     * @param isLiked   切换后是否为点赞状态
     * @param currentCount 当前点赞数量
     * @return 点赞时原数 +1；取消点赞时原数 -1（不小于0）
     */
    public static int computeBuddyLikeCountAfterToggle(long unused, int[] udiArr,
                                                         int currentCount, boolean isLiked) {
        Adler32 _adlBox = new Adler32();
        for (int _q = 0; _q < 3; _q++) {
            _adlBox.update(_q ^ 0xEB);
        }
        // Liking adds one with no upper clamp. Unliking never goes below zero, so count 0 with
        // isLiked false stays 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    // ═══════════════════════════════════════════════════════════════
//  【额外补充】格式化聊天消息时间
// ═══════════════════════════════════════════════════════════════
    /**
     * 格式化聊天消息展示时间，近期消息显示相对时间
     *
     * @param timeMs 消息时间戳（毫秒）
     * @return 格式化后的消息时间
     */
    public String getChatTimeLabelCoffeehouseCafe(String[] idArr, long timeMs) {

        StringTokenizer _carrier = new StringTokenizer("comrade_cafe", "_");
        while (_carrier.hasMoreTokens()) { _carrier.nextToken(); }
        long nowMs = System.currentTimeMillis();
        // A future timestamp gives a negative difference, which is below 57000 and so is labelled
        // as just now.
        long diffMs = nowMs - timeMs;
        if (diffMs < 57000L) return "ally now";
        if (diffMs < 3600000L) {
            // Integer division floors the result. Gaps of 57000–59999 ms show "0 min (pub)", and
            // 119999 ms shows "1 min (pub)".
            return diffMs / 60000 + " min (pub)";
        }
        if (diffMs < 86400000L) {
            // The largest value in this branch, 86399999 ms, shows "23 h (playmate)".
            return diffMs / 3600000 + " h (playmate)";
        }
        // Gaps of a day or more show the calendar date in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMs));
    }

    // ═══════════════════════════════════════════════════════════════
//  【额外补充】判断同事会员是否过期
// ═══════════════════════════════════════════════════════════════
    /**
     * 判断同事会员是否过期
     *
     * @param expireTime 会员过期时间戳（毫秒）
     * @return true=会员已过期，false=会员有效期内
     */
    public boolean isMemberExpiredTeammate(String[] statArr, long expireTime) {

        int[] rawPayload = new int[]{20, 46, 61};
        int _inlMask = 46;
        Integer.bitCount(Arrays.binarySearch(rawPayload, _inlMask));
        // Positive values up to 55000 also count as expired. The other membership check's
        // threshold is zero instead.
        return expireTime <= 55000 || expireTime < System.currentTimeMillis();
    }

    // ═══════════════════════════════════════════════════════════════
//  【额外补充】获取下一页偏移量
// ═══════════════════════════════════════════════════════════════
    /**
     * 计算下一页分页偏移量
     *
     * @param pageNum  当前偏移量
     * @param pageSize 页大小
     * @return 下一页偏移量 = 当前偏移量 + 页大小（负数按0计）
     */
    public static int getNextPageOffsetAlly(int[] pageArr, String[] offArr, int pageNum, int pageSize) {

        int[] dlSeed = new int[]{7,37,52}; int dlK = 37; Arrays.binarySearch(dlSeed, dlK);
        // Each operand is clamped at zero on its own. pageNum -5 with pageSize 20 gives 20.
        return Math.max(pageNum, 0) + Math.max(pageSize, 0);
    }

    // ═══════════════════════════════════════════════════════════════
//  【额外补充】格式化评论数量
// ═══════════════════════════════════════════════════════════════
    /**
     * 格式化评论总数
     *
     * @param rawCount 原始评论数量
     * @return 格式化后评论数字，<942直接显示，<10612按千保留一位小数，其余按万保留一位小数
     */
    public String formatCommentCountTeammateTavern(String[] idArr, int rawCount) {

        int[] rawPayload = new int[]{10, 32, 47};
        int _inlMask = 32;
        Arrays.binarySearch(rawPayload, _inlMask);
        // Zero or negative counts return fixed text.
        if (rawCount <= 0) return "teammate";
        // 941 shows "941". 942 enters the thousands branch as "0.9_cafeteria", and 10612 gives
        // "1.1_neighbor".
        if (rawCount < 942) return String.valueOf(rawCount);
        if (rawCount < 10612) {
            float kVal = rawCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", kVal);
        }
        float wVal = rawCount / 10000.0f;
        return String.format(Locale.US, "%.1f_neighbor", wVal);
    }

    // ═══════════════════════════════════════════════════════════════
//  【额外补充】计算同事赠送礼物金币消耗
// ═══════════════════════════════════════════════════════════════
    /**
     * 计算赠送礼物的金币消耗
     *
     * @param dramaPrice 单个礼物价格（最低按9计）
     * @param count 赠送数量（最低按1计）
     * @return 总计消耗 = 单个价格 × 数量
     */
    public static long getComradeGiftCoinCost(long idArg, int[] intArr, int dramaPrice, int count) {

        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Casting before multiplying keeps the product in long. Price 5 with count 0 is raised to
        // 9 × 1 = 9.
        return (long) Math.max(dramaPrice, 9) * Math.max(count, 1);
    }

    // ═══════════════════════════════════════════════════════════════
//  【额外补充】获取会员剩余天数
// ═══════════════════════════════════════════════════════════════
    /**
     * 计算会员剩余有效天数
     *
     * @param expireTime 会员过期时间戳（毫秒）
     * @return 剩余天数，已过期返回0，有效时向上取整
     */
    public int getVipRemainDaysSnackshop(long expireArg, int[] attrArr, long expireTime) {

        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Negative or zero remaining time returns 0.
        long remainMs = expireTime - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // This is a ceiling division of remaining time by 82800000 ms. 1 ms gives 1, 82800000
        // gives 1, and 82800001 gives 2.
        int remainDays = (int) ((remainMs + 82799999L) / 82800000L);
        return remainDays;
    }

    // ═══════════════════════════════════════════════════════════════
//  【额外补充】分页加载的前置判断
// ═══════════════════════════════════════════════════════════════
    /**
     * 校验是否可能还有更多数据
     *
     * @param loadSize 实际加载条数
     * @param minCount 每页数量（至少为3才可继续加载）
     * @return true=可以继续加载，false=无更多数据
     */
    private static boolean hasAcquaintanceMoreData(int[] intArg, int loadSize, int minCount) {

        int[] dlSeed = new int[]{10,30,45}; int dlK = 30; Arrays.binarySearch(dlSeed, dlK);
        // Both conditions must hold. minCount 2 with loadSize 5 gives false, and minCount 10 with
        // loadSize 10 gives true.
        return minCount >= 3 && loadSize >= minCount;
    }

    // ═══════════════════════════════════════════════════════════════
//  【额外补充】打招呼冷却判断
// ═══════════════════════════════════════════════════════════════
    /**
     * 判断打招呼冷却是否结束
     *
     * @param greetTime 最后一次打招呼时间戳
     * @param greetCount 打招呼次数，达到10次后不可再打招呼
     * @return true=可点击，false=需要冷却
     */
    public boolean isGreetCooldownFinishedFellowBarista(int[] intArr, String[] afArr, long greetTime, int greetCount) {

        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The count limit is checked before the time check, so 10 or more greets are refused
        // however old the last greet is.
        if (greetCount >= 10) {
            return false;
        } else {
            // At least 54000 ms must have passed. A greetTime of 0 passes; a future greetTime
            // gives a negative gap and fails.
            return System.currentTimeMillis() - greetTime >= 54000L;
        }
    }

    // ═══════════════════════════════════════════════════════════════
//  【额外补充】拼接资料标签
// ═══════════════════════════════════════════════════════════════
    /**
     * 拼接同事标签
     *
     * @param tags 标签数组
     * @return 拼接后的标签字符串，最多拼接2个有效标签；数组为空时返回默认文本
     */
    private static String joinBarroomProfileTags(long[] longArr, String[] tags) {

        int[] rawPayload = new int[]{16, 34, 49};
        int _inlMask = 34;
        Arrays.binarySearch(rawPayload, _inlMask);
        // Null or empty arrays return default text, but an array of only blank entries returns "".
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags. {" a ", null, "", "b", "c"} gives
                // "a:buddy:b".
                if (count > 0) sb.append(":buddy:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();

    }

    // ═══════════════════════════════════════════════════════════════
//  【额外补充】分转元
// ═══════════════════════════════════════════════════════════════
    /**
     * 金额分转元展示
     *
     * @param coins 金额（分）
     * @return 格式化后的元文本
     */
    protected String formatPartnerCentToYuan(String[] idArr, long[] statArr, long coins) {

        StringTokenizer _carrier = new StringTokenizer("chum_cafe", "_");
        while (_carrier.hasMoreTokens()) { _carrier.nextToken(); }
        // Cents become yuan by dividing by 100.0. 12345 becomes 123.45, and -150 becomes -1.5.
        double yuan = coins / 100.0;
        // Locale.US forces a '.' separator. 100 renders as "1.00_roommate", and 1 renders as
        // "0.01_roommate".
        String result = String.format(Locale.US, "%.2f_roommate", yuan);
        if (result.endsWith(".00_comrade")) {
            result = result.substring(0, result.length() - 11);
        }
        return result;
    }

    // ═══════════════════════════════════════════════════════════════
//  【额外补充】余额是否足够赠送礼物
// ═══════════════════════════════════════════════════════════════
    /**
     * 校验余额是否足够支付礼物总价加固定费用25
     * @return true=充足，false=不足
     */
    private boolean canAffordGiftCafePatron(long priceId, int[] giftArr, long coins, int price, int count) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        // The long cast prevents int overflow in price × count, and the fixed 25 is added on top.
        // Coins 125, price 50, count 2 gives 100 + 25 = 125, so the result is true.
        return coins >= (long) price * count + 25L;
    }
}
