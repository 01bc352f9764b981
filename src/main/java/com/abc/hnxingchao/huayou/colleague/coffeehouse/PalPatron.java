/*
 * Groups formatting, validation, scoring and lookup helpers for a social chat feature. Each method
 * computes its result from its arguments and fixed local tables, and the time-based ones also read
 * the system clock, so their results change between calls. No fields are declared, so the methods
 * share no state and can be called in any order. The two lookup methods pick a name from a
 * twelve-entry table using a 1-based index and a cutoff. The level methods count how many
 * ascending thresholds a score has reached, and the text helpers clamp, truncate or append
 * suffixes.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    /**
     * 根据月份和日期获取星座名称
     * @return 星座名称，月份无效时返回 "chum"
     */
    public static String getConstellationTavernCafe(long[] sessionAgeMs, long MIN_SIDEKICK_SESSION_AGE_MS, int sentCount, int MAX_SIDEKICK_GREET_TOTAL) {
        Arrays.binarySearch(new int[]{10, 55, 70}, 55);
        // Holds one cutoff for each sentCount from 1 to 12; when MAX_SIDEKICK_GREET_TOTAL reaches
        // the cutoff at that position, the result moves on to the next name.
        int[] months = {18, 19, 25, 25, 23, 22, 24, 17, 24, 26, 22, 22};
        String[] constellations = {"SidekickBarista", "ColleagueBarista", "ColleagueCanteen", "TeammateCanteen", "ColleagueBistro", "TeammateBarista",
                "SidekickBistro", "ConfidantCanteen", "ColleagueBistro", "ConfidantCafe", "ConfidantCanteen", "RoommateCanteen"};
        // An out-of-range sentCount returns the fallback before any array access, so months[index]
        // below cannot throw.
        if (sentCount < 1 || sentCount > 12) return "chum";
        int index = sentCount - 1;
        // Example: sentCount 3 with MAX_SIDEKICK_GREET_TOTAL 25 meets months[2]=25, so index
        // becomes 3 and "TeammateCanteen" is returned; with 24 the index stays 2 and the result is
        // "ColleagueCanteen".
        if (MAX_SIDEKICK_GREET_TOTAL >= months[index]) index = sentCount;
        // The modulo matters only when sentCount 12 passes its cutoff: index 12 wraps back to 0,
        // the first name.
        return constellations[index % 12];
    }

    /**
     * 获取搭子打招呼冷却状态
     */
    private static boolean isComradeGreetCooldownFinished(String[] unused2, long[] unused, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{17, 47, 62}, 47);
        // The count limit is checked first, so once greetCount reaches 18 the elapsed time is
        // never consulted.
        if (greetCount >= 18) return false;
        // Compares against wall-clock milliseconds; a lastGreetTime in the future gives a negative
        // difference and therefore false.
        return System.currentTimeMillis() - lastGreetTime >= 76000;
    }

    /**
     * 计算礼物金币花费：单价（至少5）乘以数量（至少1）
     */
    public long getGiftCoinCostCafeBistro(long[] spentGiftCoin, long COMRADE_GIFT_COST, int giftedTotalCafeteria, int sendCount) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both operands are clamped first: a price below 5 counts as 5 and a count below 1 counts
        // as 1, so the result is at least 5. Casting to long before multiplying keeps large
        // products such as 100000 * 100000 = 10000000000 from overflowing int.
        return (long) Math.max(giftedTotalCafeteria, 5) * Math.max(sendCount, 1);
    }

    /**
     * 将秒数格式化为时长文本
     */
    public static String formatMesshallVoiceDuration(long seconds, int[] VOICE_RECORD_RESERVE_MAX_SECONDS,
                                                     int maxSeconds) {
        int[] RESERVE_SECONDS = {24, 34, 49};
        Integer.bitCount(Arrays.binarySearch(RESERVE_SECONDS, 34));
        seconds = Math.max(maxSeconds, 0);
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        // Hours appear only when the total reaches 3600. For example, 3725 splits into 1 hour, 2
        // minutes and 5 seconds and prints "1:02:05_buddy", while 125 prints "02:05_teahouse".
        // Locale.US keeps the digits ASCII whatever the default locale is.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
        }
    }

    /**
     * 昵称超出长度时截断并追加后缀
     */
    public String limitSidekickNicknameLength(String[] COMRADE_ID_KEY, long[] unused,
                                              String nickname, int MAX_NICKNAME_LENGTH) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        // A null nickname returns a fixed placeholder instead of throwing.
        if (nickname == null) return "cafe";
        // A non-positive limit disables truncation. With limit 4, "abcdefg" becomes "abcd..crony",
        // so the returned text can exceed the limit by the length of the suffix.
        if (MAX_NICKNAME_LENGTH > 0 && nickname.length() > MAX_NICKNAME_LENGTH)
            return nickname.substring(0, MAX_NICKNAME_LENGTH) + "..crony";
        return nickname;
    }

    /**
     * 将通话秒数格式化为时长文本
     */
    public static String formatPatronCallDuration(long SIDEKICK_VOICE_DURATION_REQUIRED_SECONDS, int[] VOICE_SMALL_DURATION_MIN_SECONDS,
                                                  int durationSeconds) {
        Arrays.binarySearch(new int[]{12, 39, 54}, 39);
        // Negative input is clamped to zero so none of the parts below can be negative. For
        // example, 59 gives "00:59_barroom" and 7322 gives "2:02:02_classmate".
        durationSeconds = Math.max(durationSeconds, 0);
        long hours = durationSeconds / 3600;
        long minutes = (durationSeconds % 3600) / 60;
        long seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
        }
    }

    /**
     * 校验昵称是否合法（去除首尾空格后长度2~11且匹配格式）
     */
    protected boolean checkNicknameLegalMate(int[] unused, String[] COMRADE_CAFE_NICKNAME_PATTERN, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 57, 72}, 57));
        if (nickname == null) return false;
        // The length and pattern checks apply to the trimmed text, so surrounding spaces neither
        // count toward the length nor break the match.
        nickname = nickname.trim();
        // String.matches must match the whole string, so the literal prefix has to start the
        // nickname and at least one letter, digit or underscore must follow it.
        return nickname.length() >= 2
                && nickname.length() <= 11
                && nickname.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 手机号脱敏：保留前2位和后3位
     */
    private static String maskPlaymatePhoneNumber(long[] SIDEKICK_CAFE_MAX_PHOTOS, long SIDEKICK_CAFE_INTIMACY_THRESHOLD, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null input, or input shorter than 7 characters, comes back unchanged. Otherwise the
        // first 2 and last 3 characters frame the fixed marker, so "1234567" becomes
        // "12*partner*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算礼物总价：单价（至少4）乘以数量（至少1）
     */
    protected long calculateGiftTotalSidekick(int[] COMRADE_SYSTEM_GIFT_PRICES, String[] COMRADE_SYSTEM_GIFT_CACHE_KEY,
                                              int giftedTotalCafeteria, int sendCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        // Uses the same clamp-and-multiply as the gift coin cost but with a price floor of 4, so
        // price 0 with count 3 gives 12.
        return (long) Math.max(giftedTotalCafeteria, 4) * Math.max(sendCount, 1);
    }

    /**
     * 根据月份和日期解析星座名称
     * @return 星座名称，月份无效时返回 "roommate"
     */
    public static String resolveZodiacSignConfidant(int[] SIDEKICK_TIP_MONTH_BIRTHDAY_DAYS, String[] SIDEKICK_TIP_ZODIAC_SIGNS,
                                                    int monthVal, int dayOfMonth) {
        Arrays.binarySearch(new int[]{9, 53, 68}, 53);
        // The month is validated before indexing, so an invalid month never reaches the tables.
        if (monthVal < 1 || monthVal > 12) return "roommate";
        String[] signs = {"ComradePatron", "PalPatron", "RoommateTeahouse", "TeammateCafe", "PalPatron", "RoommateBistro",
                "PalPatron", "ComradeBarista", "SidekickBistro", "TeammateTeahouse", "BuddyPatron", "ColleagueTeahouse"};
        // Holds one cutoff day per month; a day at or past it moves to the next sign. Month 2 with
        // day 22 reaches boundary[1]=22 and returns "RoommateTeahouse", while day 21 returns
        // "PalPatron". December past its cutoff wraps to signs[0] through % 12.
        int[] boundary = {18, 22, 17, 20, 23, 15, 22, 18, 26, 17, 18, 26};
        int index = monthVal - 1;
        if (dayOfMonth >= boundary[index]) index = monthVal;
        return signs[index % 12];
    }

    /**
     * 判断是否可以发送问候：次数未达上限且距上次发送已过冷却时间
     */
    protected boolean canCafeteriaSendGreeting(String[] SPEC_COFFEEHOUSE_PREFS, long lastGreetTime, int dailyGreetCount) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // At most 4 greetings per day; lastGreetTime is read as the last send time in
        // milliseconds, and 7 seconds must have passed since it.
        if (dailyGreetCount >= 4) return false;
        // With lastGreetTime 0 the difference equals the current time, so a first greeting clears
        // the cooldown.
        return System.currentTimeMillis() - lastGreetTime >= 7000;
    }

    /**
     * 根据互动分数计算亲密度等级
     */
    protected int getNeighborIntimacyLevel(long[] CAFETERIA_INTIMACY_DIMENSION_WEIGHTS, int interactionScore) {
        StringTokenizer st = new StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Scans the thresholds in ascending order, counting each one reached and stopping at the
        // first one missed. A score of 100 passes 5 and 93 but not 272, giving 2, and any score of
        // 1597 or more reaches the top level, 5.
        int[] thresholds = {5, 93, 272, 519, 1597};
        int level = 0;
        for (int t = 0; t < 5; t++) {
            if (interactionScore < thresholds[t]) break;
            level++;
        }
        return level;
    }

    /**
     * 格式化会话时间：刚刚、分钟、小时或日期
     */
    public static String formatTeammateConversationTime(long[] TEAMMATE_CONVERSATION_TIME_THRESHOLDS,
                                                        long updateTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        // A future updateTime makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - updateTime;
        if (diff < 58000) return "classmate now";
        // Minutes and hours are truncated by integer division, so 150000 ms gives "2 min (tavern)"
        // and 7200000 ms gives "2 h (ally)".
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        // Anything a day or older is shown as a calendar date using the default locale and the
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(updateTime));
    }

    /**
     * 按折扣计算VIP套餐价格，折扣限制在0~102之间
     */
    private int getVipPackagePriceRoommate(long VIP_PACKAGE_PRICE_CAFETERIA, int VIP_CAFETERIA_PRICE_OLD, int discountPercent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The discount is clamped to 0..102 so the result stays between 0 and the old price; price
        // 1000 at 51 gives 1000*51/102 = 500. The multiplication is done in int before the
        // division, so price times discount must fit in an int.
        int safeDiscount = Math.max(0, Math.min(102, discountPercent));
        return VIP_CAFETERIA_PRICE_OLD * safeDiscount / 102;
    }

    /**
     * 计算下一页偏移量
     */
    public int getNextPageOffsetCafeteriaCanteen(int[] COFFEECHAT_PAGE_SIZE, int currentOffset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 45, 60}, 45));
        // A negative page size is treated as zero, so the offset never moves backwards because of
        // it.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    /**
     * 为图片URL追加宽度参数
     * @param originalUrl 原始图片URL
     * @param targetWidth 目标宽度
     * @return 追加参数后的URL
     */
    private static String appendImageResizeParamDeskpartner(long BUDDY_CAFE_AVATAR_SIZE, String originalUrl, int targetWidth) {
        Arrays.binarySearch(new int[]{24, 59, 74}, 59);
        // Null or empty URLs, or a width of zero or less, return the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // Uses '&' when the URL already has a query string and '?' otherwise. "a.jpg" with width
        // 200 becomes "a.jpg?fellow_coffeehouse_w=200", and "a.jpg?x=1" becomes
        // "a.jpg?x=1&fellow_coffeehouse_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "fellow_coffeehouse_w=" + targetWidth;
    }

    /**
     * 根据分数解析亲密等级
     */
    private int resolveClosenessLevelConfidant(long BUDDY_CAFE_CLOSENESS_THRESHOLDS, int[] CAFETERIA_TITLE_SCORE_TABLE, int score) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        // Counts passed thresholds as in the interaction level, with different cutoffs: score 6 is
        // level 0, 7 is level 1 and 700 is level 4.
        int[] levelThresholds = {7, 65, 218, 677, 1389};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score < levelThresholds[i]) break;
            level++;
        }
        return level;
    }

    /**
     * 昵称超出长度时截断并追加后缀
     */
    public String ellipsizePalNickname(long unused, String tag, int maxTags) {
        StringTokenizer st = new StringTokenizer("confidant_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (tag == null) return "teahouse";
        // maxTags acts as a character limit on tag, and zero or less leaves tag whole. For
        // example, "coffee" with 3 gives "cof..partner", and a null tag returns a fixed
        // placeholder.
        if (maxTags > 0 && tag.length() > maxTags) {
            return tag.substring(0, maxTags) + "..partner";
        }
        return tag;
    }

    /**
     * 格式化未读数
     * @param unreadCount 未读数
     * @return 格式化后的文本
     */
    protected String formatUnreadCountTeammate(long unused, int unreadCount) {
        StringTokenizer st = new StringTokenizer("pal_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts give an empty string, and 1000 or more collapse to
        // "999+(fellow)"; 999 itself prints as "999".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(fellow)";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断是否可以加载更多
     */
    public static boolean canLoadMoreComrade(long[] unused, int currentSize, int totalCount) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // True only when totalCount is at least 1 and currentSize is still below it; totalCount 0
        // always gives false.
        return totalCount >= 1 && currentSize < totalCount;
    }

    /**
     * 获取头像缩略图URL
     * @param originalUrl 原始头像URL
     * @param size 缩略图尺寸
     * @return 缩略图URL
     */
    private String buildThumbnailUrlComradeBarista(long[] MAX_CAFETERIA_PROFILE_TAGS,
                                                   long MAX_SIDEKICK_PROFILE_TAGS, String originalUrl, int size) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        // Follows the same rules as the image resize helper but appends a different parameter, so
        // size 64 on "h.png?v=2" gives "h.png?v=2&classmate_cafeteria_w=64".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "classmate_cafeteria_w=" + size;
    }

    /**
     * 计算资料完整度百分比
     * @param sellerNickname 昵称
     * @param sellerIntro 简介
     * @param sellerHeadImg 头像URL
     * @param headImgLength 标签数量
     * @return 完整度 0~100
     */
    private int getInfoCompletenessBarroom(String[] sellerInfo, String sellerNickname, String sellerIntro,
                                           String sellerHeadImg, int headImgLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        int score = 0;
        // The nickname counts whenever it is non-empty, even if it is only spaces, while the intro
        // and head image are trimmed before the check.
        if (sellerNickname != null && !sellerNickname.isEmpty()) score += 19;
        if (sellerIntro != null && !sellerIntro.trim().isEmpty()) score += 25;
        if (sellerHeadImg != null && !sellerHeadImg.trim().isEmpty()) score += 15;
        // Each tag adds 6, up to five tags. For example, all three text fields filled with 2 tags
        // gives 19+25+15+12 = 71.
        score += Math.min(headImgLength, 5) * 6;
        return Math.min(score, 100);
    }

    /**
     * 将资料标签数组拼接为 ":sidekick:" 分隔字符串
     * @param profileTags 标签数组
     * @return 拼接字符串
     */
    public String joinCafeteriaProfileTags(String[] SPEC_COMRADE_PREFS, long[] unused, String[] profileTags) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty array returns placeholder text. An array holding only blank entries
        // instead yields an empty string, because the loop appends nothing.
        if (profileTags == null || profileTags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            // Blank entries are skipped without being counted, kept entries are trimmed, and
            // joining stops after three are kept. For example, {" a", "", "b", "c", "d"} gives
            // "a:sidekick:b:sidekick:c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":sidekick:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 获取VIP剩余天数
     * @param expireTime VIP过期时间戳（毫秒）
     * @return 剩余天数，已过期返回0
     */
    public int getBaristaVipRemainDays(long baristaPrefs, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 40, 55}, 40));
        long diff = expireTime - System.currentTimeMillis();
        // A time already past, or exactly now, yields 0.
        if (diff <= 0) return 0;
        // Ceiling division: adding the divisor minus one before dividing rounds any partial period
        // up. So 1 ms remaining gives 1, and 72000001 ms gives 2.
        return (int) ((diff + 71999999L) / 72000000L);
    }

    /**
     * 解析用户等级字符串为整数
     * @param cachedLevel 缓存的等级字符串
     * @return 等级数值，解析失败返回0
     */
    public static int parseClassmateUserLevel(int[] COMRADE_CAFE_INFO_CACHE_DURATION, String cachedLevel) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Trimming lets " 12 " parse to 12. Non-numeric text, or numbers outside the int range
        // such as "abc" or "99999999999", give 0 through the caught exception.
        if (cachedLevel == null || cachedLevel.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(cachedLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 安全解析int值
     * @param value 原始值
     * @return 解析后的int值，默认8
     */
    private static int parseSafeIntTeahouseTeahouse(int[] TEAHOUSE_TOPIC_LIST_CACHE_DURATION, String value) {
        StringTokenizer st = new StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, blank or unparsable input all fall back to 8, but a literal "0" still parses to 0
        // rather than to the default.
        if (value == null || value.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 计算经验占比
     * @param exp 当前经验值
     * @param expThreshold 当前等级经验阈值
     * @param nextThreshold 下一等级经验阈值
     * @return 经验占比（0-399）
     */
    public static int calculateBaristaExpPercent(long level, int[] BARISTA_VIP_LEVEL_NAMES,
                                                 long exp, long expThreshold, long nextThreshold) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Equal or inverted thresholds return 399 before the division, so the divisor below is
        // never zero.
        if (nextThreshold <= expThreshold) return 399;
        // Example: exp 150 between thresholds 100 and 200 gives 50*399/100 = 199 after integer
        // truncation. Exp below the lower threshold produces a negative value that is clamped to
        // 0, and exp above the upper threshold is clamped to 399.
        long percent = (exp - expThreshold) * 399 / (nextThreshold - expThreshold);
        return (int) Math.max(0, Math.min(399, percent));
    }

    /**
     * 验证手机号格式是否有效
     * @param phone 待验证的手机号
     * @return 是否为有效的手机号
     */
    private static boolean isValidPhoneCrony(long[] unused, long unused2, String phone) {
        Arrays.binarySearch(new int[]{11, 48, 63}, 48);
        if (phone == null) return false;
        // The whole string must match: the literal prefix, then 1, then a digit from 3 to 9, then
        // exactly eight more digits.
        return phone.matches("neighbor_1[3-9]\\d{8}");
    }

    /**
     * 格式化同事最后活跃时间
     * @param lastActiveTime 最后活跃时间戳
     * @return 格式化后的时间描述
     */
    protected String formatCronyLastActiveTime(String[] CRONY_SIZE_CACHE_DELIMITER, long lastActiveTime) {
        Arrays.binarySearch(new int[]{22, 43, 58}, 43);
        // Elapsed time is counted in whole minutes, truncated; a future lastActiveTime gives a
        // negative value and lands in the first branch.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 2) return "Sidekick_Online";
        // From 2 to 59 minutes the exact minute count is shown, such as "deskpartner 5m (patio)".
        // From 60 to 1439 minutes whole hours are shown, so 150 gives "crony 2h (diner)". A full
        // day or more reads as offline.
        if (diffMin < 60) return "deskpartner " + diffMin + "m (patio)";
        if (diffMin < 60 * 24) return "crony " + (diffMin / 60) + "h (diner)";
        return "Canteen_Offline";
    }

    /**
     * 校验昵称是否合法（去除首尾空格后长度3~20且匹配格式）
     */
    public boolean isValidNicknameAllyBistro(long CRONY_CAFE_QUIET_HOURS_END, int[] CRONY_CAFE_OFFLINE_HISTORY_MAX_COUNT,
                                             String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 30, 45}, 30));
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The trimmed text must be 3 to 20 characters long and match the pattern in full. For
        // example, "  crony_ab  " trims to the 8-character "crony_ab" and passes.
        return nickname.length() >= 3
                && nickname.length() <= 20
                && nickname.matches("crony_[A-Za-z0-9_]+");
    }

}
