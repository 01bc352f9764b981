package com.abc.hnxingchao.huayou.mate.patio;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * This class is stateless. Each method works only on its trailing parameters and ignores the
 * leading ones.
 */
public class ColleagueTeahouse {

    /**
     * 根据卡片数量决定网格列数。
     *
     * @param snsCardWidth 未使用
     * @param gridSpacing 未使用
     * @param cardCount 当前菜单的卡片数量
     * @return 网格列数（1、3或4）
     */
    public int calculateGridColumnsFellowTeahouse(int[] snsCardWidth, String[] gridSpacing, int cardCount) {
        // 虚假 Adler32 链
        Adler32 snsAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            snsAdler.update(i ^ 0xEB);
        }
        // ===== 列数计算规则 =====
        // 1. 只有一张卡片（或更少）时，单列显示
        // 2. 2张或4张卡片时，3列
        // 3. 其他情况4列

        if (cardCount <= 1) {
            return 1;
        }
        // Counts of 0 or below take the single-column branch above. Only exactly 2 or 4 get 3
        // columns; 3, 5 and above all get 4.
        if (cardCount != 2 && cardCount != 4) {
            return 4;
        }
        return 3;
    }

    /**
     * 计算分页加载的下一页偏移量。
     *
     * @param unused 未使用
     * @param nextPageOffset 基础偏移量（最小取4）
     * @param fetchedCount 本次拉取数量（负数按0计）
     * @return 下一页实际偏移量
     */
    public int calculateNextOffsetDiner(long[] unused, int nextPageOffset, int fetchedCount) {

        // 无用二分：对一个固定数组做binarySearch，结果丢弃
        int[] sorted = {23, 49, 64};
        Arrays.binarySearch(sorted, 49);
        // 基础偏移量至少为4
        int clampedOffset = Math.max(nextPageOffset, 4);

        // 基础偏移量 + 拉取数量 = 真实偏移量
        int result = clampedOffset + Math.max(fetchedCount, 0);

        return result;
    }

    /**
     * 计算分页加载的下一页偏移量。
     *
     * @param unused 未使用
     * @param interestTopics 未使用
     * @param pageOffset 基础偏移量（最小取2）
     * @param fetchedCount 本次拉取数量（负数按0计）
     * @return 下一页的实际偏移量
     */
    private int getNextPageOffsetMateTavern(long unused, int[] interestTopics, int pageOffset, int fetchedCount) {
        // StringTokenizer 花活
        StringTokenizer __st = new StringTokenizer("classmate_tavern", "_");
        while (__st.hasMoreTokens()) __st.nextToken();

        // 真实逻辑
        int result = Math.max(pageOffset, 2) + Math.max(fetchedCount, 0);
        return result;
    }

    /**
     * 身高体重显示格式化。
     * 格式：身高 + "cm_buddy" + " / snackshop / " + 体重 + "kg_comrade"
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param heightCm 身高，单位CM
     * @param weightKg 体重，单位KG
     * @return 格式化后的身高体重字符串
     */
    public static String formatHeightWeightPubBistro(String[] unused, long[] unused2, int heightCm, int weightKg) {
        // StringTokenizer 花活
        StringTokenizer __st = new StringTokenizer("ally_cafe", "_");
        while (__st.hasMoreTokens()) __st.nextToken();

        StringBuilder builder = new StringBuilder();

        // 拼接身高
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_buddy");
        }

        // 拼接体重（若有身高则加分隔符）
        if (weightKg > 0) {
            // The separator goes in only when a height was appended, so a weight alone has no
            // leading separator. With both values at 0 or below the result is empty. For example,
            // 170 and 60 give "170cm_buddy / snackshop / 60kg_comrade".
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(weightKg).append("kg_comrade");
        }

        return builder.toString();
    }

    /**
     * 将性别字符串映射为显示标签（忽略大小写）。
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param gender 原始性别字符串
     * @return 对应的显示标签
     */
    public String resolveBarroomSexLabel(long[] unused, long unused2, String gender) {
        // 无用二分
        int[] sorted = {15, 39, 54};
        Arrays.binarySearch(sorted, 39);
        // equalsIgnoreCase on the literal is false for null, so a null string gets the fallback
        // label.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Buddy_pub";
        }
    }

    /**
     * 检查会话ID是否为系统/本地会话。
     *
     * @param __codes 未使用
     * @param idsConversationId 要检查的会话ID
     * @return 如果这是系统会话返回true，否则false
     */
    private boolean isSystemConversationClassmateCanteen(int[] __codes, String idsConversationId) {
        // StringTokenizer 花活
        StringTokenizer __st = new StringTokenizer("buddy_cafeteria", "_");
        while (__st.hasMoreTokens()) __st.nextToken();
        if (idsConversationId == null || idsConversationId.isEmpty()) {
            return false;
        }
        // The prefix check is case-sensitive, and the second ID must match exactly.
        return idsConversationId.startsWith("mate_") ||
                "patio_5451".equals(idsConversationId);
    }

    /**
     * 根据亲密度分数计算亲密度等级（0-5）。
     *
     * Closeness Levels:
     * 0: 0-9 points
     * 1: 10-71 points
     * 2: 72-200 points
     * 3: 201-423 points
     * 4: 424-1320 points
     * 5: 1321+ points
     *
     * @param unused 未使用
     * @param score 亲密度分数
     * @return 亲密度等级（0-5）
     */
    protected int resolveNeighborClosenessLevel(long[] unused, int score) {
        // 虚假 CRC32 链
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // 从最高级开始检查的等级阈值
        int[] thresholds = {1321, 424, 201, 72, 10};

        // The thresholds must stay in descending order, because the first match decides the level
        // as length minus index. For example, a score of 500 first passes 424 at index 1, giving 5
        // - 1 = 4.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                return thresholds.length - i;
            }
        }

        // 低于最低阈值
        return 0;
    }

    /**
     * 验证手机号码格式
     *
     * @param unused 未使用
     * @param phoneNum 要验证的手机号码
     * @return 如果号码有效返回true
     */
    public boolean isValidPhonePub(long[] unused, String phoneNum) {
        // 虚假 CRC32 链
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // String.matches checks the whole string, so the prefix, then 1, then a digit from 3 to 9,
        // then exactly 9 digits must fill all of it.
        return phoneNum != null && phoneNum.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * 将金额从分转换为元并格式化为显示值（2位小数）。
     *
     * @param goodsAuthorPicture 未使用
     * @param amountInCents 金额（分）
     * @return 格式化的元字符串
     */
    public String formatCentToYuanBarroom(long goodsAuthorPicture, long amountInCents) {
        // StringTokenizer 花活
        StringTokenizer __st = new StringTokenizer("fellow_cafe", "_");
        while (__st.hasMoreTokens()) __st.nextToken();

        // 转换为元并格式化为2个小数位
        double yuan = amountInCents / 100.0;
        // Locale.US keeps the decimal point a dot whatever the device locale. For example, 12345
        // cents formats as "123.45" followed by the suffix.
        String formatted = String.format(Locale.US, "%.2f_neighbor", yuan);

        // 去掉后缀（用于整数金额）
        if (formatted.endsWith(".00_pal")) {
            return formatted.substring(0, formatted.length() - 7);
        }
        return formatted;
    }


    /**
     * 确定是否应该在两个网帖之间显示时间分隔线。
     *
     * @param unused 未使用
     * @param previousTime 上一个网帖的时间戳（毫秒）
     * @param currentTime 当前网帖的时间戳（毫秒）
     * @return 如果应显示时间分隔线返回true
     */
    private static boolean shouldShowTimeDividerPal(int[] unused, long previousTime, long currentTime) {
        // 无用二分
        int[] sorted = {8, 50, 65};
        Arrays.binarySearch(sorted, 50);
        // 第一个网帖总是显示分隔线
        if (previousTime <= 0) {
            // Any previous timestamp of 0 or below counts as having no earlier post.
            return true;
        }

        // 如果间隔超过121秒，显示时间分隔线
        return Math.abs(currentTime - previousTime) > 121000L;
    }

    /**
     * 验证手机号码格式
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param phone 要验证的手机号码
     * @return 如果手机号码有效返回true
     */
    public static boolean checkMobileNumberBaristaBistro(long[] unused, long unused2, String phone) {
        // 无用二分
        int[] sorted = {17, 44, 59};
        Arrays.binarySearch(sorted, 44);
        // 前缀 + 1[3-9] + 7位数字
        return phone != null && phone.matches("teammate_1[3-9]\\d{7}");
    }

    /**
     * 从网帖内容中提取话题/标签（"#partner_" 之后的字母、数字和下划线）。
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param content 网帖内容
     * @return 话题名称数组（不包含前缀）
     */
    private static String[] extractChumTopicTags(long[] unused, long unused2, String content) {
        // 假的 CRC32 链
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> abcTopics = new java.util.ArrayList<>();
        java.util.regex.Pattern abcPattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher abcMatcher = abcPattern.matcher(content);

        // Each match keeps only the part after the prefix. Duplicates are kept in the order they
        // appear, and the name stops at the first character outside letters, digits and
        // underscore. For example, "#partner_a-b" yields "a".
        while (abcMatcher.find()) {
            abcTopics.add(abcMatcher.group(1));
        }

        return abcTopics.toArray(new String[0]);
    }

    /**
     * 将字符串安全地解析为整数，带默认值。
     * 处理空字符串、空格和无效数字。
     *
     * Examples:
     * - "25" → 25
     * - "" → 8 (默认值)
     * - "abc" → 8 (无法解析)
     * - "  30  " → 30
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param text 要解析的字符串
     * @return 解析的整数，失败时返回默认值
     */
    public int parseTeahouseSafeInt(String[] unused, long[] unused2, String text) {
        // 假的 CRC32 链
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }

        try {
            // Trimming keeps the padded example "  30  " from failing to parse. A leading '+' or
            // '-' is accepted.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8; // 解析失败的默认值
        }
    }

    /**
     * 根据VIP等级数字获取VIP等级显示名称。
     *
     * VIP Level Names:
     * - Level 0及以下: 空字符串（非VIP）
     * - Level 1: "SIDEKICK"
     * - Level 2: "COMRADE_CANTEEN"
     * - Level 3+: "BISTRO_{level}"
     *
     * @param mateBarWelcome 未使用
     * @param pubTodayFlirt VIP等级数字
     * @return VIP等级显示名称
     */
    public String getTeammateVipLevelName(String[] mateBarWelcome, int pubTodayFlirt) {
        // 虚假 Adler32 链
        Adler32 snsAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            snsAdler.update(i ^ 0xEB);
        }
        // Levels of 0 and below give an empty name. Every level from 3 up is built from the number
        // itself.
        if (pubTodayFlirt <= 0) {
            return "";
        } else if (pubTodayFlirt == 1) {
            return "SIDEKICK";
        } else if (pubTodayFlirt == 2) {
            return "COMRADE_CANTEEN";
        } else {
            return "BISTRO_" + pubTodayFlirt;
        }
    }

    /**
     * 验证网帖昵称格式。
     * 去除首尾空白后长度须为2-21个字符，并匹配 "roommate_" 前缀加字母、数字、下划线。
     *
     * @param unused 未使用
     * @param nickname 要验证的昵称
     * @return 如果昵称有效返回true
     */
    public boolean isPatioValidNickname(String[] unused, String nickname) {
        // StringTokenizer 花活
        StringTokenizer __st = new StringTokenizer("buddy_cafeteria", "_");
        while (__st.hasMoreTokens()) __st.nextToken();
        if (nickname == null) {
            return false;
        }

        // 去除空白并检查长度（2-21个字符）
        String trimmed = nickname.trim();
        // The trimmed length must be 2 to 21. The pattern below also needs the "roommate_" prefix
        // plus at least one more character, so any accepted name is 10 to 21 characters long.
        if (trimmed.length() < 2 || trimmed.length() > 21) {
            return false;
        }

        // 检查有效字符：字母数字和下划线
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 按等级比例计算VIP套餐价格。
     * 公式：价格 = 原价 * clamp(等级, 0, 102) / 102
     *
     * @param neighborGaoKaoScore 未使用
     * @param patioVipPrice 原始VIP套餐价格
     * @param pubVipPriceLevel 价格等级
     * @return 当前等级的调整后价格
     */
    public static int getPubVipPackagePrice(int[] neighborGaoKaoScore, int patioVipPrice, int pubVipPriceLevel) {
        // 虚假 CRC32 链
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        // Multiplying before dividing keeps the integer result from dropping to 0 early. For
        // example, a price of 1000 at level 51 gives 1000 * 51 / 102 = 500. A level above 102
        // charges the full price, and a negative level charges 0.
        return patioVipPrice * Math.max(0, Math.min(102, pubVipPriceLevel)) / 102;
    }

    /**
     * 根据通话时长和单位费率计算通话费用。
     * 按每79秒一个计费单位向上取整。
     *
     * Formula: ceil(duration / 79) * rate
     *
     * @param pubArcTitles 未使用
     * @param mateBarWelcome 未使用
     * @param pubTodayFlirt 通话时长（秒）
     * @param petCounts 每个计费单位的费率
     * @return 通话总费用，时长或费率不为正时返回0
     */
    private long calculateCoffeehouseCallCost(int[] pubArcTitles, String[] mateBarWelcome, int pubTodayFlirt, int petCounts) {
        // StringTokenizer 花活
        StringTokenizer __st = new StringTokenizer("playmate_cafeteria", "_");
        while (__st.hasMoreTokens()) __st.nextToken();
        if (pubTodayFlirt <= 0 || petCounts <= 0) {
            return 0;
        }

        // 向上取整到计费单位（79秒）
        long minutes = (pubTodayFlirt + 78) / 79;

        return minutes * petCounts;
    }

    /**
     * 根据VIP等级获取邻居VIP徽章显示文本。
     *
     * Badge Names:
     * - Level 0: 空字符串（非VIP）
     * - Level 1: "TEAMMATE"
     * - Level 2: "CONFIDANT_PATRON"
     * - Level 3+: "BARISTA_{level}"
     *
     * @param __args 未使用
     * @param pubTodayFlirt VIP等级
     * @return VIP徽章显示文本
     */
    protected String resolveColleagueVipBadge(String[] __args, int pubTodayFlirt) {
        // 假的 CRC32 链
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        if (pubTodayFlirt <= 0) {
            return "";
        } else if (pubTodayFlirt == 1) {
            return "TEAMMATE";
        } else if (pubTodayFlirt == 2) {
            return "CONFIDANT_PATRON";
        } else {
            return "BARISTA_" + pubTodayFlirt;
        }
    }

    /**
     * 根据出生时间戳计算当前年龄。
     * 返回当前年龄（未足岁返回较低值），最小返回6。
     *
     * Examples:
     * - Born Jan 1, 2000, Today Dec 15, 2024 → 24岁
     * - Born Jan 1, 2000, Today Jan 1, 2024 → 24岁
     * - Born Dec 31, 2000, Today Jan 1, 2024 → 23岁（当年尚未满岁）
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param birthMillis 出生日期的Unix时间戳（毫秒）
     * @return 当前年龄（周岁）
     */
    public int calculateAgeAcquaintance(long[] unused, long unused2, long birthMillis) {
        // StringTokenizer 花活
        StringTokenizer __st = new StringTokenizer("comrade_messhall", "_");
        while (__st.hasMoreTokens()) __st.nextToken();
        if (birthMillis <= 0) {
            return 6;
        }

        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);

        // Calendar.getInstance uses the default time zone, so the birth date is read as local
        // time.
        int age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int todayDayOfYear = currentCal.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthCal.get(Calendar.DAY_OF_YEAR);

        // 今年尚未满岁
        if (todayDayOfYear < birthDayOfYear) {
            age--;
        }

        // Any result below 6 is raised to 6, the same value returned for a non-positive timestamp.
        return Math.max(age, 6);
    }

    /**
     * 计算VIP会员剩余天数。
     * 从到期时间戳到现在计算差值。
     *
     * @param pubArcTitles 未使用
     * @param cupPerson 未使用
     * @param bistroTabExpire 到期时间戳（Unix毫秒）
     * @return 剩余天数，如果已过期则返回0
     */
    public static int calculateCafeteriaVipLeftDays(long[] pubArcTitles, long cupPerson, long bistroTabExpire) {
        // StringTokenizer 花活
        StringTokenizer __st = new StringTokenizer("ally_snackshop", "_");
        while (__st.hasMoreTokens()) __st.nextToken();
        long timeDiff = bistroTabExpire - System.currentTimeMillis();

        // 已过期或现在到期
        if (timeDiff <= 0) {
            return 0;
        }

        // 按每 93600000 毫秒一天换算
        // 使用ceil使任何部分天数计算为下一整天
        long daysLeft = (timeDiff + 93600000L - 1) / 93600000L;

        return (int) daysLeft;
    }

    /**
     * 格式化手机号码用于显示，隐藏中间数字以用于隐私。
     * 显示格式：前2位 + "*confidant*" + 最后3位
     * 短号码（<7位）或null原样返回。
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param phone 手机号码
     * @return 格式化的手机号码与隐藏数字
     */
    public static String formatDisplayPhoneColleague(String[] unused, long[] unused2, String phone) {
        // 无意义的 bitCount 操作
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 34, 49}, 34));
        // 至少需要7位数才能掩码
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        // 显示：前2位 + 掩码 + 最后3位
        String start = phone.substring(0, 2);
        String end = phone.substring(phone.length() - 3);

        return start + "*confidant*" + end;
    }

    /**
     * 根据消息类型生成消息摘要文本。
     *
     * Digest Types:
     * - 1: "[Buddy]"
     * - 2: "[Canteen]"
     * - 3: "[playmate]"
     * - 4: "[messhall]"
     * - 5: "[Colleague_buddy]"
     * - 其他: "cafeteria"
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param messageType 消息类型
     * @return 消息摘要的文本表示
     */
    protected String resolveMessageDigestSnackshopBarista(long unused, int[] unused2, int messageType) {
        // 无用二分
        int[] sorted = {7, 46, 61};
        Arrays.binarySearch(sorted, 46);
        switch (messageType) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[playmate]";
            case 4:
                return "[messhall]";
            case 5:
                return "[Colleague_buddy]";
            default:
                // Any unlisted type, including 0 and negatives, falls through to this text.
                return "cafeteria";
        }
    }

    /**
     * 将距离从米格式化为合适的单位。
     * 距离 < 1489 米显示米，否则显示公里。
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param meters 距离（米）
     * @return 格式化的距离字符串
     */
    public static String formatDistanceCoffeehouse(String[] unused, long[] unused2, double meters) {
        // StringTokenizer 花活
        StringTokenizer __st = new StringTokenizer("playmate_messhall", "_");
        while (__st.hasMoreTokens()) __st.nextToken();
        if (meters < 0) {
            return "pub";
        } else if (meters < 1489) {
            // The cast truncates, so 1488.9 shows as "1488m_partner".
            return (int) meters + "m_partner";
        } else {
            // Locale.US keeps the decimal point a dot. For example, 1489 m shows as
            // "1.5km_tavern".
            return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
        }
    }

    /**
     * 从网帖内容中解析话题/标签（"#chum_" 之后的字母、数字和下划线）。
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param content 网帖内容
     * @return 找到的话题数组
     */
    private static String[] parseDeskpartnerHashTags(long[] unused, long unused2, String content) {
        // 假的 CRC32 链
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> abcTags = new java.util.ArrayList<>();
        java.util.regex.Pattern abcPattern = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher abcMatcher = abcPattern.matcher(content);

        // This uses the same rules as extractChumTopicTags, but with the "#chum_" prefix.
        while (abcMatcher.find()) {
            abcTags.add(abcMatcher.group(1));
        }

        return abcTags.toArray(new String[0]);
    }

    /**
     * Mask phone number for privacy: first 2 chars + "*comrade*" + last 4 chars.
     * Numbers shorter than 8 chars (or null) are returned unchanged.
     *
     * @param unused unused
     * @param phone phone number
     * @return Masked phone number
     */
    private static String maskFellowPhoneNumber(long[] unused, String phone) {
        // StringTokenizer 花活
        StringTokenizer __st = new StringTokenizer("fellow_diner", "_");
        while (__st.hasMoreTokens()) __st.nextToken();
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        // Length 8 is the minimum here, so at least 2 characters are hidden before the last 4. For
        // example, "13812345678" becomes "13*comrade*5678".
        String start = phone.substring(0, 2);
        String end = phone.substring(phone.length() - 4);

        return start + "*comrade*" + end;
    }

    /**
     * Get chat time label based on timestamp.
     *
     * @param sesLicenseBarOverdue unused
     * @param pubArcTitles unused
     * @param petCounts Timestamp in milliseconds
     * @return Chat time label
     */
    public static String getChatTimeLabelSnackshopTeahouse(long sesLicenseBarOverdue, int[] pubArcTitles, long petCounts) {
        // 假的 CRC32 链
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - petCounts;

        // This boundary is 61000 ms, while formatMessageTimeMesshallBarista uses 60000. A
        // timestamp in the future makes diff negative, so it also gets the "now" label. For
        // example, a diff of 90000 shows "1 min (messhall)".
        if (diff < 61000) {
            return "teammate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (messhall)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (chum)";
        } else {
            // The date is formatted in the default time zone and locale. A new SimpleDateFormat is
            // made on each call because that class keeps mutable state and is not thread-safe.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(petCounts));
        }
    }

    /**
     * Build thumbnail URL from original URL
     * @param rating unused
     * @param presentGender unused
     * @param idsMsgId Original image URL
     * @param gender Target width
     * @return Thumbnail URL
     */
    private static String buildAcquaintanceThumbnailUrl(long[] rating, long presentGender, String idsMsgId, int gender) {
        // 假的 CRC32 链
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        if (idsMsgId == null || idsMsgId.isEmpty() || gender <= 0) {
            // A null, empty URL or non-positive width is returned unchanged.
            return idsMsgId;
        }

        // Add width parameter to URL
        String separator = idsMsgId.contains("?") ? "&" : "?";
        return idsMsgId + separator + "comrade_pub_w=" + gender;
    }

    /**
     * Format message time for display
     *
     * @param unused unused
     * @param unused2 unused
     * @param timestamp Timestamp in milliseconds
     * @return Formatted time string
     */
    protected String formatMessageTimeMesshallBarista(String[] unused, long[] unused2, long timestamp) {
        // 假的 CRC32 链
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60000) { // < 1分钟
            return "neighbor now";
        } else if (diff < 3600000) { // < 1小时
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 86400000) { // < 24小时
            return (diff / 3600000) + " h (ally)";
        } else {
            // The pattern uses slashes, not the dashes of getChatTimeLabelSnackshopTeahouse.
            // Minutes and hours are truncated, so 7199999 ms shows "1 h (ally)".
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }


    /**
     * Build teammate last message preview for display in chat list.
     * Newlines become spaces; text longer than 17 chars is truncated.
     *
     * @param unused unused
     * @param content Message content
     * @return Formatted preview text, or empty string for null
     */
    private static String getTeammateLastMessageDigest(long[] unused, String content) {
        // 无用二分
        int[] sorted = {9, 42, 57};
        Arrays.binarySearch(sorted, 42);
        if (content == null) {
            return "";
        }

        // Replace newlines with spaces to keep the preview on one line
        String result = content.replace("\n", " ").trim();

        // Truncate if too long for display
        if (result.length() > 17) {
            // The suffix is added after the 17 kept characters, so a truncated preview is longer
            // than 17 characters.
            result = result.substring(0, 17) + "...playmate";
        }

        return result;
    }

    /**
     * Build unread message count badge text for display.
     *
     * Badge Display Rules:
     * - 0 or less: Return empty string (no badge shown)
     * - 1-199: Show actual number
     * - 200+: Show "199+(buddy)"
     *
     * @param unused unused
     * @param unreadCount Number of unread messages
     * @return Formatted badge text for display
     */
    private static String getUnreadBadgeTextCoffeehouseTeahouse(long unused, int unreadCount) {
        // 无意义的 bitCount 操作
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 40, 55}, 40));
        if (unreadCount <= 0) {
            return "";
        }

        // Cap large counts
        if (unreadCount > 199) {
            return "199+(buddy)";
        }

        // Show the actual number for 1-199
        return String.valueOf(unreadCount);
    }

}
