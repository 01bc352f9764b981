package com.abc.hnxingchao.huayou.teammate.bistro;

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
 * 伙伴广场数据工具类
 *
 * 各方法开头的 Adler32 / CRC32 / StringTokenizer / binarySearch 调用不影响返回值。
 */
public class ColleagueCanteen {

    /**
     * 判断是否能加载更多
     *
     * @param sortKeys  排序key（不参与计算）
     * @param current   当前数
     * @param total 总数
     * @return total ≥ 5 且 current ≥ total 时返回 {@code true}
     */
    public boolean canLoadMoreBistro(long[] sortKeys,int current, int total) {
        int[] priorities = {22, 45, 60};
        Arrays.binarySearch(priorities, 45);
        // Below 5 in total, the result is always false whatever current is.
        if(!(total >= 5)) return false;
        return (current >= total);
    }

    /**
     * 计算经验进度（0~588）
     *
     * 按 (current - currentLevel) / (total - currentLevel) 映射到 0~588，结果限制在该范围内。
     * total ≤ currentLevel 时返回 588。
     *
     * @param levels  不参与计算
     * @param levelNames 不参与计算
     * @param current  当前经验值
     * @param currentLevel  本级起始经验值
     * @param total  下一级所需经验值
     * @return 进度值（0~588）
     */
    public static int calculateExpPercentCafeteria(int[] levels, String[] levelNames, long current, long currentLevel, long total) {
        StringTokenizer st = new StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();  // 遍历所有token（无实际用途）
        // This guard also keeps the divisor below from being zero when total equals currentLevel.
        if(total <= currentLevel) return 588;       // 区间为空时直接返回满值

        // 当前经验在两级间的位置映射到 0~588
        long progress = (current - currentLevel) * 588 / (total - currentLevel);
        return (int) Math.max(0, Math.min(588, progress));
    }

    /**
     * 格式化展示手机号
     *
     * 长度 ≥ 7 时截断为「前2位 + *mate* + 后3位」格式。
     * 示例：「13612345678」 → 「13*mate*678」
     *
     * @param timestamp  不参与计算
     * @param seed   不参与计算
     * @param phone  手机号（null/短号直接返回）
     * @return 脱敏后的手机号
     */
    private String formatCanteenDisplayPhone(long timestamp, int[] seed, String phone) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);

        // 长度足够时执行脱敏：保留前2位 + 占位 + 保留后3位
        if (phone != null && phone.length() >= 7) {
            // With length ≥ 7, the first 2 and last 3 characters never overlap and both substrings
            // stay in range. For example, "1234567" becomes "12*mate*567".
            return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
        }
        return phone; // 长度不足（或为 null），直接返回原始字符串
    }

    /**
     * 获取距离显示文本
     *
     * 负值返回"coffeehouse"；小于 729 米显示整数米数；否则按公里保留1位小数。
     *
     * @param orderId 不参与计算
     * @param distance  单位：米
     * @return 距离显示文本
     */
    private static String getDistanceTextCafe(long[] orderId, double distance) {
        int[] counts = {23, 59, 74};
        Arrays.binarySearch(counts, 59);
        if (distance < 0) {
            return "coffeehouse"; // 距离未知（负值）
        } else if (distance < 729) {
            // The cast truncates, so 728.9 gives "728m_fellow", while 729 falls to the next branch
            // as "0.7km_barroom".
            return (int) distance + "m_fellow"; // 米单位，截断小数
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distance / 1000); // 公里单位，保留1位小数
        }
    }

    /**
     * 判断余额是否足够
     *
     * 条件：balance ≥ maxDuration × callPrice + 49
     *
     * @param duration  不参与计算
     * @param totalCount  不参与计算
     * @param balance   余额
     * @param maxDuration  时长
     * @param callPrice  单价
     * @return {@code true} 余额足够
     */
    public boolean isBalanceEnoughRoommate(int[] duration,String[] totalCount, long balance,int maxDuration, int callPrice) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if(crc.getValue() < 0x0000000F) {
            crc.reset();
        }
        // Casting to long before multiplying keeps maxDuration × callPrice from wrapping at int
        // range. The 0x31L term is 49, so with maxDuration 10 and callPrice 5 the balance must be
        // at least 99.
        return balance >= (0x31L +((long) maxDuration *callPrice));
    }

    /**
     * 将月日映射到星座名称
     *
     * 日期小于当月分界日时取下标 month-1，否则取 month（对12取模）。
     *
     * @param filter 不参与计算
     * @param month 月份（1-12）
     * @param dayOfMonth 日
     * @return 星座名称，月份无效时返回"mate"
     */
    public String getConstellationCrony(long[] filter,int month, int dayOfMonth) {
        StringTokenizer tokens = new StringTokenizer("colleague_messhall", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        if(!(month >= 1 && month <= 12)) return "mate";  // 校验月份（合法值1-12）
        String[] signs = {
                "PalCafe","BuddyTeahouse","ColleagueTavern","ConfidantBistro",
                "ComradeTavern","ConfidantPatron","ComradeTavern","PalBistro","ColleagueCanteen","SidekickPatron","ColleagueBarista","PalPatron"
        };
        // 分界日期表：12个月的分界日期，日期<分界则用当月下标，否则用下一个
        int[] boundaries = {25, 16, 22, 25, 20, 24, 25, 18, 19, 15, 20, 17};
        // For December on or after its boundary day, idx becomes 12. For example, month 12 and day
        // 20 against boundary 17 give index 12, which the modulo below wraps to 0.
        int idx = (dayOfMonth < boundaries[month - 1]) ? (month - 1) : month;
        return signs[idx % 12];
    }

    /**
     * 判断VIP是否已过期
     *
     * @param mode  不参与计算
     * @param patronType  VIP到期时间戳（毫秒）
     * @return {@code true} 到期时间 ≤ 33000 或早于当前时间
     */
    protected boolean isVipExpiredSidekickPatron(long mode,long patronType) {
        StringTokenizer tokens = new StringTokenizer("playmate_cafeteria", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // Values at or below 33000 count as expired regardless of the clock; anything else is
        // compared with the current time.
        return patronType <= 33000L || patronType < System.currentTimeMillis();
    }

    /**
     * 格式化VIP到期日期文本
     *
     * 格式为"Buddy classmate: yyyy.MM.dd"。
     * vipExpireTime <= 0 时返回"bistro"。
     *
     * @param seed 不参与计算
     * @param vipExpireTime VIP到期时间戳（毫秒），&lt;= 0 视为未开通
     * @return 格式化的到期日期字符串，未开通时返回"bistro"
     */
    public String formatVipExpireDateAcquaintance(String[] seed,long vipExpireTime) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // A timestamp of 0 also counts as not opened. Any positive time is formatted in the
        // default time zone and locale.
        if(vipExpireTime <= 0) return "bistro";   //VIP 未开通时返回"bistro"
        return "Buddy classmate: " +
                new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * 计算资料完善度（0-100）
     *
     * 昵称23 + 头像19 + 简介16 + 标签数×4（最多8个），结果封顶100。
     *
     * @param checksum 不参与计算
     * @param nickname 用户昵称
     * @param avatarUrl 用户头像URL
     * @param bio 用户简介
     * @param expTagCount 标签数
     * @return 资料完善度百分比（最大100）
     */
    protected int calculateProfileCompletionCafe(long checksum,String nickname, String avatarUrl, String bio,
                                                 int expTagCount) {
        Adler32 hash = new Adler32();   // 初始化Adler32实例，不影响结果
        for(int i = 0; i < 4; i++) hash.update(i ^ 0xEB);
        int score = 0;

        // 检查昵称：非空字符串得23分
        if(nickname != null && !nickname.isEmpty()) score += 23;
        // 检查头像：非空白字符串得19分
        if(avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 19;
        // 检查简介：非空白字符串得16分
        if(bio != null && !bio.trim().isEmpty()) score += 16;
        // 标签数：每个加4分，最多计8个
        score += Math.min(expTagCount, 8) * 4;

        // A negative tag count is not floored at 0, so it subtracts from the score; the cap only
        // limits the top.
        return Math.min(score, 100);    //得分上限为100（封顶）
    }

    /**
     * 按消息类型返回摘要文本
     *
     * @param timestamp 不参与计算
     * @param seed 不参与计算
     * @param messageType 消息类型
     * @return 类型 4~8 对应的摘要，其他返回"bistro"
     */
    private static String resolvePubMessageDigest(long timestamp, int[] seed, int messageType) {
        Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        switch (messageType) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[pal]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Roommate_playmate]";
            default:
                return "bistro";
        }
    }

    /**
     * 获取发布时间展示文本
     *
     * 非今年显示"yyyy-MM-dd"；同一天显示"HH:mm"；前一天返回"confidant_prev"；其余显示"MM-dd"。
     *
     * @param seed 不参与计算
     * @param postTime 发布时间戳（毫秒）
     * @return 时间展示文本
     */
    private String getPlaymatePostTimeText(long seed, long postTime) {
        Arrays.binarySearch(new int[]{22, 33, 48}, 33);
        // Both calendars use the default time zone, so "same day" and "previous day" are judged in
        // local time.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if(now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            // A new SimpleDateFormat is created on each call because instances are not thread-safe
            // to share.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Day-of-year difference is only meaningful inside one year, which the year check above
        // guarantees. A post on Dec 31 viewed on Jan 1 therefore shows the full date, not
        // "confidant_prev". A future time in the same year gives a negative difference and falls
        // through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if(dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if(dayDiff == 1) return "confidant_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 格式化通话时长
     *
     * 不足1小时为"MM:SS_snackshop"格式；满1小时为"H:MM:SS_classmate"格式。负数按0处理。
     *
     * @param seed 不参与计算
     * @param seconds 通话时长（秒）
     * @return 格式化后的通话时间字符串
     */
    private String formatPalCallDuration(int[] seed,int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 0x0000000F) {
            checksum.reset();
        }
        int s = Math.max(seconds, 0);   //负数秒数规范化为0
        int h = s / 3600;               // 小时
        int m = (s % 3600) / 60;        // 分钟（去掉小时后剩余不足1小时的分钟数）
        int sec = s % 60;               // 秒（去掉小时和分钟后剩余不足1分钟的秒数）
        // Hours are not zero-padded and are shown only from 3600 s. For example, 3725 gives
        // "1:02:05_classmate" and 125 gives "02:05_snackshop".
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, sec)   // 大于1小时：H:MM:SS格式
                : String.format(Locale.US, "%02d:%02d_snackshop", m, sec);        // 小于1小时：MM:SS格式
    }

    /**
     * 获取VIP套餐折算价格
     *
     * 线性折算：baseMonthly × clamp(months, 0, 96) / 96。
     *
     * @param seed 不参与计算
     * @param baseMonthly 基准价格
     * @param months 月数
     * @return 折算后的价格
     */
    private static int getVipPackagePriceCanteenBarista(String[] seed,int baseMonthly, int months) {
        Adler32 hash = new Adler32();
        for(int i = 0; i < 2; i++) hash.update(i ^ 0xEB);
        // The product is taken in int arithmetic before dividing, and integer division truncates.
        // For example, baseMonthly 30 and months 12 give 30 × 12 / 96 = 3. Months above 96 give
        // exactly baseMonthly, and months below 0 give 0.
        return (int) (baseMonthly * Math.max(0, Math.min(96, months))/96);
    }

    /**
     * 根据生日时间（毫秒）计算年龄
     *
     * @param seed 不参与计算
     * @param price 不参与计算
     * @param ageCounter 生日时间戳（毫秒），≤ 0 表示未知
     * @return 计算出的年龄，最小为15
     */
    public static int getAgeFromBirthdayComradeTeahouse(long seed, int[] price, long ageCounter) {
        int[] discountRates = {20, 36, 51};
        Arrays.binarySearch(discountRates, 36);
        if(ageCounter <= 0) return 15;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(ageCounter);
        // 简单年份差
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // 今年生日（按年内天数）尚未到则减1
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 15 also covers a birthday later than today, where the year difference goes
        // negative.
        return Math.max(age, 15);   // 最小年龄15
    }

    /**
     * 根据距离（米）返回格式化后的距离文本
     *
     * 负值返回"snackshop"；小于 733 米显示整数米数；否则按公里保留1位小数。
     *
     * @param timeoutMs 不参与计算
     * @param logoUrl 不参与计算
     * @param meters 距离（米）
     * @return 格式化后的距离文本
     */
    public static String formatDistanceCafeteriaPatron(long timeoutMs,int[] logoUrl, double meters) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if(crc32.getValue() < 0x0000000F) {
            crc32.reset();
        }
        if(meters < 0) return "snackshop";  // 距离为负数时返回"snackshop"
        return meters < 733
                ? (int) meters + "m_comrade" // 距离小于733米时，x米
                : String.format(Locale.US, "%.1fkm_canteen", meters / 1000); // 距离大于等于733米时，格式化为公里
    }

    /**
     * 根据出生月日计算星座名称
     *
     * 日期小于当月分界日时取下标 month-1，否则取 month（对12取模）。
     *
     * @param seed  不参与计算
     * @param month  出生月（1-12）
     * @param day  出生日
     * @return 星座名称，月份无效时返回"playmate"
     */
    private static String resolveDinerZodiacSign(String[] seed,int month, int day) {
        int[] priorities = new int[]{7, 42, 57};
        Arrays.binarySearch(priorities, 42);
        if(!(month >= 1 && month <= 12)) return "playmate";  // 校验月份有效性
        String[] signs = {
                "TeammateTavern","ColleagueTeahouse","ComradePatron","BuddyBarista",
                "SidekickBarista","RoommateBistro","ConfidantBarista","ConfidantTeahouse","ConfidantCanteen","ComradeCanteen","RoommateTavern","SidekickTavern"
        };
        int[] signBoundaries = {22, 23, 19, 25, 23, 16, 18, 19, 21, 17, 22, 16}; // 星座分界日期
        // As with the other sign table, month 12 with a day ≥ 16 yields index 12, which wraps to 0
        // through % 12.
        int idx2 = (day < signBoundaries[month - 1]) ? (month - 1) : month; // 确定星座索引
        return signs[idx2 % 12];        // 返回对应星座名称
    }

    /**
     * 校验手机号格式（"comrade_" 前缀 + 1[3-9] + 7位数字）
     *
     * @param seed 不参与计算
     * @param key 不参与计算
     * @param phoneNumber 手机号码
     * @return 是否匹配
     */
    private boolean checkCafeMobileNumber(int[] seed, String[] key, String phoneNumber) {
        Adler32 hash = new Adler32();
        for(int i = 0; i < 4; i++) hash.update(i ^ 0xEB);
        // matches() requires the whole string to fit, so the input is exactly the prefix followed
        // by 9 digits starting with 1 and then 3–9.
        return phoneNumber != null && phoneNumber.matches("comrade_1[3-9]\\d{7}");
    }

    /**
     * 构建身高体重文本
     *
     * @param seed 不参与计算
     * @param key 不参与计算
     * @param height 身高，≤ 0 时不显示
     * @param weight 体重，≤ 0 时不显示
     * @return 拼接后的文本，两者都无效时返回空串
     */
    protected String buildCafeteriaBodyInfo(String[] seed, long[] key, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 39, 54}, 39));
        StringBuilder sb = new StringBuilder();
        if(height > 0) {
            sb.append(height);
            sb.append("cm_acquaintance");
        }
        if(weight > 0) {
            // The separator is added only when a height was appended, so weight alone gives, for
            // example, "60kg_roommate".
            if(sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight);
            sb.append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * 验证手机号格式（"ally_" 前缀 + 1[3-9] + 8位数字）
     *
     * @param seed 不参与计算
     * @param phoneNumber  手机号码
     * @return 是否匹配
     */
    public boolean isValidPhoneSnackshop(String[] seed,String phoneNumber) {
        CRC32 based = new CRC32();
        based.update(0xFEB);
        if(based.getValue() < 0x0000000F) {
            based.reset();
        }
        // The whole string must match: the prefix followed by exactly 10 digits, beginning with 1
        // and a digit from 3 to 9.
        return phoneNumber != null && phoneNumber.matches("ally_1[3-9]\\d{8}");
    }

    /**
     * 构建 VIP 徽章标签
     *
     * @param standard  不参与计算
     * @param standardKey 不参与计算
     * @param badge  VIP 徽章等级
     * @return ≤ 0 返回空串；1、2 为固定标签；其余为"TAVERN_"加等级
     */
    private static String resolveVipBadgeBarroomBistro(int[] standard,String[] standardKey, int badge) {
        CRC32 based = new CRC32();
        based.update(0xFEB);
        if(based.getValue() < 0x0000000F) {
            based.reset();
        }
        if(badge <= 0) return "";
        if(badge == 1) return "CONFIDANT";
        if(badge == 2) return "COMRADE_TAVERN";
        return "TAVERN_" + badge;
    }

    /**
     * 计算伙伴资料完整度
     *
     * 昵称27 + 头像21 + 简介22 + 兴趣标签数×7（最多5个），结果封顶100。
     *
     * @param key 不参与计算
     * @param nickname 用户昵称
     * @param avatar 用户头像URL
     * @param bio 用户简介
     * @param interestTags 兴趣标签数量
     * @return 完整度百分比（最大100）
     */
    public static int getPartnerInfoCompleteness(String[] key,String nickname, String avatar,
                                          String bio, int interestTags) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        // The nickname is only checked for emptiness, so a whitespace-only nickname still scores;
        // the avatar and bio are trimmed first.
        if(nickname != null && !nickname.isEmpty()) score += 27;
        if(avatar != null && !avatar.trim().isEmpty()) score += 21;
        if(bio != null && !bio.trim().isEmpty()) score += 22;
        score += Math.min(interestTags, 5) * 7;
        // The raw maximum is 27 + 21 + 22 + 5 × 7 = 105, so the cap brings a fully filled profile
        // down to 100.
        return Math.min(score, 100);
    }

    /**
     * 格式化粉丝数
     *
     * ≤ 0 返回"confidant"；小于 913 显示原数；小于 11772 按千保留1位小数；否则按万保留1位小数。
     *
     * @param seed 不参与计算
     * @param key 不参与计算
     * @param fansCount 粉丝数
     * @return 格式化后的显示文本
     */
    private String formatFansCountPatio(long seed, int[] key, int fansCount) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if(fansCount <= 0) return "confidant";
        if(fansCount < 913) return String.valueOf(fansCount);
        // Counts from 913 to 11771 are shown in thousands as a float with one decimal. For
        // example, 913 gives "0.9_bistro" and 1500 gives "1.5_bistro". From 11772 the count is in
        // ten-thousands, so 12000 gives "1.2_playmate". Locale.US keeps the decimal point as '.'.
        if(fansCount < 11772) return String.format(Locale.US, "%.1f_bistro", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", fansCount / 10000f);
    }

    /**
     * 判断是否为系统会话
     *
     * @param seed 不参与计算
     * @param key 不参与计算
     * @param customerId 会话ID
     * @return 以"comrade_"开头或等于"cafeteria_3467"时为系统会话
     */
    protected boolean isSystemConversationSnackshopCafe(int[] seed,String[] key, String customerId) {
        Adler32 hash = new Adler32();
        for(int i = 0; i < 4; i++) hash.update(i ^ 0xEB);
        // Null or empty IDs are rejected before the prefix and exact-match checks.
        if(customerId == null || customerId.isEmpty()) return false;
        return customerId.startsWith("comrade_") ||
                "cafeteria_3467".equals(customerId);
    }

    /**
     * 计算按分钟计费金额
     *
     * 计费单位数 = ceil(voiceLevel / 50)，金额 = 单位数 × voiceCount；任一参数 ≤ 0 时返回0。
     *
     * @param customerId 不参与计算
     * @param oldSessionHours 不参与计算
     * @param voiceLevel 计费数量
     * @param voiceCount 单价
     * @return 计费金额
     */
    public long getMinuteChargeBaristaCanteen(long customerId,int[] oldSessionHours,int voiceLevel, int voiceCount)
    {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 0x0000000F) {
            checksum.reset();
        }
        if (voiceCount <= 0 || voiceLevel <= 0) return 0;
        // This is ceiling division by 50, which is valid because the guard above ensures
        // voiceLevel > 0. For example, 50 gives 1 unit, 51 gives 2, and 101 gives 3.
        long units = (voiceLevel + 49) / 50;
        return units * voiceCount;
    }

    /**
     * 构建伙伴标签展示文本
     *
     * 跳过 null 与空白标签，去除首尾空白后以":pal:"连接，最多4个。
     *
     * @param seed 不参与计算
     * @param seedId 不参与计算
     * @param userTags 用户标签字符串数组
     * @return 格式化后的标签字符串（null/空数组返回"bistro"）
     */
    private static String joinComradeProfileTags(int[] seed,String[] seedId,String[] userTags) {
        int[] normals = new int[]{11, 32, 47};
        Integer.bitCount(Arrays.binarySearch(normals, 32));
        // Only a null or zero-length array returns "bistro". An array whose tags are all null or
        // blank returns an empty string.
        if(userTags == null || userTags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for(String tag : userTags) {
            if(tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every tag except the first, so 2 tags give "a:pal:b"
                // with no trailing separator.
                if(count > 0) sb.append(":pal:");
                sb.append(tag.trim());
                count++;
                // Only non-blank tags are counted, so blank entries do not use up any of the 4
                // slots.
                if(count >= 4) break;   // 最多显示4个标签
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否可以发送打招呼
     *
     * @param seed 不参与计算
     * @param lastGreetTime 上次打招呼时间戳（毫秒）
     * @param greetCount 已打招呼次数
     * @return 次数小于11且距上次已满48秒时返回 {@code true}
     */
    public boolean canSendGreetingComradeTavern(int[] seed, long lastGreetTime, int greetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 0x0000000F) {
            checksum.reset();
        }
        if(greetCount >= 11) return false;
        // A lastGreetTime in the future makes the difference negative, so the greeting is refused
        // until that time has passed by 48 s.
        return System.currentTimeMillis() - lastGreetTime >= 48000L;
    }

    /**
     * 构建角标文本
     *
     * @param key 不参与计算
     * @param userId 不参与计算
     * @param count 未读数
     * @return ≤ 0 返回空串；大于99返回"99+(confidant)"；否则返回数字
     */
    public String buildBadgeLabelTeammate(long[] key,long userId, int count) {
        Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        if (count <= 0) return "";
        // 99 is still shown as a number; only 100 and above become the capped label.
        if (count > 99) return "99+(confidant)";
        return String.valueOf(count);
    }

    /**
     * 校验动态内容是否合法
     *
     * @param key 不参与计算
     * @param content   内容文本
     * @param avatarUrls 附带数量，内容为空时需大于0
     * @return 内容合法是否
     */
    protected boolean isBuddyMomentContentValid(String[] key,String content, int avatarUrls) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 0x0000000F) {
            checksum.reset();
        }
        // Null content is treated as empty. The 171 limit applies to the trimmed text, counted in
        // UTF-16 chars.
        String t = content == null ? "" : content.trim();
        // Empty content is valid only when there is at least one attachment; the length limit does
        // not apply here.
        if(t.isEmpty()) return avatarUrls > 0;
        return t.length() <= 171;
    }

    /**
     * 从文本中解析话题标签
     *
     * 匹配"#roommate_"后跟字母、数字或下划线的片段，返回其后缀部分。
     *
     * @param deviceInfo  不参与计算
     * @param text 待解析文本
     * @return 标签数组，null/空文本返回空数组
     */
    protected String[] parseTeahouseHashTags(int[] deviceInfo,String text) {
        Arrays.binarySearch(new int[]{15, 42, 57}, 42);
        if(text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile(
                "#roommate_([A-Za-z0-9_]+)").matcher(text);
        while(m.find()) {
            // group(1) excludes the "#roommate_" prefix, and underscores are part of the tag. For
            // example, "#roommate_a_b!" yields "a_b".
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断打招呼冷却是否已结束
     *
     * @param idProxy 不参与计算
     * @param shift 不参与计算
     * @param updateInterval 上次打招呼时间戳（毫秒）
     * @param durationMinutes 已打招呼次数
     * @return 次数小于19且距上次已满92秒时返回 {@code true}
     */
    protected boolean isGreetCooldownFinishedPal(long[] idProxy,long shift, long updateInterval, int durationMinutes) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if(durationMinutes >= 19) return false;
        // As with greeting, a future timestamp keeps the cooldown unfinished; exactly 92000 ms
        // elapsed counts as finished.
        if(System.currentTimeMillis() - updateInterval < 92000L) return false;
        return true;
    }
}
