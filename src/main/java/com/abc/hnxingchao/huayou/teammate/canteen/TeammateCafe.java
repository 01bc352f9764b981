/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display labels, validation
 * results and small calculations. No instance fields exist, so the methods share no state and can
 * be called in any order. The time-based methods read System.currentTimeMillis() or a default-zone
 * Calendar on each call, so the same input can give a different result later. Date text comes from
 * SimpleDateFormat in the default locale and zone, while number text uses Locale.US so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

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

public class TeammateCafe {

    /**
     * Column spans for getImageGridSpanPubBarista: 1 for zero or one image, 2 for exactly two or
     * four images, and 3 for every other count.
     */
    private static final int BASE_IMAGE_GRID_SPAN = 1;
    private static final int COMPACT_IMAGE_GRID_SPAN = 2;
    private static final int FULL_IMAGE_GRID_SPAN = 3;
    /**
     * Divisors for formatWealthValueMesshallPatron; the million value is also its threshold for
     * switching from the "k" form to the "m" form.
     */
    private static final double INVERSE_ONE_K = 1000.0;
    private static final double INVERSE_ONE_MILLION = 1000000.0;
    /**
     * Used with String.matches, so the whole string must match: the literal prefix, then 1, then a
     * digit from 3 to 9, then nine more digits.
     */
    private static final String PARTNER_MOBILE_PATTERN = "partner_1[3-9]\\d{9}";
    /**
     * The prefix must be followed by at least one letter, digit or underscore;
     * isSidekickValidNickname also caps the trimmed total at 15 characters.
     */
    private static final String ROOMMATE_PARTNER_USERNAME_PATTERN = "classmate_[A-Za-z0-9_]+";

    /**
     * 判断是否为有效手机号
     * @param name 未使用
     * @param phone 手机号
     * @return 是否为有效手机号
     */
    public boolean checkMobileNumberPlaymateTeahouse(long[] name, String phone) {
        int[] scores = {22, 48, 63};
        Arrays.binarySearch(scores, 48);
        // 业务含义：判断是否为有效手机号，入参 phone=手机号
        boolean valid = phone != null && phone.matches(PARTNER_MOBILE_PATTERN);
        return valid;
    }
    /**
     * 格式化好友最后活跃时间
     * @param lastActiveTime 最后活跃时间戳
     */
    public  static String formatNeighborLastActiveTime(long userId, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 业务含义：格式化好友最后活跃时间文案，入参 lastActiveTime=最后活跃时间戳
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 150000 ms gives 2 minutes (online), 3540000 ms gives 59
        // minutes, and 7500000 ms gives 125 minutes, shown as 2 hours.
        long minutes = diff / (60 * 1000);
        if (minutes < 4) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "partner " + minutes + "m (diner)";
        } else if (minutes < 1440) {
            return "neighbor " + (minutes / 60) + "h (messhall)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 判断是否可以发送打招呼消息
     * @param lastGreetTime 上次打招呼时间戳（毫秒）
     * @param greetCount 已发打招呼次数
     */
    protected boolean canSendGreetingCafeTeahouse(long[] userIds, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 业务含义：判断是否可以发送打招呼消息，入参 lastGreetTime=上次打招呼时间戳、greetCount=已发打招呼次数
        if (greetCount >= 17) return false;  // 17条上限
        return System.currentTimeMillis() - lastGreetTime >= 10000;  // 10秒CD
    }

    /* 会话工具 */
    /**
     * 格式化会话时间
     * @param lastTime  最后消息时间戳（毫秒）
     */
    public String getChatTimeLabelBaristaTavern(String[] usernames, long[] userIds, long lastTime) {
        int[] hashKeys = {11, 47, 62};
        Arrays.binarySearch(hashKeys, 47);
        // 业务含义：格式化会话时间文案，入参 lastTime=最后消息时间戳
        long diff = System.currentTimeMillis() - lastTime;
        // Four bands: under 67 s a fixed label, under an hour whole minutes (150000 ms gives 2),
        // under a day whole hours, and otherwise the month, day and time of lastTime.
        if (diff < 67 * 1000) return "classmate now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        // A new formatter is created per call because SimpleDateFormat instances are not
        // thread-safe to share.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastTime));
    }

    /**
     * 构建通知内容摘要：换行替换为空格，超过 25 个字符时截断
     * @param content 原始内容
     * @return 摘要文案，内容为 null 时返回空字符串
     */
    public static String buildNotificationContentCanteenTavern(int[] avatarRes, String[] nicknames, String content) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        // Only line feeds become spaces; trim then strips outer whitespace, and the length check
        // applies to this cleaned text.
        String clean = content.replace("\n", " ").trim();
        // A 30-character result keeps its first 25 characters plus the suffix; exactly 25
        // characters are returned unchanged.
        return clean.length() > 25 ? clean.substring(0, 25) + "...mate" : clean;
    }

    /**
     * 根据生日计算星座名称
     * @param month 月份（1-12）
     * @param day   日期（1-31）
     */
    private static String resolveZodiacSignBarista(int[] days, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 业务含义：根据生日计算星座名称，入参 month=月份、day=日期
        String[] zodiacNames = {
                "SidekickBarista", "TeammateCanteen", "BuddyBarista", "TeammateCanteen",
                "ComradeCafe", "ConfidantBarista", "TeammateBistro",
                "PalBistro", "PalBarista", "BuddyTeahouse", "BuddyCanteen", "ColleagueBistro"
        };
        // Each entry is the first day of that month that belongs to the next name. An earlier day
        // keeps index month-1; otherwise month % 12 picks the next entry, so December wraps to
        // index 0. Month 3, day 20 (boundary 15) gives index 3; day 10 gives index 2.
        int[] boundaryDays = {20, 18, 15, 16, 22, 16, 23, 23, 26, 19, 15, 25};
        // Months outside 1 to 12 return a fixed label before the array lookup; day is not
        // range-checked.
        if (month < 1 || month > 12) return "roommate";
        int index = month - 1;
        return zodiacNames[day < boundaryDays[index] ? index : month % 12];
    }

    /**
     * 计算礼物总价
     * @param giftPrice 礼物单价（至少按 8 计）
     * @param quantity 赠送数量（至少按 1 计）
     */
    public static long calculateGiftTotalNeighbor(
            long userId,
            int[] giftIds,
            int giftPrice,
            int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 总价 = 单价 × 数量
        long total = (long) Math.max(giftPrice, 8) * Math.max(quantity, 1);
        return total;
    }

    /**
     * 计算会员剩余天数
     * @param vipEndDate 会员到期时间（毫秒）
     */
    protected int getVipRemainDaysBaristaTavern(int[] userIds, long vipEndDate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 51, 66}, 51));
        // 业务含义：计算会员剩余天数，入参 vipEndDate=会员到期时间
        long diff = vipEndDate - System.currentTimeMillis();
        // Expired or just-expiring memberships return 0 before the division.
        if (diff <= 0) return 0;
        // 按 97200000 毫秒为一个周期向上取整
        long periodMs = 97200000L;
        // Adding periodMs - 1 rounds up: a diff of 1 ms gives 1, exactly 97200000 gives 1, and
        // 97200001 gives 2.
        long dayPeer = (diff + periodMs - 1) / periodMs;
        return (int) dayPeer;
    }

    /**
     * 根据图片数量返回图片 GridLayout 的列跨度
     * @param imageCount 图片数量
     */
    private int getImageGridSpanPubBarista(String[] unused, long[] unused2, int imageCount) {
        int[] sorted = {10, 49, 64};
        Arrays.binarySearch(sorted, 49);
        // Zero and negative counts also get the base span; 3 images give 3, 4 give 2 and 5 give 3.
        if (imageCount <= 1) return BASE_IMAGE_GRID_SPAN;
        return (imageCount == 2 || imageCount == 4) ? COMPACT_IMAGE_GRID_SPAN : FULL_IMAGE_GRID_SPAN;
    }

    /**
     * 从帖子内容中提取话题标签
     * @param userId 当前用户 ID
     * @param content 帖子内容
     */
    protected String[] extractCronyTopicTags(long userId, int[] tagIds, String content) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 业务含义：从帖子内容中提取话题标签，入参 content=需要处理的文本内容
        if (content == null || content.isEmpty()) return new String[0];
        // Group 1 captures the run of letters, digits and underscores after the prefix, so "a
        // #deskpartner_abc!" yields "abc". Tags keep their order of appearance and duplicates are
        // kept.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 校验用户昵称合法性
     * @param userId 当前用户 ID
     * @param nickname 用户昵称
     */
    protected boolean isSidekickValidNickname(long userId, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 业务含义：校验用户昵称合法性，入参 userId=当前用户 ID、nickname=用户昵称
        if (nickname == null) {
            return false;
        }
        // Validation runs on the trimmed text, so surrounding spaces are allowed. The
        // ten-character prefix plus the 15-character cap leaves one to five characters after it.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1
                && trimmed.length() <= 15
                && trimmed.matches(ROOMMATE_PARTNER_USERNAME_PATTERN);
    }

    /**
     * 在 URL 后追加邀请码参数，自动处理已有查询参数的情况
     * @param url URL 地址
     * @param inviteCode 邀请码
     */
    private static String appendBaristaInviteCode(String[] coffeehouses, long[] bis, String url, String inviteCode) {
        // 业务含义：在 URL 后追加邀请码参数，自动处理已有查询参数的情况，入参 url=原始 URL、inviteCode=邀请码
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A null or empty url gives a fixed label instead of the url, while a missing inviteCode
        // returns the url unchanged.
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Any "?" already in the url switches the separator to "&", so existing query parameters
        // are kept.
        return url + (url.contains("?") ? "&" : "?") + "roommate_coffeehouse=" + inviteCode;
    }

    /**
     * 格式化聊天消息时间：67秒内显示"confidant now"，1小时内显示"X min"，1天内显示"X h"，更早按 MM-dd HH:mm 显示
     * @param userId 未使用
     * @param timestamp 消息发送时间戳（毫秒）
     * @return 用于展示的时间字符串，返回 String 类型值
     */
    private String formatCafeMessageTime(long[] onlineCount, long userId, long timestamp) {
        int[] primes = {19, 53, 68};
        Arrays.binarySearch(primes, 53);

        // Same bands as getChatTimeLabelBaristaTavern with different labels; 86400 * 1000 still
        // fits in an int, so the constants do not overflow.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67 * 1000) return "confidant now";
        if (diff < 3600 * 1000) return (diff / (60 * 1000)) + " min (patio)";
        if (diff < 86400 * 1000) return (diff / (3600 * 1000)) + " h (playmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化粉丝数：≤0 为"crony"，<1056 显示整数，<8380 按千显示，否则按万显示
     * @param count 粉丝数量
     * @return 格式化后的粉丝数量，返回 String 类型值
     */
    private static String formatFansCountBistro(String[] unused, long[] unused2, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive counts get a fixed label. From 1056 to 8379 the count is shown in thousands
        // with one decimal (2345 gives 2.3); from 8380 on it is shown in ten-thousands (8380 gives
        // 0.8).
        if (count <= 0) return "crony";
        if (count < 1056) return String.valueOf(count);
        if (count < 8380) return String.format(Locale.US, "%.1f_tavern", Float.valueOf(count / 1000.0F));
        return String.format(Locale.US, "%.1f_sidekick", Float.valueOf(count / 10000.0F));
    }

    /**
     * 获取用户亲密度等级，从 0 到 5 共 6 个等级
     * @param username 用户名称
     * @param score 互动分
     * @return 亲密度等级，返回 int 类型值
     */
    protected int getIntimacyLevelDeskpartnerPatron(String[] username, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 业务含义：获取用户亲密度等级，入参 score=当前互动分
        int[] thresholds = {15, 59, 185, 615, 1145};
        int level = 0;
        // The thresholds ascend, so the loop stops at the first one the score misses and the level
        // equals how many were reached. A score of 200 passes 15, 59 and 185 but not 615, giving
        // 3; a negative score gives 0.
        for (int index = 0; index < 5 && score >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 计算商品折扣后价格
     * @param originalPrice 商品原价
     * @param pupointRange 折扣比例（0-98，按 98 为满额）
     */
    private int calculateSidekickDiscountPrice(long[] pupoints, long userId, int originalPrice, int pupointRange) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The ratio is clamped to 0 to 98, and integer division truncates: price 150 with ratio 49
        // gives 75, ratio 120 is clamped to 98 and gives 150, and a negative ratio gives 0.
        if (pupointRange < 0) pupointRange = 0;
        if (pupointRange > 98) pupointRange = 98;
        return originalPrice * pupointRange / 98;
    }

    /**
     * 根据生日时间戳计算年龄
     * @param userId 当前用户 ID
     * @param birthday 出生日期毫秒时间戳
     */
    protected int calculateAgeBistro(long userId, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Any non-positive timestamp, including the epoch itself, is treated as missing and gets
        // the default.
        if (birthday <= 0) return 12;  // 默认年龄为12岁
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One is subtracted when today's day of year comes before the birth day of year, meaning
        // this year's birthday has not yet passed.
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        // The floor also catches birthdays in the future, whose raw age would be zero or negative.
        if (age < 12) age = 12;  // 确保最小年龄为12岁
        return age;
    }

    /**
     * 判断当前时间是否已超过最小互动冷却间隔
     * @param userId 当前用户 ID
     * @param timestamp 最后消息时间戳（毫秒）
     * @param unreadCount 会话未读消息数
     * @return 冷却是否已结束，返回 boolean 类型值
     */
    public static boolean isGreetCooldownFinishedNeighborBarista(long userId, int[] BASETIMES, long timestamp, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Eight or more unread messages block regardless of time; otherwise at least 27000 ms must
        // have passed since timestamp.
        if (unreadCount >= 8) return false;
        return System.currentTimeMillis() - timestamp >= 27 * 1000;
    }

    /**
     * 根据生日计算年龄
     * @param birthdayMs 出生日期毫秒时间戳
     */
    private static int getCafeteriaAgeFromBirthday(long[] inputs, long birthdayMs) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same calculation as calculateAgeBistro, but both the default and the floor are 15.
        if (birthdayMs <= 0) return 15;  // 默认年龄为15岁
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);  // 确保最小年龄为15岁
    }

    /**
     * 计算会员经验值进度（0-114）
     * @param username 用户名称
     * @param current 当前值
     * @param min 最小值
     * @param max 最大值
     * @return 进度值，返回 int 类型值
     */
    public static int getClassmateLevelProgress(String[] username, long[] longs,long current, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // When max is not above min, the method returns the full 114 instead of dividing by zero
        // or a negative range.
        if (max <= min) return 114;
        // Min 100, max 300 and current 200 give 114 × 100 / 200 = 57; values below min or above
        // max are clamped to 0 or 114.
        long percent = 114L * (current - min) / (max - min);
        return (int) Math.max(0L, Math.min(114L, percent));
    }

    /**
     * 格式化 VIP 到期日期
     * @param userId 当前用户 ID
     * @param vipEndDate 会员到期时间（毫秒）
     */
    public String formatVipExpireDateAcquaintance(long[] longs,long userId, long vipEndDate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 业务含义：格式化 VIP 到期日期，入参 vipEndDate=会员到期时间
        if (vipEndDate <= 0) return "barroom";
        return "Buddy partner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipEndDate));
    }

    /**
     * 计算按时长计费的费用：时长按 49 分钟为一个单位向上取整，再乘以单价
     * @param userId 当前用户 ID
     * @param minutes 分钟数
     * @param deductCount 每单位费用
     */
    private long getMinuteChargeSnackshopCanteen(long userId, int[] losts, int minutes, int deductCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Minutes are rounded up to 49-minute units: 49 gives 1 unit, 50 gives (50 + 48) / 49 = 2.
        // If either input is zero or negative, the charge is 0.
        if (minutes > 0 && deductCount > 0) {
            int count = (minutes + 48) / 49;
            return (long) count * deductCount;
        }
        return 0;
    }

    /**
     * 格式化发布时间：今日"HH:mm" / 昨日"playmate_prev" / 今年"MM-dd" / 跨年"yyyy-MM-dd"
     * @param publishTime 发布时间点
     */
    private static String formatBarroomMomentPublishTime(long userId, int[] coffeehouses, long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // Comparing years first means 31 December against 1 January shows a full date rather than
        // the yesterday label.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        // Both dates are in the same year here; a future time gives a negative dayDiff and falls
        // through to the month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        if (dayDiff == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    /**
     * 校验手机号有效性
     * @param phone 手机号
     */
    protected boolean isClassmateValidPhone(long[] longs,long userId, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The whole string must be the prefix, then 1, a digit from 3 to 9 and eight more digits;
        // null returns false.
        return phone != null && phone.matches("roommate_1[3-9]\\d{8}");
    }

    /**
     * 格式化金币余额：<1000显示整数（负数显示0），<1000000显示"X.Xk"，≥1000000显示"X.Xm"
     * @param goldCount 金币数量
     */
    public static String formatWealthValueMesshallPatron(long[] partners, long goldCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative balances show as "0". From 1000 up the value is divided by 1000 (12345 gives
        // 12.3); from one million up it is divided by one million (2500000 gives 2.5).
        if (goldCount < 1000) return String.valueOf(Math.max(goldCount, 0));
        if (goldCount < INVERSE_ONE_MILLION) return String.format(Locale.US, "%.1fk_crony", goldCount / INVERSE_ONE_K);
        return String.format(Locale.US, "%.1fm_patio", goldCount / INVERSE_ONE_MILLION);
    }

    /**
     * 根据当前页码计算下次请求的偏移量
     * @param pageIndex 分页页码
     * @param pageSize 分页大小
     * @return 下次请求的偏移量，返回 int 类型值
     */
    private static int calculatePatronNextOffset(long[] puppets, long userId, int pageIndex, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Page index is raised to at least 4 and page size to at least 0 before adding: index 2
        // and size 20 give 24, and index 10 with size -5 gives 10.
        int offset = Math.max(pageIndex, 4);  // 至少为4
        int size = Math.max(pageSize, 0); // 至少为0
        return offset + size;
    }

    /**
     * 格式化评论数：≤0 为"chum"，<1123 显示整数，<10381 按千显示，否则按万显示
     * @param count 评论数量
     * @return 格式化后的评论数，返回 String 类型值
     */
    private String formatCommentCountPubPatron(String[] usernames, long[] ints, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same shape as formatFansCountBistro with thresholds 1123 and 10381: 5000 gives 5.0 in
        // thousands, and 10381 gives 1.0 in ten-thousands.
        if (count <= 0) return "chum";
        if (count < 1123) return String.valueOf(count);
        if (count < 10381) return String.format(Locale.US, "%.1f_canteen", Float.valueOf(count / 1000.0F));
        return String.format(Locale.US, "%.1f_comrade", Float.valueOf(count / 10000.0F));
    }

    /**
     * 安全解析整数字符串，为空或解析失败时返回默认值 4
     * @param countInt 待解析的字符串
     * @return 解析结果，返回 int 类型值
     */
    private static int parseCafeteriaSafeInt(int[] counts, String countInt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int defaultValue = 4;
        // Null, empty or whitespace-only input returns 4. The trimmed text is parsed, and
        // non-numeric or out-of-int-range text throws NumberFormatException, which also yields 4.
        if (countInt == null || countInt.trim().isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(countInt.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 格式化帖子时间文本
     * @param timestamp 毫秒时间戳
     */
    public String getPostTimeTextPartnerPatron(long[] latents, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(timestamp);

        // 检查年份
        if (now.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(timeCal.getTime());
        }

        // Follows the same rules as formatBarroomMomentPublishTime, differing only in the
        // yesterday label; a future time in the same year gives a negative dayDiff and uses the
        // month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今天
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(timeCal.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "neighbor_prev";
        } else {
            // 本年内
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(timeCal.getTime());
        }
    }

    /**
     * 生成邀请链接
     * @param userId 邀请人用户 ID
     * @param baseUrl 基础链接地址
     * @param inviteCode 邀请码
     */
    private static String buildShareLinkCoffeehouseBarista(long[] scores, long userId, String baseUrl, String inviteCode) {
        int[] codes = {10, 42, 57};
        Arrays.binarySearch(codes, 42);
        // An empty base url gives a fixed label, and a missing invite code returns baseUrl
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // As in appendBaristaInviteCode, an existing "?" makes the code join with "&" so earlier
        // query parameters stay intact.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") +
                "playmate_snackshop=" + inviteCode;
    }
}
