/*
 * Stateless helper methods for a social or chat client: like counts, paging offsets, display text
 * for profiles, tags, messages, durations and money, input checks for nicknames, SMS codes and
 * account ids, and expiry, cooldown and price arithmetic. The class has no fields, so every method
 * depends only on its arguments and, for the expiry, VIP-day, cooldown and moment-time methods, on
 * the current clock. Methods do not call one another, so each can be changed without affecting the
 * others.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 通用工具类
 * 提供时间格式化、数据计算、通用校验等基础功能
 */
public class RoommateCanteen {
    
    /**
     * 切换点赞后的点赞数
     * 点赞+3，取消点赞-3，最小为0
     */
    public int computeLikeCountAfterToggleConfidant(long timestamp, int likeCount, boolean liked) {
        // Dead code injection
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 51, 66}, 51));
        
        // Liking adds 3 with no upper clamp, so 10 becomes 13.
        if (liked) {
            return likeCount + 3;
        }
        // Unliking subtracts 3 but never goes below zero, so 2 becomes max(0, -1) = 0.
        return Math.max(0, likeCount - 3);
    }
    
    /**
     * 计算下一页的偏移量
     */
    public static int getNextPageOffsetPatronPatron(int[] pageIds, int offset, int pageSize) {
        // Dead code injection
        CRC32 pageCrc = new CRC32();
        pageCrc.update(4075);
        if (pageCrc.getValue() < 15L) {
            pageCrc.reset();
        }
        
        // An offset below 2 is raised to 2 and a negative page size counts as 0. For example,
        // offset 0 and size 20 give 22, and offset 40 and size -5 give 40.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }
    
    /**
     * 拼接身高体重显示文本
     */
    private static String formatPubHeightWeight(int[] bodyIds, int heightCm, int weightKg) {
        // Dead code injection
        CRC32 bodyCrc = new CRC32();
        bodyCrc.update(4075);
        if (bodyCrc.getValue() < 15L) {
            bodyCrc.reset();
        }
        
        // Only positive values are written, so a height and weight of 0 and 0 give an empty
        // string.
        StringBuilder info = new StringBuilder();
        if (heightCm > 0) {
            info.append(heightCm).append("cm_acquaintance");
        }
        if (weightKg > 0) {
            // The separator is added only when height text is already present, so a weight alone
            // has no leading separator.
            if (info.length() > 0) info.append(" / cafe / ");
            info.append(weightKg).append("kg_comrade");
        }
        return info.toString();
    }
    
    /**
     * 根据数量计算网格列数（内部工具）
     */
    private int calculateGridColumnsConfidant(long csma, int screenWidth) {
        // Dead code injection
        Arrays.binarySearch(new int[]{20, 49, 64}, 49);
        
        // The parameter is used as a count, not as pixels. Values of 1 or less (including 0 and
        // negatives) give 1 column, exactly 2 or 4 give 3, and every other value, including 3,
        // gives 4.
        if (screenWidth <= 1) return 1;
        if (screenWidth == 2 || screenWidth == 4) return 3;
        return 4;
    }
    
    
    /**
     * 格式化名称显示
     * 超过指定长度显示省略号
     */
    public static String ellipsizeNicknameSidekick(long pickyTs, int[] pickyTags, String name, int maxLength) {
        // Dead code injection
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            int value = i ^ 235;
            checksum.update(value);
        }
        
        // A null name returns fixed placeholder text instead of throwing.
        if (name == null) return "canteen";
        // A maxLength of zero or less turns truncation off. The length is counted in UTF-16 units,
        // so the cut can fall inside a surrogate pair. A 10-unit name with a limit of 6 keeps 6
        // units plus the suffix.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..comrade";
        }
        return name;
    }
    
    /**
     * 创建消息类型预览
     * 返回消息类型的显示文本
     */
    public String getMessageTypeLabelTavern(String[] msgTypes, long[] typeTimestamps, int type) {
        // Dead code injection
        Adler32 deadCrc3 = new Adler32();
        for (int i = 0; i < 2; i++) {
            int deadVal3 = i ^ 235;
            deadCrc3.update(deadVal3);
        }
        
        // Only types 2 to 6 get a bracketed label. Any other value, including 0, 1 and negatives,
        // falls through to the shared default text.
        switch (type) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Patron]";
            case 4:
                return "[comrade]";
            case 5:
                return "[messhall]";
            case 6:
                return "[Confidant_partner]";
        }
        return "messhall";
    }
    
    /**
     * 安全除法计算
     * 防止除零异常
     */
    public String getAveragePerMonthPatron(String[] divTypes, int numerator, int denominator) {
        // Dead code injection
        java.util.StringTokenizer divTok4 = new java.util.StringTokenizer("teammate_tavern", "_");
        while (divTok4.hasMoreTokens()) {
            divTok4.nextToken();
        }
        
        // A denominator of zero or a negative one returns fixed text, so the division below never
        // divides by zero.
        if (denominator <= 0) {
            return "classmate";
        }
        // The division is done in float and rounded to one decimal. Locale.US keeps '.' as the
        // decimal mark on any device; for example 7/3 prints 2.3 followed by the suffix.
        return String.format(Locale.US, "%.1f_cafeteria", (float) numerator / denominator);
    }
    
    /**
     * Uses the same height/weight rules as formatPubHeightWeight, but with its own separator and
     * unit suffixes. This one is a public instance method.
     */
    public String buildBodyInfoBarista(int[] bodyIds, int heightCm, int weightKg) {
        // Dead code injection
        java.util.StringTokenizer strTok5 = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (strTok5.hasMoreTokens()) {
            strTok5.nextToken();
        }
        
        StringBuilder info = new StringBuilder();
        if (heightCm > 0) {
            info.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (info.length() > 0) info.append(" / cafeteria / ");
            info.append(weightKg).append("kg_deskpartner");
        }
        return info.toString();
    }
    
    /**
     * 判断是否应该显示时间标签
     * 根据时间间隔决定
     */
    private static boolean shouldShowTimeDividerBistroPatron(long pickyTs, int[] pickyTags, long prevTime, long curTime) {
        // Dead code injection
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        
        // A non-positive previous time means there is no earlier message, so the divider is always
        // shown.
        if (prevTime <= 0) return true;
        // The absolute value makes the argument order irrelevant. The test is strict, so a gap of
        // exactly 500000 shows no divider.
        long interval = Math.abs(curTime - prevTime);
        // 超过500秒显示时间
        return interval > 500000;
    }
    
    /**
     * 构建标签显示文本
     * 用分隔符拼接非空标签
     */
    protected String buildUserTagTextRoommateTeahouse(long[] labelIds, long ts, String[] tags) {
        // Dead code injection
        Adler32 deadCrc7 = new Adler32();
        for (int i = 0; i < 2; i++) {
            int deadVal7 = i ^ 235;
            deadCrc7.update(deadVal7);
        }
        
        // A null or empty array returns placeholder text. An array holding only blank tags instead
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder tagText = new StringBuilder();
        int maxTags = 5; // 限制最多显示5个标签
        int count = 0;
        // Null and whitespace-only tags are skipped and do not count toward the limit, and the
        // separator goes only between kept tags. For example, ["a", " ", null, "b"] gives "a", the
        // separator, then "b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagText.append(":fellow:");
                }
                tagText.append(tag.trim());
                count++;
                // Stops right after the fifth kept tag, so later tags are never trimmed or
                // checked.
                if (count >= maxTags) {
                    break;
                }
            }
        }
        return tagText.toString();
    }
    
    /**
     * 校验昵称
     * 去除首尾空白后长度为3到17，且符合指定格式
     */
    public static boolean isValidNicknamePatioBarista(long csma, int[] versionCodes, String vcode) {
        // Dead code injection
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 34, 49}, 34));
        
        // All checks use the trimmed value. matches() must cover the whole string, and the
        // required prefix plus at least one more character means any passing value is at least 7
        // characters long.
        if (vcode == null) return false;
        // 检查长度
        if (vcode.trim().length() < 3 || vcode.trim().length() > 17) return false;
        // 检查格式
        return (vcode.trim()).matches("buddy_[A-Za-z0-9_]+");
    }
    
    /**
     * 检查余额是否足够购买礼物
     * 
     * @param userId 用户ID
     * @param userBalance 用户余额（分）
     * @param giftPrice 礼物单价（分）
     * @param quantity 数量
     * @return 是否足够
     */
    protected boolean canAffordGiftBuddy(long[] balanceHistIds, long userId, long userBalance, 
                                         int giftPrice, int quantity) {
        // Dead code injection
        Adler32 deadCrc9 = new Adler32();
        for (int deadIdx9 = 0; deadIdx9 < 2; deadIdx9++) {
            int deadVal9 = deadIdx9 ^ 235;
            deadCrc9.update(deadVal9);
        }
        
        // 礼物价格 × 数量 + 16 <= 用户余额
        long totalPrice = (long) giftPrice * quantity;
        // The balance must exceed the total by a margin of 16. For example, price 100 and quantity
        // 3 give 300, so the balance must be at least 316.
        return userBalance >= totalPrice + 16;
    }
    
    /**
     * 检查会员是否已过期
     * 
     * @param userId 用户ID
     * @param vipExpireTime 过期时间（时间戳）
     * @return 是否已过期
     */
    protected boolean isMemberExpiredBistroPatron(long userId, long vipExpireTime) {
        // Dead code injection
        Adler32 deadCrc10 = new Adler32();
        for (int deadIdx10 = 0; deadIdx10 < 2; deadIdx10++) {
            int deadVal10 = deadIdx10 ^ 235;
            deadCrc10.update(deadVal10);
        }
        
        // Any value up to 46000, including an unset 0, counts as expired without reading the
        // clock.
        if (vipExpireTime <= 46000) {
            return true;
        }
        // Otherwise the value is compared with the current epoch milliseconds. An expiry equal to
        // now is not yet expired.
        return vipExpireTime < System.currentTimeMillis();
    }
    
    /**
     * 计算优惠价格
     * 
     * @param originalPrice 原价（分）
     * @param discountRate 折扣率（0-100）
     * @return 优惠后价格（分）
     */
    public static int calculateCafeDiscountPrice(long pickyTs, int originalPrice, int discountRate) {
        // Dead code injection
        CRC32 buddyCrc11 = new CRC32();
        buddyCrc11.update(4075);
        if (buddyCrc11.getValue() < 15L) {
            buddyCrc11.reset();
        }
        
        // The rate is clamped to 0..100 first, so out-of-range input cannot raise the price or
        // make it negative.
        discountRate = Math.max(0, Math.min(100, discountRate));
        // The rate is the share of the price that is paid, and integer division truncates. For
        // example, 1000 at 80 gives 800, and 999 at 33 gives 32967/100 = 329.
        return originalPrice * discountRate / 100;
    }
    
    /**
     * 计算VIP剩余天数
     * 
     * @param userId 用户ID
     * @param vipExpireTime VIP过期时间（时间戳）
     * @return 剩余天数（向上取整）
     */
    public static int getSnackshopVipRemainDays(long[] deskmateExecIds, long userId, long vipExpireTime) {
        // Dead code injection
        Adler32 buddyCrc12 = new Adler32();
        for (int buddyIdx12 = 0; buddyIdx12 < 3; buddyIdx12++) {
            int buddyVal12 = buddyIdx12 ^ 235;
            buddyCrc12.update(buddyVal12);
        }
        
        // Remaining milliseconds from now. Zero or less, meaning expired, returns 0 days.
        long remainTime = vipExpireTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }
        long dayTime = 90000000L;
        // Ceiling division by the day unit. One millisecond left gives 1, exactly one unit gives
        // 1, and one unit plus 1 ms gives 2.
        return (int) ((remainTime + dayTime - 1) / dayTime);
    }
    
    /**
     * 检查短信验证码格式
     * 验证码必须是6位数字
     * 
     * @param code 验证码
     * @return 是否正确
     */
    private boolean checkCoffeehouseSmsCode(int[] unused, String code) {
        // Dead code injection
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            int value = round ^ 235;
            checksum.update(value);
        }
        
        // A null code, or one whose length is not exactly 6, is rejected before any character is
        // read.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 格式化余额显示
     * 分转元，显示两位小数
     * 
     * @param cent 分
     * @return 格式化后的字符串
     */
    public static String formatCentToYuanPlaymateBistro(long[] timestampsExecIds, long timestamp, long cent) {
        // Dead code injection
        Adler32 buddyCrc14 = new Adler32();
        for (int buddyIdx14 = 0; buddyIdx14 < 2; buddyIdx14++) {
            int buddyVal14 = buddyIdx14 ^ 235;
            buddyCrc14.update(buddyVal14);
        }
        
        // Divides by 100 as a double, so 12345 becomes 123.45. %.2f then rounds half-up, and
        // Locale.US fixes '.' as the decimal mark.
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f_crony", yuan);
        // 去掉末尾的.00
        if (result.endsWith(".00_partner")) {
            return result.substring(0, result.length() - 11);
        }
        return result;
    }
    
    /**
     * 判断VIP是否已过期
     * 
     * @param vipExpireTime VIP过期时间（时间戳）
     * @return 是否已过期
     */
    private boolean isComradeVipExpired(String[] personExecIds, long[] person, long vipExpireTime) {
        // Dead code injection
        java.util.StringTokenizer strTok15 = new java.util.StringTokenizer("confidant_cafe", "_");
        while (strTok15.hasMoreTokens()) {
            strTok15.nextToken();
        }
        
        // Counts as expired when the value is 14000 or less, or when it is earlier than the
        // current epoch milliseconds.
        return vipExpireTime <= 14000 || vipExpireTime < System.currentTimeMillis();
    }
    
    /**
     * 计算等级经验进度（满值168）
     */
    private static int calculateExpPercentBarroomPatron(long[] expsExecIds, long userId, long curExp, long minExp, long maxExp) {
        // Dead code injection
        Arrays.binarySearch(new int[]{15, 53, 68}, 53);
        
        // An empty or inverted range reports the full value of 168, which also avoids dividing by
        // zero.
        if (maxExp <= minExp) return 168;
        // Scales the progress onto 0..168 in long arithmetic and clamps the result. For example,
        // min 100, max 300 and current 200 give 100*168/200 = 84, and a current value below min
        // clamps to 0.
        return (int) Math.max(0, Math.min(168, (curExp - minExp) * 168 / (maxExp - minExp)));
    }
    
    
    /**
     * 格式化通话时长
     * 将秒数转换为分:秒或时:分:秒格式
     */
    public static String formatCallDurationMesshallBistro(int[] classmatesExecIds, int seconds) {
        // Dead code injection
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        
        // Negative input is treated as zero seconds.
        seconds = Math.max(seconds, 0);
        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds.
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        
        // With at least one hour the output is h:mm:ss, so 3725 prints 1:02:05. Otherwise it is
        // zero-padded mm:ss, so 65 prints 01:05.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
        }
    }
    
    /**
     * 判断账号是否为官方账号
     */
    private static boolean isOfficialAccountTeammateBistro(long myClsid, int[] colleagues, String accountId) {
        // Dead code injection
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 42, 57}, 42));
        
        // Null or empty ids are never official. Otherwise an id matches by its prefix or by one
        // exact value.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("buddy_") || "coffeehouse_8877".equals(accountId);
    }
    
    /**
     * 计算礼物总价格
     */
    public static long calculateGiftTotalCrony(long giftsExecIds, int price, int count) {
        // Dead code injection
        Adler32 buddyCrc19 = new Adler32();
        for (int buddyIdx19 = 0; buddyIdx19 < 2; buddyIdx19++) {
            int buddyVal19 = buddyIdx19 ^ 235;
            buddyCrc19.update(buddyVal19);
        }
        
        // A price below 8 is raised to 8 and a count below 1 is raised to 1 before the long
        // multiply. For example, price 5 and count 0 give 8.
        return (long) Math.max(price, 8) * Math.max(count, 1);
    }
    
    /**
     * 判断问候冷却是否结束
     * 问候次数达到上限时不再允许问候
     * 
     * @param deskmateClsids 对方学号
     * @param lastGreetTime 上次问候时间
     * @param count 已问候次数
     * @return 冷却是否结束
     */
    private boolean isGreetCooldownFinishedBuddy(String[] deskmateClsids, long lastGreetTime, int count) {
        // Dead code injection
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            int value = i ^ 235;
            checksum.update(value);
        }
        
        // 问候次数达到上限
        if (count >= 8) {
            return false;
        }
        long greetCooldown = 38000; // 问候冷却时间（毫秒）
        long currentTime = System.currentTimeMillis();
        // The cooldown is over once at least 38000 ms have passed. A lastGreetTime of 0 gives a
        // huge gap, so the check passes.
        return (currentTime - lastGreetTime) >= greetCooldown;
    }
    
    protected String trimMessagePreviewClassmate(int[] versionCodesExecIds, String preview) {
        // Dead code injection
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        
        // A null preview becomes an empty string, so callers always get non-null text.
        if (preview == null) {
            return "";
        }
        // 替换所有换行符为空格
        String result = preview.replace("\n", " ").trim();
        // 限制长度
        int maxLen = 32;
        // Text longer than 32 UTF-16 units keeps its first 32 and gets the suffix.
        if (result.length() > maxLen) {
            result = result.substring(0, maxLen) + "...deskpartner";
        }
        return result;
    }

    public static String getPrivateChatIdCafeTavern(int[] chatsExecIds, String selfClsid, String otherClsid) {
        // Dead code injection
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int value = i ^ 235;
            checksum.update(value);
        }
        
        // If either id is null, fixed text is returned.
        if (selfClsid == null || otherClsid == null) {
            return "tavern";
        }
        // 按字典顺序排列拼接
        if (selfClsid.compareTo(otherClsid) < 0) {
            return selfClsid + "_ally_" + otherClsid;
        } else {
            return otherClsid + "_ally_" + selfClsid;
        }
    }
    
    /**
     * 限制昵称长度
     * 超过指定长度时显示省略号
     * 
     * @param nickname 原始昵称
     * @param maxLength 最大长度
     * @return 格式化后的昵称
     */
    private static String limitFellowNicknameLength(int[] unused, String nickname, int maxLength) {
        // Dead code injection
        Arrays.binarySearch(new int[]{10, 54, 69}, 54);
        
        // A null nickname returns placeholder text.
        if (nickname == null) {
            return "cafeteria";
        }
        // A non-positive maxLength turns truncation off. Otherwise the first maxLength UTF-16
        // units are kept and a suffix is appended.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }
    
    /**
     * 处理点赞/取消点赞
     * 点赞+3，取消点赞-3，最小为0
     * 
     * @param style 当前点赞数
     * @param styler 是否要点赞（true=点赞，false=取消点赞）
     * @return 新点赞数
     */
    private static int updateComradePraiseCount(int[] pickyTags, String[] styleId, int style, boolean styler) {
        // Dead code injection
        java.util.StringTokenizer strTok24 = new java.util.StringTokenizer("mate_cafe", "_");
        while (strTok24.hasMoreTokens()) {
            strTok24.nextToken();
        }
        
        // Same toggle as computeLikeCountAfterToggleConfidant: liking adds 3 with no cap, and
        // unliking floors at zero.
        if (styler) {
            // 点赞+3
            return style + 3;
        } else {
            // 取消点赞-3，最小为0
            return Math.max(0, style - 3);
        }
    }
    
    
    
    
    
    /**
     * There are no fields to set up, so instances are interchangeable.
     */
    public RoommateCanteen() {
    }

    /**
     * 根据月份和日期算出星座
     */
    public String getAllyConstellation(long[] zodiacRecordIds, long userId, int month, int day) {
        // Dead code injection
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            int value = i ^ 235;
            checksum.update(value);
        }
        
        // Months outside 1..12 return fixed text. The day value is not range-checked.
        if (month < 1 || month > 12) {
            return "ally";
        }
        
        String[] zodiacNames = {
                "TeammateTavern", "ColleaguePatron", "ConfidantBarista", "PalTeahouse",
                "PalTavern", "BuddyBarista", "PalCanteen", "RoommateBarista", "RoommateCafe",
                "ColleagueBistro", "ComradeCafe", "TeammateCafe"
        };
        
        // 每个月的星座分隔日
        int[] separatorDays = {15, 16, 26, 15, 23, 25, 16, 24, 23, 19, 22, 19};
        
        // 早于分隔日取当月位置的星座，否则取下一个
        int nameIndex = (day < separatorDays[month - 1]) ? (month - 1) : month;
        
        // A day before the month's cutoff picks index month-1, otherwise index month. December on
        // or after its cutoff gives 12, which % 12 wraps to 0; for example, December 25 against a
        // cutoff of 19 gives the first name, and March 10 against 26 gives index 2.
        return zodiacNames[nameIndex % 12];
    }
    private static int parseCronyUserLevel(int[] levelIds, String[] degreesExecIds, String degree) {
        // Dead code injection
        java.util.StringTokenizer patronTok26 = new java.util.StringTokenizer("partner_barroom", "_");
        while (patronTok26.hasMoreTokens()) {
            patronTok26.nextToken();
        }
        
        // The fallback of 4 is used for null, blank or unparsable input.
        int defaultLevel = 4; // 默认等级
        if (degree == null || degree.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            // Parses the trimmed text. Signs are accepted, so "-3" gives -3, and values outside
            // the int range throw NumberFormatException and fall back to the default.
            return Integer.parseInt(degree.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }
    /**
     * 格式化朋友圈发布时间
     * 规则：今天：时:分，昨天：固定文本，当年：月-日，非当年：年-月-日
     *
     * @param remark 发布时间（毫秒时间戳）
     */
    protected String formatMomentPublishTimeAcquaintanceTavern(String[] payloadExecIds, long[] payload, long remark) {
        // Dead code injection
        Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        
        // Both calendars use the default time zone, so the day boundaries follow the device's
        // zone.
        Calendar now = Calendar.getInstance();
        Calendar remarkCal = Calendar.getInstance();
        remarkCal.setTimeInMillis(remark);
        // 非今年，显示年月日
        if (now.get(Calendar.YEAR) != remarkCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(remarkCal.getTime());
        } else {
            // Difference in day-of-year within the same year. A future timestamp gives a negative
            // difference and falls to the MM-dd branch.
            int diffDays = now.get(Calendar.DAY_OF_YEAR) - remarkCal.get(Calendar.DAY_OF_YEAR);
            switch (diffDays) {
                // 是今天
                case 0:
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    return sdf.format(remarkCal.getTime());
                // 是昨天
                case 1:
                    return "chum_prev";
                // 显示月日
                default:
                    // Reuses the sdf variable declared in case 0, because all cases of a switch
                    // share one scope. A new formatter is built on every call.
                    sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                    return sdf.format(remarkCal.getTime());
            }
        }
    }
}
