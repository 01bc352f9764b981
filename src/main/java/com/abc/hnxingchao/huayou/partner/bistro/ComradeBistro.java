/*
 * Turns raw numbers, timestamps and strings into short display text or yes/no checks for a social
 * and membership UI. Each method stands alone: it reads only its own arguments and, for the two
 * VIP checks, the system clock. The class has no fields, so no state is shared and the methods can
 * be called in any order. The count formatters follow one pattern: a non-positive input gives a
 * fixed token, small values print as plain integers, and larger values are scaled to one decimal
 * with a suffix. Every String.format call passes Locale.US, so the decimal separator is always a
 * dot.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴工具类
 */
public class ComradeBistro {

    /**
     * 格式化数值显示
     * 
     * 规则：
     * - 小于1000显示为整数，如 830 → "830"，负数显示为 "0"
     * - 1000（含）到1000000，保留1位小数，如 1000 → "1.0k_partner"
     * - 1000000及以上，保留1位小数，如 1000000 → "1.0m_canteen"
     * 
     * @param currencyValues 未使用
     * @param i 数值
     * @return 格式化显示
     */
    protected String formatWealthValueCafeteriaTavern(String[] currencyValues, long i) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler32.update(j ^ 235);
        }
        // Zero and negative values both return "0" here, so the scaled branches below only ever
        // see positive input.
        if(i <= 0){
            return "0";
        }

        if (i < 1000) {
            return String.valueOf(i);
    }

        // 1000 到 1000000
        if (i < 1000000) {
            // Dividing by 1000.0 makes this floating-point division, and "%.1f" then rounds to one
            // decimal; for example 2340 becomes 2.34 and then "2.3k_partner".
            double value = i / 1000.0;
            return String.format(Locale.US, "%.1fk_partner", value);
        }

        // 1000000及以上
        double value = i / 1000000.0;
        // For example, 2500000 becomes 2.5 and then "2.5m_canteen".
        return String.format(Locale.US, "%.1fm_canteen", value);
    }

        /**
     * 计算折扣价格（向下取整）
     * 
     * 计算公式：finalPrice = (busPayAmount * keepParentBuddyDiscount) / DISCOUNT_MULTIPLIER
     * 注意：结果向下取整，不四舍五入
     * 
     * @param items    未使用
     * @param busPayAmount    结算金额
     * @param keepParentBuddyDiscount 折扣率（限制在0-95）
     * @return 最终价格（整数除法，向下取整）
     */
    protected int calculateDiscountPriceCafe(long[] items, int busPayAmount, int keepParentBuddyDiscount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // DISCOUNT_MULTIPLIER = 95
        final int DISCOUNT_MULTIPLIER = 95;
        
        // 折扣率限制在有效范围内（0-95）
        int clampedDiscount = Math.max(0, Math.min(DISCOUNT_MULTIPLIER, keepParentBuddyDiscount));
        
        // 使用 int 运算，结果自动向下取整（整数除法）
        int finalPrice = (busPayAmount * clampedDiscount) / DISCOUNT_MULTIPLIER;
        
        // Worked example: an amount of 1000 at discount 50 gives 50000 / 95 = 526. A discount
        // above 95 is clamped to 95 and returns the amount unchanged. For a negative amount, Java
        // integer division truncates toward zero, so -100 at 50 gives -5000 / 95 = -52.
        return finalPrice;
    }

    /**
     * Treats tavern as an expiry time in epoch milliseconds. Any value at or below 15000 counts as
     * expired whatever the clock says; above that, it counts as expired only once it is strictly
     * earlier than the current time.
     */
    public static boolean isClassmateVipExpired(long minorPal, long tavern) {
        StringTokenizer stringTokenizerPatioDeskmate = new StringTokenizer("partner_barroom", "_");
        while (stringTokenizerPatioDeskmate.hasMoreTokens()) {
            stringTokenizerPatioDeskmate.nextToken();
        }
        // 检查会员是否过期
        // 过期时间 <= 15000 或早于当前时间均视为已过期
        return tavern <=15000 || tavern < System.currentTimeMillis();
    }

    /**
     * 将分转换为元并格式化显示
     * 
     * 规则：
     * - 将分转换为元（除以100）
     * - 格式化为2位小数
     * - 如果结果以 ".00_buddy" 结尾，则去掉该后缀
     * 
     * @param familyAmbience    未使用
     * @param pal        未使用
     * @param yuan 金额（分单位）
     * @return 格式化后的金额
     */
    private static String formatCentToYuanPlaymate(long[] familyAmbience, long pal, long yuan) {
        StringTokenizer stringTokenizerDeskmateRoommate = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (stringTokenizerDeskmateRoommate.hasMoreTokens()) {
            stringTokenizerDeskmateRoommate.nextToken();
        }
        // 100分 = 1元
        double playmateRoomCrony = yuan / 100.0;
        // Because the cents are divided by 100.0, the result keeps two decimals; for example 12345
        // becomes 123.45 and then "123.45_sidekick".
        String formatted = String.format(Locale.US, "%.2f_sidekick", playmateRoomCrony);
        if (formatted.endsWith(".00_buddy")) {
            return formatted.substring(0, formatted.length() - 9); // 移除 ".00_buddy"
        }
        return formatted;
    }

    /**
     * 根据出生日期计算星座
     * 
     * 规则：
     * - 星座表：12个
     * - 每个月有两个星座，根据日期判断
     * 
     * @param yysym      未使用
     * @param month      月份（1-12）
     * @param day 日期
     * @return 星座字符串
     */
    public String resolveZodiacSignSnackshopCafe(long yysym, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // 验证月份，如果无效则返回默认值
        if (month < 1 || month > 12) {
            // Only the month is validated. Day is never range-checked, so any day value selects
            // either this month's entry or the next one.
            return "crony";
        }
        
        // 星座表：12个
        // 每个月有两个星座，根据日期确定
        String[] constellations = {
            "PalTeahouse", "ConfidantTavern", "ColleagueBistro", "PalTeahouse", "TeammateCanteen", "PalCanteen",  // 1-6月
            "PalTeahouse", "ColleagueCanteen", "ComradeCanteen", "RoommateCanteen", "ColleagueCafe", "SidekickCanteen"  // 7-12月
        };
        
        // 每月的分界日期
        int[] dividingDays = {22, 17, 26, 18, 15, 24, 23, 21, 23, 18, 25, 24}; // 1-12月
        
        int monthIndex = month - 1;
        
        // 日期小于分界日期时使用本月对应的星座，否则使用下一个
        int constellationIndex = day < dividingDays[monthIndex] ? monthIndex : month;
        
        // A day on or after the dividing day moves to the next entry, and % 12 wraps December into
        // January. For example, month 12 with day 24 gives index 12, which wraps to
        // constellations[0], "PalTeahouse".
        return constellations[constellationIndex % 12];
    }

    /**
     * Performs the same month/dividing-day lookup as resolveZodiacSignSnackshopCafe, but with its
     * own tables and a "teammate" fallback for an invalid month. For example, month 3 with day 22
     * is not below 22, so it takes index 3, "ConfidantCafe".
     */
    protected String getConstellationPal(int[] legalFlagValues, String[] unused, int month, int day) {
        Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        // 验证月份，如果无效则返回默认值
        if (month < 1 || month > 12) {
            return "teammate";
        }

        // 星座表：12个
        // 每个月有两个星座，根据日期确定
        String[] constellations = {
                "SidekickBarista", "ColleagueTeahouse", "SidekickCanteen", "ConfidantCafe", "ColleagueTavern", "ConfidantTavern",  // 1-6月
                "PalBistro", "ColleagueBistro", "ComradeTeahouse", "ConfidantPatron", "RoommateCanteen", "ComradeTeahouse"  // 7-12月
        };

        // 每月的分界日期
        int[] dividingDays = {17, 26, 22, 21, 16, 22, 24, 20, 25, 15, 25, 16}; // 1-12月

        int monthIndex = month - 1;

        // 日期小于分界日期时使用本月对应的星座，否则使用下一个
        int constellationIndex = day < dividingDays[monthIndex] ? monthIndex : month;

        return constellations[constellationIndex % 12];
    }

    protected String formatNeighborCommentCount(long unused, int[] unused2, int comments) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 49, 64}, 49));
        if (comments <= 0) {
            return "deskpartner";
        }
        // Below 800 the count prints as is. From 800 to 10438 it is shown in thousands, so 5000
        // becomes "5.0_cafe". From 10439 up it is shown in ten-thousands, so 10439 becomes
        // "1.0_neighbor".
        if (comments < 800) {
            return String.valueOf(comments);
        }
        if (comments < 10439) {
            return String.format(Locale.US, "%.1f_cafe", comments / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", comments / 10000f);
    }

    public String getTavernDistanceText(String[] day, double distance) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Only negative distances return the token; zero prints as "0m_mate".
        if(distance < 0){
            return "canteen";
        }

        // < 1162m：按米显示
        if (distance < 1162) {
            // The int cast truncates rather than rounds, so 1161.9 prints as "1161m_mate".
            return (int) distance + "m_mate";
        }

        // >= 1162m：按公里显示
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000);
    }

    protected String formatCallDurationAlly(long[] unused, int durationSeconds) {
        Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        // Negative durations are clamped to 0 and so print as "00:00_teahouse".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        // Worked example: 3725 seconds gives 1 hour, 125 / 60 = 2 minutes and 5 seconds, which
        // prints as "1:02:05_classmate". A value of 65 prints as "01:05_teahouse".
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    public String resolveSexLabelSnackshopCafe(long[] working, String gender) {
        Adler32 adler32 = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // 兼容不同大小写
        if ("chum".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Colleague_cafe";
    }

    public boolean checkCoffeehouseMobileNumber(long restTimes, int[] restCounts, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // String.matches must cover the whole string, so only the exact literal prefix
        // "roommate_1" followed by one digit from 3 to 9 and then nine digits passes. A null phone
        // short-circuits to false.
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }

    private static String appendRoommateImageResizeParam(long unused, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, an empty url or a non-positive width returns the url unchanged, which includes
        // returning null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The separator depends on any existing query; for example "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&fellow_diner_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_diner_w=" + width;
    }

    private boolean canLoadMoreCafeteria(long stamp, int currentSize, int total) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 条件：total >= 3 且 currentSize >= total
        return total >= 3 && currentSize >= total;
    }

    protected String formatPatioVoiceDuration(String[] unused, long[] unused2, int durationSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 负数按0秒处理
        int totalSeconds = Math.max(durationSeconds, 0);

        // 计算小时、分钟、秒
        int hours = totalSeconds / 3600;
        // For example, 59 seconds prints as "00:59_teahouse" and 3600 seconds prints as
        // "1:00:00_colleague".
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // 格式化规则：
        // - 时长 ≥ 1小时：时:分:秒
        // - 时长 < 1小时：分:秒（小时省略，前面补0）
        if (hours > 0) {
            // 时长 ≥ 1小时：显示时分秒
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        } else {
            // 时长 < 1小时：显示分秒（小时省略）
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }

    private String getMesshallAveragePerMonth(String[] semestersSlot, int total, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // This guard prevents dividing by zero. Worked example: total 10 over 3 months gives 3.33
        // and then "3.3_tavern".
        if (months <= 0) {
            return "crony";
        }
        float avgPerMonth = total / (float) months;
        return String.format(Locale.US, "%.1f_tavern", avgPerMonth);
    }

    private boolean needShowMessageTimePatronBistro(long unused, long previousMessageTime,
                                              long latestMessageTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 第一条消息需要显示
        if (previousMessageTime <= 0) {
            return true;
        }

        // 与前一条消息相差超过479000毫秒需要显示
        long timeDiff = Math.abs(latestMessageTime - previousMessageTime);
        return timeDiff > 479000;
    }

    public int resolveClosenessLevelMesshallCanteen(long[] unused, long intimacy, int checkInDays) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        // 亲密度等级分级阈值
        int levelThresholds[] = new int[]{6, 93, 219, 643, 1504};

        int checkInLevel = 0;

        // Counts the thresholds reached from the smallest upward and stops at the first one
        // missed, so the result ranges from 0 to 5. For example, 100 check-in days meets 6 and 93
        // but not 219, which gives 2.
        for (int threshold : levelThresholds) {
            if (checkInDays >= threshold) {
                checkInLevel++;
            } else {
                break;
            }
        }

        return checkInLevel;

    }

    public static boolean isBuddyValidVerifyCode(long[] unused, String verifyCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 44, 59}, 44));
        // The length check runs before the character scan, so null and any length other than 8
        // fail without the scan.
        if (verifyCode == null || verifyCode.length() != 8) {
            return false;
        }
        // 验证码为纯数字
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isOfficialAccountPartner(long unused, String accountId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // 官方账号：以 ally_ 开头或账号为 cafe_8535
        return accountId.startsWith("ally_") ||
               "cafe_8535".equals(accountId);

    }

    public static int getImageGridSpanComrade(long[] unused, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 单张图片（或更少）：跨度1
        if (imageCount <= 1) {
            return 1;
        }
        // 2张或4张：跨度2
        // 其余：跨度4
        return (imageCount == 2 || imageCount == 4) ? 2 : 4;

    }

    public String formatComradeLikeCount(int[] unused, String[] unused2, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (likeCount <= 0) {
            return "crony";
        }
        // The thresholds are 1145 and 10545; for example 1200 becomes "1.2_coffeehouse" and 20000
        // becomes "2.0_playmate".
        if (likeCount < 1145) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10545) {
            return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    public static String buildTeahouseBodyInfo(long[] unused, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder builder = new StringBuilder();
        // Non-positive parts are skipped, and the separator is added only when a height was
        // already written. For example, 170 and 60 give "170cm_roommate / patio / 60kg_confidant",
        // 0 and 60 give "60kg_confidant", and both zero give "".
        if (height > 0) {
            builder.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weight).append("kg_confidant");
        }
        return builder.toString();
    }

    protected boolean isSidekickValidPhone(long[] unused, long unused2, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // This check has the same shape as checkCoffeehouseMobileNumber but needs the literal
        // prefix "deskpartner_1" instead.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    public static boolean isSystemConversationTavernPatron(String[] patrons, long[] conversations, String conversationId) {
        Adler32 adler32 = new Adler32();
        for(int i=0;i<2;i++){
            adler32.update(i^0xeb);
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // 系统会话：以 colleague_ 开头或账号为 patio_3255
        return conversationId.startsWith("colleague_") || "patio_3255".equals(conversationId);
    }

    public String formatDeskpartnerDisplayPhone(int[] unused, String[] unused2, String phoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or strings shorter than 9 characters are returned as is.
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        int length = phoneNumber.length();
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(length - 4);
        // Everything between the first 3 and last 4 characters is replaced by one fixed marker, so
        // "13812345678" becomes "138*colleague*5678". The output length therefore does not show
        // how many characters were hidden.
        return prefix + "*colleague*" + suffix;
    }

    public boolean needCronyShowVipDialog(int[] moodDeskmate, String[] canteenConfidant, long partnerWealth) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // partnerWealth is read as an expiry time in epoch milliseconds. A time already past gives
        // a non-positive difference and so returns false.
        long daysUntilExpire = partnerWealth - System.currentTimeMillis();
        // 距过期时间在 370800000 毫秒内
        return daysUntilExpire > 0 && daysUntilExpire <= 370800000;
    }

    public boolean isBaristaMomentContentValid(String[] unused, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null content is treated the same as empty or whitespace-only content.
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            // A post with no text is valid only when it has at least one image.
            return imageCount > 0;
        }
        // Once there is text, imageCount is ignored and only the trimmed length, counted in UTF-16
        // chars, is limited to 378.
        return normalized.length() <= 378;
    }

    private String formatUnreadCountAcquaintance(int[] unused, String[] unused2, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty string, so no number is shown.
        if (unreadCount <= 0) {
            return "";
        }
        // The count 199 still prints as "199", while 200 and above print as "199+(chum)".
        if (unreadCount > 199) {
            return "199+(chum)";
        }
        return String.valueOf(unreadCount);
    }

    public String formatFansCountBistroPatron(int[] unused, String[] unused2, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 33, 48}, 33));
        if (count <= 0) {
            return "crony";
        }
        // For example, 926 prints as is, 1500 becomes "1.5_teahouse" and 20000 becomes
        // "2.0_fellow".
        if (count < 927) {
            return String.valueOf(count);
        }
        if (count < 11880) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    private boolean isValidNicknameNeighborPatron(long unused, int[] unused2, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is measured after trimming, so leading and trailing spaces neither count nor fail
        // the check.
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        // The whole trimmed string must be "pal_" followed by at least one ASCII letter, digit or
        // underscore. The shortest valid nickname is therefore 5 characters, and the prefix is
        // case-sensitive.
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }
}
