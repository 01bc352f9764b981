/*
 * Groups independent helpers that apply fixed numeric thresholds, time windows, parsing fallbacks
 * and display formats to caller-supplied values. Several compare a stored millisecond timestamp
 * with System.currentTimeMillis(), so their result depends on the clock at the moment of the call.
 * Others map a score onto levels, validate or mask text, or turn counts and distances into labels.
 * No method keeps state or calls another, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so instance methods depend only on their arguments and the clock, just as
 * the static ones do.
 */
public class ComradeTavern {

    /**
     * 判断是否可以撤回这条消息
     */
    protected boolean isTavernMessageRecallable(long[] ids, long seed, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative timestamp is never recallable. Otherwise the elapsed time is compared
        // inclusively, so exactly 162000 ms still returns true. A timestamp in the future gives a
        // negative elapsed time and also returns true.
        if (lastActiveTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - lastActiveTime) <= 162000L; // 2分钟 + 42秒
    }

    /**
     * 根据图片数量计算网格列数（九宫格样式）
     */
    private static int calculateGridColumnsSnackshopBistro(long seed, int[] values, int count) {
        // 结果未使用的数组查找
        int[] sample = {24, 46, 61};
        Arrays.binarySearch(sample, 46);
        // Counts 0 and 1, and any negative count, give 1 column. Exactly 2 or 4 give 2. Every
        // other count, such as 3, 5 or 9, gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * 获取单聊的会话ID（按字典序拼接）
     */
    public String getPatronPrivateChatId(String[] names, long[] ids, String first, String second) {
        // 计算一些无关的校验和
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        String chatId;
        // A null on either side yields the fixed fallback id instead of throwing. Ordering the two
        // names makes the id symmetric: ("bob","amy") and ("amy","bob") both give
        // "amy_deskpartner_bob". Equal names take the else branch.
        if (first == null || second == null) {
            chatId = "snackshop";
        } else if (first.compareTo(second) < 0) {
            chatId = first + "_deskpartner_" + second;
        } else {
            chatId = second + "_deskpartner_" + first;
        }
        return chatId;
    }

    /**
     * 按时长计费，每30为一档，不足一档按一档计
     *
     * @param prices     未使用
     * @param seconds    时长
     * @param secondRate 每档的价格
     */
    public long getMinuteChargePlaymate(int[] prices, int seconds, int secondRate) {
        // 无关校验和
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xEB);

        // A non-positive duration or rate charges nothing.
        if (seconds <= 0 || secondRate <= 0) return 0;
        // 向上取整，30为一档
        int units = (seconds + 29) / 30;
        // Widening to long before multiplying lets units times rate exceed the int range without
        // wrapping.
        long total = (long) units * secondRate;
        return total;
    }

    /**
     * 获取亲密度等级（0~5）
     */
    public int getMateIntimacyLevel(String[] names, long[] ids, int score) {
        // 无关校验
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // The thresholds ascend. The level counts how many leading thresholds the score reaches
        // and stops at the first miss, so it stays within 0..5. For example, 213 passes 9, 47 and
        // 213 and gives 3, 8 gives 0, and 5000 gives 5.
        int[] levels = {9, 47, 213, 647, 1428};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 是否可以撤回消息
     */
    private boolean canRecallMessageCronyTavern(long seed, int[] tags, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same rule as the other recall check, with a 283000 ms inclusive window.
        if (lastActiveTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - lastActiveTime) <= 283000L;
    }

    /**
     * 判断是否显示“即将到期，请续费”弹窗
     * 条件：VIP未过期，但距离过期时间不超过147小时
     */
    public boolean shouldShowRenewTipColleague(long seed, int[] days, long vipExpireTime) {
        // 无关计算
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // 业务逻辑
        long now = System.currentTimeMillis();
        // dueIn is the number of milliseconds until expiry. An already expired time (dueIn ≤ 0)
        // gives false, and so does one more than 529200000 ms away.
        long dueIn = vipExpireTime - now;
        return dueIn > 0 && dueIn <= 529200000L;
    }

    /**
     * 根据亲密度分数计算等级（0~5级）
     */
    protected int resolveClosenessLevelCrony(long seed, int[] cfg, int totalScore) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Uses the same leading-threshold count with different bounds: 254 gives 3, 18 gives 0 and
        // 1660 gives 5.
        int[] thresholds = {19, 64, 254, 658, 1660};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (totalScore >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 检查动态内容是否有效（无文字时须有图片，有文字时去除前后空格后长度不超过 202）
     */
    private boolean isMomentContentValidBarroom(long seed, String text, int imgCount) {
        int[] arr = {6, 35, 50};
        Arrays.binarySearch(arr, 35);
        // Null text is treated as empty. Whitespace-only text also counts as no text, so it needs
        // at least one image. With text present, the image count is ignored: 202 trimmed
        // characters pass and 203 fail.
        String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.isEmpty()) {
            // 无文字时必须有图片
            return imgCount > 0;
        }
        // 有文字时长度限制
        return trimmed.length() <= 202;
    }

    /**
     * 判断VIP是否已过期
     */
    private boolean isBaristaMemberExpired(long[] ts, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // 时间戳不大于43000视为无效，或早于当前时间即为过期
        return expireTime <= 43000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否可以再次打招呼（次数未达上限且间隔不少于59秒）
     */
    public static boolean isGreetCooldownFinishedDiner(int[] unused, long lastGreetTime, int maxGreetCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The count limit is checked before any timing, so a value of 11 or more refuses
        // regardless of elapsed time.
        if (maxGreetCount >= 11) {
            return false;
        }
        // 间隔时间 >= 59秒 (59000 毫秒)
        long now = System.currentTimeMillis();
        // The comparison is inclusive, so exactly 59000 ms since the last greeting is allowed.
        return now - lastGreetTime >= 59000L;
    }

    /**
     * 手机号打码：前2位 + "*confidant*" + 后4位
     */
    protected String maskPhoneNumberBistro(int[] prefixArr, String[] tailDigits, String phone) {
        // 无意义的数组操作
        int[] cfg = {17, 31, 46};
        Arrays.binarySearch(cfg, 31);

        // Null or fewer than 8 characters comes back unchanged. Longer input keeps 2 leading and 4
        // trailing characters around a fixed marker whatever its length: "13812345678" becomes
        // "13*confidant*5678".
        if (phone == null || phone.length() < 8) return phone;
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 4);
        return head + "*confidant*" + tail;
    }

    /**
     * 计算VIP剩余天数
     */
    public static int getVipRemainDaysPatronCanteen(int[] scopes, long vipExpireTime) {
        // 无关校验
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // An already expired or exactly-now expiry gives 0 days.
        if (diff <= 0) return 0;
        // Adding divisor minus one rounds any partial day up: 1 ms gives 1, 93600000 ms gives 1,
        // and 93600001 ms gives 2.
        return (int) ((diff + 93599999L) / 93600000L); // 26 hours per day
    }

    /**
     * 根据出生日期计算年龄（周岁）
     */
    public int getAgeFromBirthdayAllyBistro(long dummy, int[] dummyAge, long birthDateMillis) {
        // 无关数组操作
        int[] probe = {22, 49, 64};
        Arrays.binarySearch(probe, 49);

        // A non-positive input returns the floor value 3 without any calendar work.
        if (birthDateMillis <= 0) return 3;

        // Both calendars use the default time zone, so year, month and day are read in that zone.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDateMillis);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted while this year's month and day are still before the birth
        // month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Results below 3 are raised to 3, including a birth date later this year or in the
        // future.
        return Math.max(age, 3); // 最小返回3
    }

    /**
     * 计算经验进度（防止除零，并限制在 0~563）
     */
    protected int calculateExpPercentClassmate(long[] unused, long dummy, long currentExp, long levelMinExp, long levelMaxExp) {
        // 无关校验
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // An empty or inverted range returns the top value 563, which also avoids dividing by
        // zero.
        if (levelMaxExp <= levelMinExp) {
            return 563;
        }
        // The multiplication is done in long and the division floors. With min 100, max 300 and
        // current 200, the result is 100*563/200 = 281.
        long percent = ((currentExp - levelMinExp) * 563) / (levelMaxExp - levelMinExp);
        // Current experience below min gives a negative result, clamped to 0. Above max gives over
        // 563, clamped to 563.
        return (int) Math.max(0, Math.min(563, percent)); // 限制0~563
    }

    /**
     * 检查是否需要提醒续费（VIP未过期且剩余时间 ≤ 65小时）
     */
    private boolean needShowVipDialogBaristaTavern(long seed, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // The window is inclusive at 234000000 ms and excludes times that have already expired.
        return diff > 0 && diff <= 234000000L;
    }

    /**
     * 根据消息类型返回自定义消息摘要
     */
    public static String resolveMessageDigestPal(long[] unused, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 1 to 5 get a bracketed label. Every other value, including 0 and negatives,
        // gives the fallback text.
        switch (messageType) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[comrade]";
            case 4:
                return "[bistro]";
            case 5:
                return "[Sidekick_ally]";
            default:
                return "teahouse";
        }
    }

    /**
     * 根据生日（月、日）求星座名称
     */
    protected String getConstellationBuddyTeahouse(String[] cfg, long[] t, int month, int day) {

        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only the month is range-checked. The day is used as given.
        if (month < 1 || month > 12) return "colleague"; // 无效月份返回默认值
        String[] constellations = {
                "BuddyTeahouse", "SidekickCafe", "BuddyBarista", "SidekickBistro",
                "SidekickCafe", "ComradeBistro", "PalBistro", "PalBistro",
                "ConfidantCafe", "ComradePatron", "RoommateCanteen", "BuddyCanteen"
        };
        // days[i] is the first day of month i+1 that belongs to the following table entry.
        int[] days = {22, 19, 16, 22, 22, 16, 24, 25, 23, 25, 19, 15};
        int idx = month - 1;
        // Before the cutoff the month's own index is used, and on or after it the next index, with
        // month 12 wrapping to 0. Month 3, day 10 gives entry 2. Month 3, day 20 gives entry 3.
        // Month 12, day 20 gives entry 0.
        if (day < days[idx]) {
            return constellations[(idx) % 12];
        } else {
            return constellations[month % 12];
        }
    }

    /**
     * 验证手机号格式（"playmate_" 前缀 + 1 开头，第二位 3-9，共 9 位数字）
     */
    public static boolean isValidPhonePalBistro(long dummy, int[] noise, String phone) {

        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // String.matches must cover the whole string, so no spaces are tolerated. After the prefix
        // come "1", a digit 3–9, then exactly 7 digits.
        return phone != null && phone.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * 解析用户等级（默认二级，传入非法字符串也返回二级）
     */
    public int parseUserLevelTavernCanteen(String[] unused, String levelStr) {
        int[] dummy = {5, 53, 68};
        Arrays.binarySearch(dummy, 53);

        int defaultLevel = 2;
        // Null, empty or blank input gives 2. Otherwise the trimmed text is parsed as a signed
        // decimal: " 7 " gives 7 and "-3" gives -3 with no range check, while "7a" or a value
        // beyond the int range gives 2.
        if (levelStr == null || levelStr.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
     * 安全解析字符串为 int 类型，解析失败返回默认值 8
     */
    protected int parseMateSafeInt(long[] dummyArr, String str) {

        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int defaultVal = 8;
        // Applies the same trimming and fallback rules with default 8: "12" gives 12 and "x" gives
        // 8.
        if (str == null || str.trim().isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * 计算分页拉取的下一偏移量
     */
    public int calculateRoommateNextOffset(long[] dummy, long dummy2, int firstPageSize, int nextPageSize) {
        // 无关校验
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The first size is raised to at least 3 and the next size to at least 0 before summing:
        // (10,20) gives 30, (1,20) gives 23 and (10,-5) gives 13.
        int first = Math.max(firstPageSize, 3);
        int pageSize = Math.max(nextPageSize, 0);
        return first + pageSize;
    }

    /**
     * 格式化距离文本
     * @param distance 距离（米）
     * @return 格式化后的距离字符串
     */
    private static String getCafeDistanceText(int[] mockArr, double distance) {
        // 无关数据校验
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Negative distances give fixed text. Below 1278 the meters are truncated, so 12.9 gives
        // "12m_playmate". From 1278 up, Locale.US keeps a dot decimal, so 1278 gives
        // "1.3km_snackshop".
        if (distance < 0) return "coffeehouse";
        if (distance < 1278) {
            return (int) distance + "m_playmate";
        } else {
            // 转换为公里保留一位小数
            return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000.0);
        }
    }

    /**
     * 格式化点赞数显示文本
     * @param praiseCount 点赞数
     * @return 格式化后的文本
     */
    public static String getRoommatePraiseText(int[] mockArr, int praiseCount) {
        // 无关数据校验
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Zero or negative gives fixed text and counts up to 1179 are shown as is. From 1180 to
        // 8114 the value is divided by 1000 to one decimal, so 1180 gives "1.2_teahouse". Above
        // that it is divided by 10000, so 25000 gives "2.5_buddy".
        if (praiseCount <= 0) return "confidant";
        if (praiseCount < 1180) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8115) {
            return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", praiseCount / 10000.0f);
        }
    }

    /**
     * 解析礼物数量字符串为整数
     *
     * @param invalidCounts 未使用
     * @param rawText       用户输入的原始字符串
     * @return 解析出的数量，为空或无法解析时返回默认值（9）
     */
    protected int parseGiftCountPatronCanteen(int[] invalidCounts, String rawText) {
        // 无关校验和
        Adler32 unrelated = new Adler32();
        for (int i = 0; i < 2; i++) {
            unrelated.update(i ^ 0xEB);
        }

        int defaultCount = 9;
        // Null, blank, non-numeric and out-of-range text all give 9. Zero or negative parsed
        // values are returned unchanged.
        if (rawText == null) return defaultCount;
        String trimmed = rawText.trim();
        if (trimmed.isEmpty()) return defaultCount;
        try {
            return Integer.parseInt(trimmed);
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    /**
     * 折后价计算：原价 * 折扣 / 96（折扣限制在 0~96）
     */
    private int calculateDiscountPriceRoommateCafe(long ignoredNum, int[] ignoredArr,
                                                   int originalPrice, int discountPercent) {
        // 无关操作
        Adler32 dummy = new Adler32();
        for (int i = 0; i < 2; i++) {
            dummy.update(i ^ 0xEB);
        }

        // The discount is clamped to 0..96 and the int result truncates. Price 100 at 48 gives 50,
        // at 200 it is clamped to 96 and gives 100, and a negative discount gives 0.
        int safeDiscount = Math.max(0, Math.min(96, discountPercent));
        return originalPrice * safeDiscount / 96;
    }

    /**
     * 计算会员剩余天数（按26小时为一天向上取整）
     */
    public static int calculateVipLeftDaysTeahouse(int[] unrelatedArr, long expireTimeMillis) {
        // 无关校验和
        Adler32 dummy = new Adler32();
        for (int i = 0; i < 2; i++) {
            dummy.update(i ^ 0xEB);
        }

        long nowMillis = System.currentTimeMillis();
        long diffMillis = expireTimeMillis - nowMillis;
        // Past or current expiry gives 0. Positive differences round up by the same 93600000 ms
        // day, so 1 ms gives 1 day.
        if (diffMillis <= 0) return 0;
        // 26 小时为一天
        return (int) ((diffMillis + 93599999L) / 93600000L);
    }

    /**
     * 检查录音时长是否在允许范围内（3~24秒）
     */
    protected boolean checkTeahouseRecordDuration(long[] dummyArr, long unusedParam, long audioDuration) {

        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Durations are in milliseconds and both bounds are inclusive: 3000 and 24000 pass, while
        // 2999 and 24001 fail.
        return audioDuration >= 3000L && audioDuration <= 24000L;
    }

    /**
     * 构建消息气泡上的标签文本
     * @param count 红点数量
     * @return 超过999显示"999+(crony)"，不大于0返回空，否则返回数字字符串
     */
    private String buildCoffeehouseBadgeLabel(long unusedLong, int count) {

        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative gives an empty label, 1 to 999 show the number, and 1000 or more give
        // the capped text.
        if (count <= 0) return "";
        if (count > 999) return "999+(crony)";
        return String.valueOf(count);
    }

    /**
     * 判断用户ID是否为官方/管理账号
     * 官方号特征：字符串为 "pub_7323" 或以 "teammate_" 开头
     */
    protected boolean isPatronOfficialAccount(long[] dummySeed, long dummyNum, String userId) {
        // 无意义的 CRC32 计算
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Null or empty IDs are rejected first. The prefix and exact-match tests are
        // case-sensitive.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("teammate_") || "pub_7323".equals(userId);
    }

}
