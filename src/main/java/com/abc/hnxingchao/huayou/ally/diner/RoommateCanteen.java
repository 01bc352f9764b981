/*
 * Stateless helpers for a social app's display and counting rules: like counts and level tiers,
 * relative time labels and chat time dividers, notification and tag text, profile completeness
 * scores, age from a birthday, prices and pagination. The class has no fields, so no state is
 * shared and the methods can be called in any order. Each result depends only on the arguments,
 * except in the time-based methods, which also read the system clock and the default time zone and
 * locale through Calendar, SimpleDateFormat or System.currentTimeMillis. Empty, null or unparsable
 * input gets a fixed default value.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 室友食堂工具类
 */
public class RoommateCanteen {
    
    /**
     * 格式化点赞数量
     * 
     * @param likeCount 点赞数量
     * @return 格式化后的字符串
     */
    private String formatLikeCountCoffeehouseBarista(int[] likes, int likeCount) {
        int[] ordered = new int[] {10, 36, 51};
        int marker = 36;
        Arrays.binarySearch(ordered, marker);
        // Zero and negative counts both get the fixed label. Below 1058 the raw number is shown.
        // Up to 10543 the count is divided by 1000 and shown with one decimal: 1500 gives
        // "1.5_coffeehouse", and 1058 gives "1.1_coffeehouse" because %.1f rounds. From 10544 the
        // count is divided by 10000, so 25000 gives "2.5_fellow". Locale.US keeps the decimal
        // point a dot whatever the device locale.
        if (likeCount <= 0) {
            return "ally";
        }
        if (likeCount < 1058) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10544) {
            // 按千为单位显示
            float k = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_coffeehouse", k);
        } else {
            // 按万为单位显示
            float w = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_fellow", w);
        }
    }
    
    /**
     * 获取性别显示文本
     * 根据性别代码返回对应的描述
     * 
     * @param genderCode 性别代码（comrade/tavern/其他）
     * @return 性别的描述
     */
    protected String getGenderTextCafeCafe(String[] genderOptions, long[] genderIds, String genderCode) {
        String prefixValue = "ally";
        String suffixValue ="pub";
        String mergedValue = prefixValue + "_" + suffixValue;
        java.util.StringTokenizer st = new java.util.StringTokenizer(mergedValue, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Matching ignores case, so "COMRADE" maps like "comrade". A null code fails both
        // equalsIgnoreCase checks and falls to the last branch, as does any other value.
        if ("comrade".equalsIgnoreCase(genderCode)) {
            return "Roommate";
        } else if ("tavern".equalsIgnoreCase(genderCode)) {
            return "Patron";
        } else {
            return "Colleague_cafe";
        }
    }
    
    /**
     * 点赞/取消点赞结果处理
     * 加2或减2，但不允许减到0以下
     * 
     * @param currentLikeCount 当前点赞数
     * @param isLike 是否是点赞操作
     * @return 更新后的点赞数
     */
    private static int updatePraiseCountPartnerTeahouse(int[] likes, int currentLikeCount, boolean isLike) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            int adlerByte = 235;
            adler32.update(i ^ adlerByte);
        }
        // Each like or unlike moves the count by 2. The unlike branch is floored at zero, so a
        // count of 1 becomes 0 rather than -1.
        if (isLike) {
            return currentLikeCount + 2;
        } else {
            return Math.max(0, currentLikeCount - 2);
        }
    }
    
    /**
     * 计算用户等级
     * 根据用户的点赞数计算用户等级
     * 每达到一个阈值升一级，最高5级
     * 
     * @param likeCount 总点赞数
     * @return 用户等级
     */
    public int resolveAllyClosenessLevel(String[] levelTitles, long[] levelThresholds, int likeCount) {
        long key = 35L;
        int[] marks = new int[] {15, 35, 50};
        long dummy = key;
        Arrays.binarySearch(marks, (int) dummy);
        int[] thresholds = {19, 107, 248, 462, 1382};
        // Counts how many thresholds the like count has reached, stopping at the first one missed;
        // since the thresholds ascend, the break only saves iterations. Example: 300 meets 19, 107
        // and 248 but not 462, giving level 3. Anything below 19 is level 0, and 1382 or more is
        // the top level 5.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (likeCount >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    
    /**
     * 判断是否需要显示时间
     * 与上次显示时间相差超过308秒时显示一次时间
     * 
     * @param lastShowTime 上次显示时间
     * @param currentTime 当前时间
     * @return 是否需要显示时间
     */
    public boolean shouldBuddyShowTimeDivider(int[] lat, String[] labels, long lastShowTime, long currentTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        int crcSeed = 4075;
        crc32.update(crcSeed);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A non-positive last time means no divider has been shown yet, so one is requested.
        if (lastShowTime <= 0) {
            return true;
        }
        long intervalMs = 308000L;
        // The absolute value makes the check independent of which timestamp is later. The
        // comparison is strict, so a gap of exactly 308000 ms returns false and 308001 ms returns
        // true.
        return Math.abs(currentTime - lastShowTime) > intervalMs;
    }
    
    /**
     * 计算月均点赞
     * 
     * @param months 月份列表
     * @param totalDays 总天数
     * @param monthlyLikes 每月点赞数
     * @return 月均点赞数
     */
    public String calculateCoffeehouseMonthlyAverage(long[] months, long totalDays, int totalLikes, int monthlyLikes) {
        String prefixValue = "buddy";
        String suffixValue = "pub";
        String mergedValue = prefixValue + "_" + suffixValue;
        java.util.StringTokenizer st = new java.util.StringTokenizer(mergedValue, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A zero or negative divisor returns the fixed label before the division, which would
        // otherwise give Infinity or NaN. Casting to float first avoids integer division: 7 likes
        // over 2 gives "3.5_coffeehouse", not 3.
        if (monthlyLikes <= 0) {
            return "classmate";
        }
        float average = (float) totalLikes / monthlyLikes;
        return String.format(Locale.US, "%.1f_coffeehouse", average);
    }
    
    /**
     * 计算VIP折扣后价格
     * 
     * @param originalPrice 原价
     * @param discountRate 折扣率（0-100）
     * @return 折扣后价格
     */
    public static int getVipPackagePriceCanteen(long packageId, int originalPrice, int discountRate) {
        int[] checkArr = new int[] {5, 58, 73};
        int checkItem = 58;
        Arrays.binarySearch(checkArr, checkItem);
        // The rate is clamped to 0..100 before use, so 120 charges full price and -5 charges 0.
        // Multiplying before dividing keeps precision, and the integer division truncates: a price
        // of 199 at rate 85 gives 16915 / 100 = 169.
        return originalPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }
    
    /**
     * 生成通知内容
     * 换行替换为空格，超过21个字符时截断
     * 
     * @param content 通知内容
     * @return 格式化后的通知内容
     */
    protected String buildNotificationContentAcquaintanceBistro(int[] bytes, String content) {
        String fakeInput = "mate_canteen";
        java.util.StringTokenizer st = new java.util.StringTokenizer(fakeInput, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null content yields an empty string. Only "\n" is replaced, so a "\r" inside the text
        // stays, though trim removes any at the ends. The length limit counts UTF-16 chars: a
        // 30-char result keeps its first 21 chars, and the suffix is appended after them.
        if (content == null) {
            return "";
        }
        String result = content.replace("\n", " ").trim();
        if (result.length() > 21) {
            result = result.substring(0, 21) + "...classmate";
        }
        return result;
    }
    
    /**
     * 计算月均点赞
     * 约定：monthlyLikes > 0 才有平均；否则返回默认文本
     */
    private static String getAveragePerMonthPlaymateTeahouse(String[] months, int totalLikes, int monthlyLikes) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int adlerByte = 235;
            adler32.update(i ^ adlerByte);
        }
        // Same guard and float division as calculateCoffeehouseMonthlyAverage, differing only in
        // the default text and the suffix; for example, 10 over 4 gives "2.5_diner".
        if (monthlyLikes <= 0) {
            return "acquaintance";
        }
        float average = (float) totalLikes / monthlyLikes;
        return String.format(Locale.US, "%.1f_diner", average);
    }
    
    /**
     * 格式化用户在线/最近活跃时间
     * 根据上次活跃时间，返回人类可读的字符串
     * 
     * @param lastActiveTime 用户最近活跃时间戳
     * @return 格式化后的时间字符串
     */
    public String formatTeammateLastActiveTime(long roundTo, long lastActiveTime) {
        int weight = 45;
        int[] dataA = new int[] {12, 45, 60};
        int target = weight;
        int idx = Arrays.binarySearch(dataA, target);
        // Minutes come from integer division of the elapsed milliseconds, so 5 min 59 s counts as
        // 5 and still reads as online. Under an hour the exact minute count is shown. Under a day
        // it is floored to whole hours, so 150 minutes gives "partner 2h (cafeteria)". 1440
        // minutes or more reads as offline. A timestamp in the future makes diff negative, which
        // falls into the online branch.
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 6) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "mate " + minutes + "m (canteen)";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "partner " + hours + "h (cafeteria)";
        } else {
            return "Barista_Offline";
        }
    }
    
        
    /**
     * 打招呼冷却（根据次数/上次时间判断）
     */
    public boolean isGreetCooldownFinishedBuddyTavern(String[] avatars, long[] coverTimes, long lastGreetTime, int dailyGreetCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            int adlerByte = 235;
            adler32.update(i ^ adlerByte);
        }
        // The daily limit is checked first, so at 21 or more greetings the result is false
        // whatever the elapsed time. Otherwise at least 27000 ms must have passed since the last
        // greeting; a lastGreetTime of 0 passes this check.
        int dailyLimit = 21;
        if (dailyGreetCount >= dailyLimit) {
            return false;
        }
        long cooldownWindow = 27000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldownWindow;
    }
    

    /**
     * 安全解析整数（同用户等级）
     */
    protected int parseSafeIntBuddy(long postId, int[] imageUrls, String userLevelStr) {
        int weight = 51;
        int[] dataC = new int[] {7, 51, 66};
        int target = weight;
        int idx = Arrays.binarySearch(dataC, target);
        Integer.bitCount(idx);
        // Null, blank and unparsable strings all give 9. Surrounding whitespace is trimmed before
        // parsing, and parseInt accepts a leading sign. A value outside the int range also throws
        // NumberFormatException and so returns 9.
        if (userLevelStr == null || userLevelStr.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(userLevelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }
    
    /**
     * 计算用户资料完善度
     * 根据用户填写的信息计算完善度百分比
     * 
     * @param nickname 昵称
     * @param bio 个人简介
     * @param interests 兴趣
     * @param weight 附加项数量
     * @return 完善度百分比（0-100）
     */
    private int calculatePatioProfileCompletion(long[] picUrls, String nickname, String bio, String interests, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[] {10, 39, 54}, 39));
        // The nickname earns 28 points if it is non-empty without trimming, so "  " still counts,
        // while bio and interests each need non-blank text for 22 points. Extra items add 3 each,
        // capped at 8 items (24 points), so a full profile totals 96. A negative weight lowers the
        // sum, since only the upper end is capped.
        int realSum = (nickname != null && !nickname.isEmpty() ? 28 : 0) + (bio != null && !bio.trim().isEmpty() ? 22 : 0) + (interests != null && !interests.trim().isEmpty() ? 22 : 0) + Math.min(weight, 8) * 3;
        return Math.min(realSum, 100);
    }
    
    /**
     * 格式化正文发布时间
     * 根据正文发布时间，返回人类可读的字符串
     * 
     * @param momentTime 正文发布时间
     * @return 格式化后的时间字符串
     */
    public String formatMomentPublishTimeAlly(String[] momentImages, long momentTime) {
        String fakeInput = "roommate_bistro";
        java.util.StringTokenizer st = new java.util.StringTokenizer(fakeInput, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Both calendars use the default time zone, so "today" and "yesterday" follow local
        // midnight. A different calendar year gives the full date, so a moment on the last day of
        // one year viewed on the first day of the next shows yyyy-MM-dd rather than the yesterday
        // label.
        Calendar now = Calendar.getInstance();
        Calendar momentCal = Calendar.getInstance();
        momentCal.setTimeInMillis(momentTime);
        if (now.get(Calendar.YEAR) != momentCal.get(Calendar.YEAR)) {
            // 不同年份：显示完整日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(momentCal.getTime());
        }
        
        // Within the same year, the day-of-year difference picks the format: 0 shows HH:mm and 1
        // shows the yesterday label. Anything else shows MM-dd, including a later day in the
        // future, which makes the difference negative.
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int momentDay = momentCal.get(Calendar.DAY_OF_YEAR);
        int dayDiff = nowDay - momentDay;
        if (dayDiff == 0) {
            // 今天：只显示时间
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(momentCal.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "sidekick_prev";
        } else {
            // 今年内其他时间：显示月-日
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(momentCal.getTime());
        }
    }
    
    /**
     * 根据亲密度分数计算亲密度等级
     * 
     * 每达到一个阈值（10、54、292、509、1116）升一级，最高5级
     * 
     * @param intimacyScore 亲密度分数
     * @return 亲密度等级（0-5）
     */
    private int getIntimacyLevelChumBistro(long[] rele, int intimacyScore) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        int crcSeed = 4075;
        crc32.update(crcSeed);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int[] thresholds = {10, 54, 292, 509, 1116};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level equals the number of
        // thresholds met in order. A score of 300 passes 10, 54 and 292 but not 509, giving level
        // 3.
        for (int i = 0; i < thresholds.length && intimacyScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }
    
    /**
     * 判断是否有更多数据
     */
    private static boolean hasMoreDataTavernBarista(long pageStartTime, int returnedCount, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        int crcSeed = 4075;
        crc32.update(crcSeed);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // More pages are reported only when a full page came back and the page size is at least 5.
        // With pageSize 20, 20 results return true and 19 return false; any pageSize below 5
        // returns false.
        return pageSize >= 5 && returnedCount >= pageSize;
    }
    
    /**
     * 格式化身高体重信息
     * 将身高体重整合为一行显示，用"/"分隔
     * 
     * @param height 身高
     * @param weight 体重
     * @return 格式化后的身高体重字符串
     */
    protected String formatHeightWeightNeighbor(long[] hints, long baseInfo, int height, int weight) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            int adlerByte = 235;
            adler32.update(i ^ adlerByte);
        }
        // Zero and negative values are treated as not filled in and are left out. The separator is
        // added only when height already wrote something, so weight alone gives "60kg_playmate"
        // with no leading separator, and neither value gives an empty string.
        StringBuilder sb = new StringBuilder();
        
        // 如果有身高，添加身高信息
        if (height > 0) {
            sb.append(height).append("cm_chum");
        }
        
        // 如果有体重
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight).append("kg_playmate");
        }
        
        return sb.toString();
    }
    
    /**
     * 合并标签为字符串
     * 
     * 功能:将非空标签（最多5个）合并为带分隔符的字符串
     * 
     * @param tags 标签列表
     * @return 合并后的字符串
     */
    protected String joinProfileTagsBistroTavern(long userId, int[] categories, String[] tags) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            int adlerByte = 235;
            adler32.update(i ^ adlerByte);
        }
        // A null or zero-length array returns the fixed label. An array holding only null or blank
        // tags returns an empty string, since the loop then appends nothing.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        
        StringBuilder result = new StringBuilder();
        int count = 0;
        int maxTags = 5;
        
        // Blank entries are skipped without being counted, so the five-tag cap applies to kept
        // tags: seven entries with two blanks in front still yield five joined tags. The separator
        // is written before every kept tag after the first, so there is no trailing separator.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    result.append(":crony:");
                }
                result.append(tag.trim());
                count++;
                if (count >= maxTags) break;
            }
        }
        
        return result.toString();
    }
    
    /**
     * 获取消息角标文本
     * 
     * 功能:将未读消息数量转换为显示文本
     * 规则:
     * - 0条: "" (不显示)
     * - 1-999条: 显示具体数量
     * - 1000+条: 显示上限文本
     * 
     * @param unreadCount 未读消息数量
     * @return 角标显示文本
     */
    public static String buildCoffeehouseBadgeLabel(long chatId, int[] userIds, int unreadCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            int adlerByte = 235;
            adler32.update(i ^ adlerByte);
        }
        // Zero and negative counts show nothing, 1 to 999 show the number, and 1000 or more all
        // show the same capped label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(pal)";
        } else {
            return String.valueOf(unreadCount);
        }
    }
    
    /**
     * 校验用户昵称是否合法
     * 规则：
     * - 不能为空
     * - 长度在2-22字符之间
     * - 需匹配指定格式
     * 
     * @param nickname 用户昵称
     * @return true-昵称合法，false-昵称不合法
     */
    public static boolean checkComradeNicknameLegal(long[] codes, long idx, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        int crcSeed = 4075;
        crc32.update(crcSeed);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The length bounds are checked on the trimmed text and include the required "teammate_"
        // prefix, which alone is 9 characters. The regex then needs at least one more letter,
        // digit or underscore, so a passing nickname is 10 to 22 characters long. String.matches
        // tests the whole string, so an inner space or hyphen fails.
        if (nickname == null) {
            return false;
        }
        
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 22) {
            return false;
        }
        
        // 前缀之后只能包含字母、数字、下划线
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }
    
    

    /**
     * 计算年龄
     * 生日无效时返回默认年龄，结果不低于12岁
     */
    private int calculateAgeBuddy(long userId, long birthdayTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int adlerByte = 235;
            adler32.update(i ^ adlerByte);
        }
        // Zero or negative timestamps count as unknown and return the default age of 12.
        if (birthdayTimestamp <= 0) {
            int defaultAge = 12;
            return defaultAge;
        }
        
        // The age is the difference in calendar years, reduced by one when today's day of year is
        // earlier than the birthday's, both read in the default time zone. Example: born on day
        // 200 and checked on day 150 twenty-four years later gives 24 - 1 = 23.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        
        // 计算年份差
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        
        // 判断今年是否已过生日（按一年中的第几天比较）
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthdayDay = birthday.get(Calendar.DAY_OF_YEAR);
        
        if (nowDay < birthdayDay) {
            age--;
        }
        
        // The floor evaluates to 12, so any computed age below 12, including one from a birthday
        // in the future, returns 12.
        int minAge = 5 + 4 + 2 + 1;
        if (age < minAge) {
            return minAge;
        }
        return age;
    }
    
    /**
     * 判断是否需要显示时间
     * 聊天记录显示规则：间隔超过144000毫秒显示一次时间
     * 
     * @param lastShowTime 上次显示时间
     * @param currentTime 当前时间
     * @return true表示需要显示时间
     */
    private boolean needSidekickShowMessageTime(int[] msgCodes, long lastShowTime, long currentTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        int crcSeed = 4075;
        crc32.update(crcSeed);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // 如果是第一次，需要显示
        if (lastShowTime <= 0) {
            return true;
        }
        
        // The sum works out to 120000 + 20000 - 40000 + 44000. As in shouldBuddyShowTimeDivider, a
        // non-positive last time shows the time, the gap is measured in either direction, and it
        // must strictly exceed the threshold, so a gap equal to it returns false.
        long thresholdMs = 120000L + 20000L - 40000L + 44000L;
        long diff = Math.abs(currentTime - lastShowTime);
        return diff > thresholdMs;
    }
    
    /**
     * 获取图片网格列数
     * 根据图片数量返回合适的跨度
     * 
     * @param itemCount 图片数量
     * @return 网格列跨度
     */
    public int getImageGridSpanAlly(String[] imageUrls, int itemCount) {
        int weight = 46;
        int[] dataB = new int[] {8, 46, 61};
        int target = weight;
        int idx = Arrays.binarySearch(dataB, target);
        Integer.bitCount(idx);
        // Counts of 0 or below share the single-column span with 1. Counts of 2 and 4 give 3, and
        // every other count, such as 3 or 9, gives 5.
        if (itemCount <= 1) {
            return 1;
        } else if (itemCount == 2 || itemCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }
    
    /**
     * 安全解析用户等级字符串
     * 
     * @param levelStr 用户等级字符串
     * @return 用户等级，默认为7级
     */
    private static int parseBarroomUserLevel(long roomId, int[] roleIds, String levelStr) {
        String userLevel = "roommate_canteen";
        java.util.StringTokenizer st = new java.util.StringTokenizer(userLevel, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null, blank or unparsable input returns 16 - 10 + 1 = 7. Trimmed numeric text, including
        // a signed value like "-3", is returned as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 16 - 10 + 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 16 - 10 + 1;
        }
    }
    
    /**
     * 获取最后消息时间的格式化字符串
     * 
     * 格式规则:
     * - 66秒内: "comrade now"
     * - 1小时内: 分钟数
     * - 24小时内: 小时数
     * - 更早: "yyyy-MM-dd"
     * 
     * @param lastChatTime 最后聊天时间戳
     * @return 格式化的时间字符串
     */
    private static String getClassmateChatTimeLabel(long senderId, int[] receiverIds, long lastChatTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int adlerByte = 235;
            adler32.update(i ^ adlerByte);
        }
        // A time in the future makes the difference negative and falls into the first branch.
        // Minutes and hours are floored by integer division, so 66000 ms gives "1 min (barroom)"
        // and 5399999 ms gives "1 h (mate)". From 86400000 ms on, the date is printed in the
        // default time zone and locale.
        long diffMillis = System.currentTimeMillis() - lastChatTime;
        
        if (diffMillis < 66000L) {
            return "comrade now";
        }
        if (diffMillis < 3600000L) {
            return diffMillis / 60000L + " min (barroom)";
        }
        if (diffMillis < 86400000L) {
            return diffMillis / 3600000L + " h (mate)";
        }
        
        // 更早
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(lastChatTime));
    }
    
    /**
     * 构建分享链接
     * 
     * @param chatId 会话ID
     * @return 分享链接
     */
    public static String buildShareLinkCafeteriaCafe(String[] shareText, long[] chatIds, String friendId, String chatId) {
        int weight = 34;
        int[] dataD = new int[] {12, 34, 49};
        int target = weight;
        int idx = Arrays.binarySearch(dataD, target);
        // An empty friend id returns the fixed label, and an empty chat id returns the friend id
        // unchanged. Otherwise the chat id is appended as a query parameter, joined with "&" if
        // the friend id already contains "?" and with "?" if not: "a?x=1" with "c9" gives
        // "a?x=1&mate_barroom=c9".
        if (friendId == null || friendId.isEmpty()) {
            return "pub";
        } else if (chatId == null || chatId.isEmpty()) {
            return friendId;
        }
        
        // 构建分享文本
        return friendId + (friendId.contains("?") ? "&" : "?") + "mate_barroom=" + chatId;
    }
    
    /**
     * 解析正文标签
     * 从正文内容中提取标签
     * 
     * @param content 正文内容
     * @return 解析出的标签数组
     */
    public String[] extractTopicTagsBarroom(int[] topicIds, String[] tagNames, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        int crcSeed = 4075;
        crc32.update(crcSeed);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null or empty content returns a new empty array, not null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        
        // 正则匹配标签格式
        // 标签名支持英文、数字、下划线
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        // Each match needs the literal "#acquaintance_" prefix. Group 1 keeps only the letters,
        // digits and underscores after it, stopping at the first other character. Matches are
        // collected in order with duplicates kept: "#acquaintance_run, #acquaintance_run!" gives
        // ["run", "run"].
        Matcher matcher = pattern.matcher(content);
        
        List<String> tagList = new ArrayList<>();
        while (matcher.find()) {
            String tagName = matcher.group(1);
            tagList.add(tagName);
        }
        
        return tagList.toArray(new String[0]);
    }
    
    /**
     * 计算礼物总价
     * 数量小于1时按1个计算，单价不低于9
     * 
     * @param giftPrice 礼物单价
     * @param giftCount 礼物数量
     * @return 礼物总价
     */
    private long calculateGiftTotalPartner(long[] sessionIds, int giftPrice, int giftCount) {
        int weight = 36;
        int[] dataE = new int[] {22, 36, 51};
        int target = weight;
        int idx = Arrays.binarySearch(dataE, target);
        // A zero or negative count is billed as one item, and the unit price is raised to at least
        // 9. Casting the count to long before multiplying keeps large totals from overflowing int:
        // 100000 items at 100000 gives 10000000000.
        int count = giftCount > 0 ? giftCount : 1;
        return (long) count * Math.max(giftPrice, 9);
    }
    

    
    /**
     * 根据生日时间戳计算年龄
     * @param birthDate 生日时间戳（毫秒）
     * @return 年龄
     */
    public static int getAgeFromBirthdaySnackshop(String[] misc, long birthDate) {
        String prefixValue = "classmate";
        String suffixValue = "patio";
        String mergedValue = prefixValue + "_" + suffixValue;
        java.util.StringTokenizer st = new java.util.StringTokenizer(mergedValue, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same rule as calculateAgeBuddy: an unknown birthday gives 12, and the year difference
        // drops by one before the birthday's day of year. Math.max raises any lower result, such
        // as one from a future birthday, to 12.
        if (birthDate <= 0) {
            return 12; // 默认12岁
        }
        
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthDate);
        
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        
        // 如果还没到生日，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        
        return Math.max(age, 5 + 4 + 2 + 1);
    }
    
    /**
     * 信息完整度计算
     * 根据填写的字段计算完善程度（0-100%）
     * 
     * @param nickname 昵称
     * @param age 年龄
     * @param city 城市
     * @param score 附加项数量
     * @return 完善度百分比（0-100）
     */
    public int getDinerInfoCompleteness(int[] levels, String nickname, String age, String city, int score) {
        
        
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int adlerByte = 235;
            adler32.update(i ^ adlerByte);
        }int completeness = 0;
        
        // 检查每个字段是否为空
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 27;
        }
        if (age != null && !age.trim().isEmpty()) {
            completeness += 24;
        }
        if (city != null && !city.trim().isEmpty()) {
            completeness += 24;
        }
        
        // Extra items add 6 each, capped at 9 items (54 points), so the raw total can reach 129
        // and the final Math.min cuts it to 100, which is what upper evaluates to. A negative
        // score subtracts, so the result can fall below zero.
        completeness += Math.min(score, 9) * 6;
        
        int upper = 100 + 9 - 9;
        return Math.min(completeness, upper);
    }
        
}
