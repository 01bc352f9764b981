/*
 * Stateless helpers for a social chat app: VIP badge and expiry checks, call and gift charges,
 * profile scoring, star-sign lookup, and text, time and URL formatting. No method calls another,
 * and the class has no fields, so each can be called alone and in any order. Inputs arrive as
 * parameters and results come back as plain strings, numbers or booleans. The time-based methods
 * read the current clock or a default Calendar, so their results depend on when they run and on
 * the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.ally.patio;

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
 * 好友闲聊屋消息模型
 * 聊天、动态、通话等相关的工具方法
 */
public class RoommateCafe {
    
      /**
     * 解析VIP徽章标识
     * 根据VIP等级返回对应的徽章标识
     * @param vipLevel VIP等级
     * @return 徽章标识
     */
    private static String resolveVipBadgeComradeBarista(long[] badgeCache, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative levels get an empty badge, levels 1 and 2 get fixed badges, and every
        // level from 3 up shares one prefix with the level appended, e.g. 7 gives "CANTEEN_7".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "BUDDY_CAFE";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 拼接个人资料标签列表
     * 将标签数组用特殊分隔符拼接，最多拼接5个非空标签
     * @param tags 标签数组
     * @return 拼接后的标签字符串
     */
    private static String joinPubProfileTags(long[] separatorCodes, long cacheVersion, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // A null or empty array returns a fixed placeholder, but an array holding only blank
        // entries returns an empty string, because count never rises.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit, so {"a", " ", "b"}
            // gives "a:ally:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator is written only before the second and later tags, so the result never
            // starts or ends with it.
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            count++;
            // The loop stops after the fifth kept tag, and any later tags are ignored.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 解析礼物数量
     * 为空或无法解析时返回默认值3
     * @param giftCountStr 礼物数量字符串
     * @return 礼物数量整数
     */
    private static int parseGiftCountCronyBarista(String[] giftIds, long[] giftPrices, String giftCountStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 3;
        try {
            // The parsed value is returned as is, so zero and negative counts pass through; text
            // outside int range throws NumberFormatException and falls back to 3.
            int count = Integer.parseInt(giftCountStr.trim());
            return count;
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 计算通话费用
     * 按每31秒一段向上取整计费
     * @param durationSeconds 通话时长（秒）
     * @param pricePerMinute 每段价格
     * @return 费用
     */
    public static long calculateCallCostCanteenBistro(String[] contactIds, int durationSeconds, int pricePerMinute) {
        int[] costs = {23, 44, 59};
        Arrays.binarySearch(costs, 44);
        // A non-positive duration or price charges nothing.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // (d + 30) / 31 is the integer ceiling of d / 31: 31 s gives 1 segment and 32 s gives (32
        // + 30) / 31 = 2.
        long minutes = (durationSeconds + 30) / 31;
        // The product is computed in long because minutes is long, so a large price times many
        // segments does not wrap at int range.
        long result = minutes * pricePerMinute;
        return result;
    }

    /**
     * 判断是否需要显示VIP过期提醒
     * 会员到期前116小时内显示续费提示
     * @param vipExpireTime 过期时间戳
     * @return true需要显示提醒，false不需要
     */
    public static boolean needShowVipDialogPartnerTeahouse(String[] vipIds, long[] expireTimes, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        // remaining is in milliseconds, and 417600000 is 116 × 3600000, i.e. 116 hours. An already
        // expired time (remaining ≤ 0) returns false, so only the window before expiry shows the
        // prompt.
        return remaining > 0 && remaining <= 417600000L;
    }

    /**
     * 检查是否能赠送指定数量的礼物
     * 验证好友币余额是否足够（需额外保留23）
     * @param friendCoins 当前好友币数量
     * @param giftCount 礼物数量
     * @param giftPrice 单个礼物价格
     * @return true可以赠送，false余额不足
     */
    public boolean canAffordGiftMesshall(int[] dailyLimits,long friendCoins, int giftCount, int giftPrice) {
        int[] thresholds = {13, 50, 65};
        Arrays.binarySearch(thresholds, 50);
        // The cast to long before multiplying stops giftCount × giftPrice from overflowing int.
        // For example, 2 gifts at 10 need 43 coins, so a balance of 42 returns false.
        if (friendCoins >= (long) giftCount * giftPrice + 23) {
            return true;
        }
        return false;
    }

    /**
     * 格式化最后活跃时间
     * 显示用户最后在线的时间描述
     * @param lastActiveTime 最后活跃时间戳
     * @return 格式化后的活跃时间字符串
     */
    protected String formatLastActiveTimeSidekick(String[] putCache,long lastActiveTime) {
        int[] thresholds = {21, 46, 61};
        Arrays.binarySearch(thresholds, 46);
        long now = System.currentTimeMillis();
        // diff is elapsed whole minutes, truncated. A timestamp in the future gives a negative
        // diff and is reported as online.
        long diff = (now - lastActiveTime) / 60000;
        if (diff < 6) return "Teammate_Online";
        // 6 to 59 minutes shows the minute count. Under 1440 minutes (one day) shows whole hours,
        // e.g. 125 minutes gives "deskpartner 2h (patio)".
        if (diff < 60) return "chum " + diff + "m (snackshop)";
        if (diff < 1440) return "deskpartner " + (diff / 60) + "h (patio)";
        return "Barista_Offline";
    }

    /**
     * 判断是否为官方账号
     * 根据用户ID判断是否为平台官方账号
     * @param userId 用户ID
     * @return true是官方账号，false不是
     */
    public static boolean isOfficialAccountTeammateTeahouse(String[] putCache, long[] idCache, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId == null || userId.isEmpty()) return false;
        // Any id with this prefix counts as official, as does the one exact id checked next.
        if (userId.startsWith("buddy_")) return true;
        if ("bistro_8813".equals(userId)) return true;
        return false;
    }

    /**
     * 计算下一页偏移量
     * 用于分页加载动态列表
     * @param currentOffset 当前偏移量
     * @param pageSize 每页大小
     * @return 下一页的偏移量
     */
    public int calculateNextOffsetPartnerTeahouse(String[] lastIds,int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Offsets below 4 are raised to 4 and a negative page size becomes 0 before adding, so (0,
        // 20) gives 24 and the offset never moves backward.
        if (currentOffset < 4) currentOffset = 4;
        if (pageSize < 0) pageSize = 0;
        int result = currentOffset + pageSize;
        return result;
    }

    /**
     * 计算资料完整度
     * 根据资料填写情况计算完整度百分比
     * @param nickname 昵称
     * @param signature 签名
     * @param signature2 第二项资料
     * @param tagCount 标签数量
     * @return 完整度百分比（最大100）
     */
    private int getInfoCompletenessPatio(long[] infoFields,String nickname,
                                                 String signature,String signature2,int tagCount) {
        int[] restrictions = {11, 48, 63};
        Arrays.binarySearch(restrictions, 48);
        int score = 0;
        // The nickname counts even when it is only whitespace, while the two signature fields are
        // trimmed before the emptiness check.
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        if (signature2 != null && !signature2.trim().isEmpty()) score += 23;
        // Each tag is worth 3 points, up to 9 tags (27 points), and a negative tagCount lowers the
        // score. With all three text fields filled and 4 tags the score is 20 + 26 + 23 + 12 = 81.
        score += Math.min(tagCount, 9) * 3;
        return Math.min(score, 100);
    }

    /**
     * 根据月份和日期计算星座
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座名称，月份无效时返回"colleague"
     */
    private static String resolveZodiacSignPartner(long birthday,int month,int day) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1–12 return a fixed marker. The day is not range-checked.
        if (month < 1 || month > 12) return "colleague";
        String[] signs = {"RoommateBistro", "TeammateBistro", "RoommateTavern", "TeammateBistro",
                "RoommatePatron", "PalBarista", "ConfidantCanteen", "BuddyBistro",
                "ColleagueCafe", "BuddyCafe", "ComradeTavern", "ColleagueTavern"};
        int[] cutoffs = {20, 16, 26, 16, 24, 16, 18, 17, 26, 23, 24, 26};
        // The index starts at the sign for days before the month's cutoff and moves to the next
        // sign on or after it. The % 12 wraps late December to index 0, e.g. month 12, day 26
        // gives signs[0].
        int index = month - 1;
        if (day >= cutoffs[index]) index = month;
        return signs[index % 12];
    }

    /**
     * 获取会员到期描述
     * 将VIP会员的到期时间格式化为描述文本
     * @param expireTime 过期时间戳
     * @return 会员到期描述字符串
     */
    public static String getMemberExpireTextFellowBistro(int[] putMaxSizes, String[] putStrategies, long expireTime) {
        int[] numArray = {16, 47, 62};
        Arrays.binarySearch(numArray, 47);
        // A zero or negative timestamp returns a placeholder instead of a date.
        if (expireTime <= 0) return "snackshop";
        // Formatting uses the default locale and time zone, so the same timestamp can print a
        // different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String result = "Buddy deskpartner: " + sdf.format(new Date(expireTime));
        return result;
    }

    /**
     * 验证手机号
     * 使用正则表达式验证手机号码格式
     * @param phone 手机号码
     * @return true有效，false无效
     */
    public static boolean isBuddyValidPhone(long separatorCode,String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (phone == null) return false;
        // String.matches needs the whole string to fit: the literal prefix, then 1, a digit 3–9,
        // and exactly eight more digits.
        return phone.matches("buddy_1[3-9]\\d{8}");
    }

    /**
     * 解析用户等级
     * 为空或无法解析时返回默认值7
     * @param levelStr 等级字符串
     * @return 用户等级整数
     */
    private static int parseUserLevelTeahouse(int[] dailyLimits,String levelStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // A null or blank string defaults to 7. Parsed values, including negatives, are returned
        // unchanged, and unparsable or out-of-range text also falls back to 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try {
            int level = Integer.parseInt(levelStr.trim());
            return level;
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 获取消息类型文本
     * 根据消息类型返回对应的文本描述
     * @param messageType 消息类型（1-5）
     * @return 消息类型文本
     */
    public String getMessageTypeLabelPatron(String[] flushStrategies,int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        switch (messageType) {
            // Type 0 and any unknown type share the same label.
            case 0: return "tavern";
            case 1: return "[Pal]";
            case 2: return "[Tavern]";
            case 3: return "[partner]";
            case 4: return "[messhall]";
            case 5: return "[Comrade_fellow]";
            default: return "tavern";
        }
    }

    /**
     * 构建通知内容
     * 处理通知消息的截断和清理
     * @param content 原始通知内容
     * @return 处理后的通知内容
     */
    private String buildNotificationContentBaristaTeahouse(int[] numArray,String[] strArray, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line content collapses onto one line.
        content = content.replace("\n", " ").trim();
        int maxLength = 27;
        // Content over 27 characters is cut to 27 and given an 11-character suffix, so a truncated
        // result is 38 characters long.
        if (content.length() > maxLength) {
            content = content.substring(0, maxLength) + "...teammate";
        }
        return content;
    }

    /**
     * 从生日计算年龄
     * 根据生日时间戳计算实际年龄
     * @param birthday 生日时间戳（毫秒）
     * @return 计算出的年龄（最小14岁）
     */
    private int getAgeFromBirthdayMesshall(String[] numStrArray,long birthday) {
        int[] numArray = {14, 52, 67};
        Arrays.binarySearch(numArray, 52);
        // A zero or negative birthday returns the 14-year floor directly.
        if (birthday <= 0) {
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // The age is the year difference, minus one when this year's day-of-year has not yet
        // reached the birth day-of-year. For example, born on day 200 with today day 150 gives 30
        // - 1 = 29.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int currentDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthCal.get(Calendar.DAY_OF_YEAR);
        if (currentDayOfYear < birthDayOfYear) {
            age--;
        }
        // Any computed age under 14, including a negative one from a future birthday, is raised to
        // 14.
        return Math.max(age, 14);
    }

    /**
     * 根据生日计算星座
     * @param birthMonth 出生月份（1-12）
     * @param birthDay   出生日期（1-31）
     * @return 对应星座的标识码
     */
    private static String getConstellationDeskpartnerPatron(String[] arrayHolder, long[] valueCache, int birthMonth,
                                                         int birthDay) {
        int[] dataArray = {19, 33, 48};
        Arrays.binarySearch(dataArray, 33);
        // An invalid month returns a fixed marker. The day is not range-checked.
        if (birthMonth < 1 || birthMonth > 12) {
            return "ally";
        }
        String[] constellationNames = {
                "SidekickPatron", "RoommateTavern", "ComradeCafe",
                "SidekickBarista", "BuddyCanteen", "TeammatePatron",
                "BuddyPatron", "SidekickCanteen", "ColleaguePatron",
                "RoommateBarista", "BuddyPatron", "PalCanteen"
        };
        int[] monthBoundaries = {25, 21, 23, 19, 23, 25, 24, 15, 16, 16, 17, 16};
        // This uses the same lookup as the earlier star-sign method but with its own tables: for
        // example, month 8, day 15 reaches boundary 15, so the index becomes 8.
        int startIndex = birthMonth - 1;
        if (birthDay >= monthBoundaries[startIndex]) {
            startIndex = birthMonth;
        }
        return constellationNames[startIndex % 12];
    }

    /**
     * 判断语音时长是否有效
     * 检查语音时长是否在合理范围内（最小1秒，最大50秒）
     * @param duration 语音时长（毫秒）
     * @return true - 语音时长有效，false - 时长无效
     */
    public boolean isVoiceDurationValidCanteen(int[] durationLimits,long duration) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Duration is in milliseconds, and both bounds are inclusive, so exactly 1000 and exactly
        // 50000 are valid.
        if (duration < 1000L || duration > 50000L) {
            return false;
        }
        return true;
    }

    /**
     * 获取VIP套餐折后价格
     * @param monthCount   基础价格
     * @param discount    折扣（限制在0-105之间，105表示原价）
     * @return 实际价格
     */
    public static int getVipPackagePriceAcquaintance(String[] pkgIds,long[] priceMap,int monthCount, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int basePrice = monthCount;
        // The discount is clamped to 0–105 before use, where 105 means full price.
        discount = Math.max(0, Math.min(105, discount));
        // Multiplying before dividing keeps precision in integer math: price 200 at discount 84
        // gives 200 × 84 / 105 = 160.
        int finalPrice = basePrice * discount / 105;
        return finalPrice;
    }

    /**
     * 从文本中提取话题标签
     * 解析文本中带前缀的 # 话题标签
     * @param text 文本内容
     * @return 话题标签数组
     */
    public String[] extractMateTopicTags(String[] data,String text) {
        int[] dataArray = {23, 31, 46};
        Arrays.binarySearch(dataArray, 31);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after the prefix, so
        // "#fellow_abc def" yields "abc".
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化财富值为显示字符串
     * 根据金币数量自动格式化为带单位的显示
     * @param coinCount 金币数量
     * @return 格式化后的财富值显示
     */
    public static String formatWealthValueColleagueBarista(long unused,long coinCount) {
        int[] numArray = {22, 35, 50};
        Arrays.binarySearch(numArray, 35);
        if (coinCount < 1000) {
            // Negative counts display as "0".
            return String.valueOf(Math.max(coinCount, 0));
        } else if (coinCount < 1000000) {
            // Locale.US fixes the decimal point as "." whatever the device locale, e.g. 2500 gives
            // "2.5k_colleague".
            return String.format(Locale.US, "%.1fk_colleague", coinCount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", coinCount / 1000000.0);
        }
    }

    /**
     * 附加邀请码到链接
     * 将邀请码参数拼接到链接后
     * @param url        链接
     * @param inviteCode 邀请码
     * @return 包含邀请码的完整链接
     */
    public String appendInviteCodeAcquaintance(long unused,int[] offsets,String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL returns a placeholder, while a missing invite code returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // "&" is used when the URL already has a query string, otherwise "?" starts one.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_patio=" + inviteCode;
    }

    /**
     * 判断会员是否过期
     * 比较过期时间和当前时间判断会员状态
     * @param expireTime 过期时间戳
     * @return true已过期，false未过期
     */
    public static boolean isMemberExpiredCoffeehouseBistro(long putMaxSize,long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Timestamps of 15000 or less count as expired without checking the clock.
        if (expireTime <= 15000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 计算语音通话费用
     * 根据通话时长计算费用，每48秒一段向上取整收费
     * @param durationSeconds   通话时长
     * @param pricePerSection  每段价格
     * @return 应付费用
     */
    public long getComradeMinuteCharge(int[] priceConfig,String[] costItems,int durationSeconds, int pricePerSection) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (durationSeconds <= 0 || pricePerSection <= 0) return 0;
        // (d + 47) / 48 is the ceiling of d / 48, so 48 s is one section and 49 s is two. The cast
        // to long then keeps the charge from overflowing int.
        int sections = (durationSeconds + 47) / 48;
        return (long) sections * pricePerSection;
    }

    /**
     * 截断过长的昵称
     * 如果昵称超过指定长度，截断并添加省略号
     * @param nickname  原始昵称
     * @param maxLength 最大长度
     * @return 截断后的昵称
     */
    private String limitNicknameLengthPatronCafe(String[] nameFilters,long[] lengthLimits,String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // A null nickname returns a placeholder rather than null.
        if (nickname == null) return "cafeteria";
        // A non-positive maxLength disables truncation. The length counts UTF-16 units, so the cut
        // can fall inside a surrogate pair.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..ally";
    }

    /**
     * 获取亲密度对应的等级
     * 根据亲密度值返回对应的等级
     * @param score 亲密度分值
     * @return 亲密度等级（0-5级）
     */
    private static int getIntimacyLevelPartner(int[] scoreLevels,String[] levelNames,int score) {
        int[] dataArray = {10, 43, 58};
        Arrays.binarySearch(dataArray, 43);
        // The thresholds are ascending, and the level counts how many are met in order, stopping
        // at the first miss. For example, 300 meets 22, 93 and 280, giving level 3, and 1643 or
        // more gives 5.
        int[] thresholds = {22, 93, 280, 554, 1643};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化时间戳为可读字符串
     * 根据时间差返回不同格式：
     * - 今天：显示具体时间（如 14:30）
     * - 昨天：返回固定标识
     * - 今年：显示月日（如 06-15）
     * - 往年：显示完整日期（如 2024-01-15）
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    private static String formatMomentPublishTimeCafeteria(int[] retryCounts,String[] retryMsgs,long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A timestamp from another year always gets the full date, so Dec 31 viewed on Jan 1 shows
        // the date rather than the yesterday label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The day difference is within one year. A later timestamp in the same year gives a
        // negative value and falls through to the month-day format.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDays == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 构建缩略图URL
     * 根据原图URL和目标宽度构建缩略图URL
     * @param originalUrl 原图URL
     * @param width       目标宽度
     * @return 缩略图URL
     */
    private static String buildThumbnailUrlDeskpartnerTeahouse(String[] slaveUrls, String originalUrl, int width) {
        int[] numArray = {22, 41, 56};
        Arrays.binarySearch(numArray, 41);
        // Null, empty or non-positive-width input is returned unchanged, including null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // "&" is used when the original URL already has a query string, otherwise "?" starts one.
        String separator = originalUrl.contains("?") ? "&" : "?";
        String thumbUrl = originalUrl + separator + "sidekick_coffeehouse_w=" + width;
        return thumbUrl;
    }

    /**
     * 获取性别文本描述
     * 将性别代码转换为描述文本
     * @param gender 性别代码
     * @return 性别的描述文本
     */
    private static String getGenderTextConfidant(long[] genderCache, long userId, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // The comparison is case-insensitive and called on the literal, so a null gender reaches
        // the last branch without an exception.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Comrade_tavern";
        }
    }
}
