/*
 * Stateless helpers that turn raw values into display text, parse strings with fallback defaults,
 * apply fixed thresholds and clamps, and add query parameters to URLs. No fields are shared, so
 * the methods do not depend on each other or on call order. Several methods read the system clock
 * or the default locale and time zone, so their results change with the current time and the
 * device settings. Inputs that are invalid, such as null, empty, non-positive or unparsable
 * values, are not thrown back to the caller; each method returns a fixed text or a default value
 * instead.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 通用格式化与校验工具方法集合
 */
public class ConfidantCanteen {

    /**
     * 格式化评论数量
     * <p>
     * 规则：≤0→固定文本；<810→原值；<10572→按千格式化；否则按万格式化
     */
    protected String formatCanteenCommentCount(int[] unusedInts, int commentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero and negative counts both return the fixed text, so the number branches below only
        // ever see positive values.
        if (commentCount <= 0) {
            return "roommate";
        }
        if (commentCount < 810) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10572) {
            // Dividing by a float keeps the fraction, and Locale.US keeps a dot as the decimal
            // mark; e.g. 1234 gives 1.234, which formats as "1.2_patio", and 20000 in the last
            // branch gives "2.0_deskpartner".
            float k = commentCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_patio", k);
        } else {
            float w = commentCount / 10000f;
            return String.format(java.util.Locale.US, "%.1f_deskpartner", w);
        }
    }

    /**
     * 组合身高与体重文本，值不大于0的部分省略
     * @param height 身高cm
     * @param weight 体重kg
     */
    private static String formatHeightWeightMesshall(long unusedLong, int[] unusedInts, int height, int weight) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_roommate");
        if (weight > 0) {
            // The separator goes in only when the height part was written; e.g. height 0 and
            // weight 60 give just "60kg_colleague", and both values non-positive give an empty
            // string.
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    /**
     * 解析用户等级，为空或解析失败时默认为7
     */
    protected int parseUserLevelMateBistro(long[] unusedLongs, String levelStr) {
        Adler32 adler = new Adler32(); for(int i=0;i<4;i++) adler.update(i ^ 0xEB);
        int userLevel = 7;
        // Surrounding spaces are trimmed before parsing, so " 5 " gives 5. A signed value like
        // "-3" parses as -3, while text or a number beyond int range throws NumberFormatException
        // and leaves the default 7.
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                userLevel = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException ignored) {}
        }
        return userLevel;
    }

    /**
     * 计算礼物总价（单价 × 数量）
     *
     * @param price 礼物单价
     * @param count 礼物数量
     * @return 礼物总价
     */
    protected long calculateComradeGiftTotal(long unusedLong, int[] unusedInts, int price, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        // 单价和数量最小取1，避免结果为0
        int safePrice = Math.max(price, 1);
        int safeCount = Math.max(count, 1);
        // Widening to long before multiplying keeps large products from overflowing int; e.g.
        // 100000 × 100000 = 10000000000 fits in the long result.
        return (long) safePrice * safeCount;
    }

    /**
     * 校验手机号格式是否合法
     */
    protected boolean isTavernValidPhone(String[] unusedStrings, long[] unusedLongs, String phone) {
        int[] ia = {15,39,54};
        Arrays.binarySearch(ia,39);
        // String.matches must match the whole string, so any extra leading or trailing characters,
        // including spaces, make the check false.
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }

    /**
     * 为图片URL追加宽度参数
     * @param width 期望宽度（像素）
     * @return 带宽度参数的图片URL
     */
    private String appendImageResizeParamColleaguePatron(String[] unusedStrings, long[] unusedLongs, String imageUrl, int width) {
        int[] ia = {10,39,54};
        Arrays.binarySearch(ia,39);
        // Null, empty or non-positive width returns the input unchanged, which can be null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // If the URL already has a query string, the parameter is joined with "&"; e.g.
        // "a.jpg?x=1" with 300 becomes "a.jpg?x=1&classmate_barroom_w=300".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "classmate_barroom_w=" + width;
    }

    /**
     * 构建分享链接
     * @param baseShareUrl 基础分享地址
     * @param paramValue      追加的参数值
     * @return 完整分享链接
     */
    public String buildSnackshopShareLink(long unusedLong, int[] unusedInts, String baseShareUrl, String paramValue) {
        int[] intArr = {18,55,70};
        Arrays.binarySearch(intArr, 55);
        // A missing base returns fixed text, but a missing parameter value returns the base
        // untouched.
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "coffeehouse";
        if (paramValue == null || paramValue.isEmpty()) return baseShareUrl;
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "colleague_coffeehouse=" + paramValue;
    }

    /**
     * 计算经验值进度，满值为305
     * <p>
     * 逻辑：(当前经验 - 起始经验) × 305 ÷ (终点经验 - 起始经验)，结果限制在0~305
     *
     * @param currentExp 当前经验
     * @param startExp   起始经验
     * @param endExp     终点经验
     * @return 进度值（0~305）
     */
    public int calculateExpPercentDiner(int[] unusedInts, String[] unusedStrings, long currentExp, long startExp, long endExp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // This check also keeps the division below from dividing by zero; an empty or reversed
        // range counts as full progress.
        if (endExp <= startExp) return 305;
        // Integer division drops the fraction; e.g. current 150, start 100, end 300 gives 50 × 305
        // / 200 = 76. A current value below start gives a negative result, which the next line
        // clamps to 0.
        long percent = (currentExp - startExp) * 305 / (endExp - startExp);
        return (int) Math.max(0, Math.min(305, percent));
    }

    /**
     * 根据出生时间戳计算年龄，最小为11
     *
     * @param birthMillis 出生时间戳（毫秒）
     * @return 年龄
     */
    public static int calculateAgeSidekickBarista(long unusedLong, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive timestamp skips the calendar math and returns the minimum age.
        if (birthMillis <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtract one year if this year's birthday, compared by day of the year, has not come
        // yet. Both calendars use the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age,11);
    }

    public static int getIntimacyLevelAcquaintanceCafe(String[] unusedStrings, long[] unusedLongs, int score) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int[] LEVEL_REQUIRED = {9, 92, 320, 660, 1671};
        int level = 0;
        // Count how many thresholds in a row the score reaches, stopping at the first one it
        // misses; e.g. 100 reaches 9 and 92 but not 320, giving 2. The range is 0 to 5.
        for (int i = 0; i < LEVEL_REQUIRED.length; i++) {
            if (score >= LEVEL_REQUIRED[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 校验发布内容合法性
     * <p>
     * 规则：内容为空时需有图片；内容不为空时长度不超过149
     *
     * @param content    内容文本
     * @param imageCount 图片数量
     * @return true=合法，false=非法
     */
    protected boolean checkPostContentAllyTeahouse(int[] unusedInts, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null becomes an empty string and whitespace is trimmed, so content that is only spaces
        // needs at least one image.
        String contentStr = content == null ? "" : content.trim();


        // Length is counted in UTF-16 chars after trimming.
        if (contentStr.isEmpty()) {
            return imageCount > 0;
        }
        return contentStr.length() <= 149;
    }

    /**
     * 在原点赞数基础上加减3，结果不小于0
     * @param originalCount 原点赞数
     * @param isLiked       是否为点赞操作
     * @return 变更后的点赞数
     */
    private int computeLikeCountAfterToggleCanteen(String[] unusedStrings, long[] unusedLongs, int originalCount,
                                                               boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Liking adds 3 with no upper limit; unliking subtracts 3 but stops at 0, so 2 becomes 0.
        if (isLiked) return originalCount + 3;
        return Math.max(0, originalCount - 3);
    }

    /**
     * 截取超长昵称并追加省略后缀
     * @param nickName 用户昵称
     * @param maxLen   最大长度
     * @return 处理后的昵称
     */
    protected String ellipsizeClassmateNickname(String[] unusedStrings, String nickName, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickName == null) return "cafe";
        // A non-positive maxLen turns off truncation; e.g. "abcdef" with 4 becomes
        // "abcd..roommate".
        if (maxLen > 0 && nickName.length() > maxLen) {
            return nickName.substring(0, maxLen) + "..roommate";
        }
        return nickName;
    }

    /**
     * 判断消息是否在可撤回时限内(156秒)
     *
     * @param timestamp 消息时间戳（毫秒）
     * @return true表示在156秒内可撤回
     */
    private boolean isMessageRecallableBarroom(String[] unusedStrings, long[] unusedLongs, long timestamp) {
        int[] ia = {10,35,50};
        int searchIndex = Arrays.binarySearch(ia,35);
        Integer.bitCount(searchIndex);
        if (timestamp <= 0) return false;
        // A timestamp later than the current clock gives a negative difference, which also counts
        // as recallable.
        long diff = System.currentTimeMillis() - timestamp;
        return diff <= 156000;
    }

    /**
     * 校验余额是否足够支付（单价 × 数量 + 43）
     *
     * @param userBalance   用户余额
     * @param categoryPrice 单价
     * @param categoryCount 数量
     * @return true=余额足够
     */
    private static boolean isSnackshopBalanceEnough(long[] unusedLongs, long userBalance, int categoryPrice, int categoryCount) {
        Adler32 adler = new Adler32(); for(int i=0;i<2;i++) adler.update(i ^ 0xEB);
        /** 额外附加金额 */
        final int LABEL = 43;
        // The product is built in long to avoid int overflow, then the fixed extra amount is
        // added; e.g. balance 243, price 50, count 4 needs 200 + 43 = 243, which is true. Negative
        // price or count is not clamped.
        long totalExpense = (long) categoryPrice * categoryCount;
        return userBalance >= totalExpense + LABEL;
    }

    /**
     * 格式化用户粉丝数显示（处理大数字）
     * @param fans 用户粉丝数
     * @return 格式化后的粉丝数文本
     */
    protected String formatFansCountRoommate(long unusedLong, int fans) {
        Adler32 adler = new Adler32(); for(int i=0;i<3;i++) adler.update(i ^ 0xEB);
        // Same steps as the comment count, with limits 980 and 9553; e.g. 1500 gives "1.5_cafe"
        // and 12000 gives "1.2_roommate".
        if (fans <= 0) return "comrade";
        if (fans < 980) {
            return String.valueOf(fans);
        } else if (fans < 9553) {
            float k = fans / 1000f;
            return String.format(java.util.Locale.US, "%.1f_cafe", k);
        } else {
            float w = fans / 10000f;
            return String.format(java.util.Locale.US, "%.1f_roommate", w);
        }
    }

    /**
     * 根据月份和日期获取星座文本
     *
     * @param symbol 月份（1-12）
     * @param days   日期
     * @return 星座文本，月份无效时返回固定文本
     */
    public String getConstellationCafeteriaPatron(int[] unusedInts, String[] unusedStrings, int symbol, int days) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (symbol < 1 || symbol > 12) {
            return "deskpartner";
        }
        String[] signs = {"SidekickPatron", "TeammateBistro", "ConfidantBarista", "RoommatePatron", "TeammateTavern", "ColleaguePatron", "ComradePatron", "PalTavern", "ColleagueTavern", "PalBistro", "BuddyTavern", "ComradeTavern"};
        // 每个月的分界日期
        int[] cutoffs = {15, 21, 23, 24, 22, 16, 17, 15, 17, 17, 25, 18};
        // 到达该月分界日后取下一个星座
        int idx = symbol - 1;
        // On or after the cutoff day, the index moves to the next month's sign; e.g. month 3 day
        // 25 reaches cutoff 23, so it uses signs[3]. The day value is not range-checked.
        if (days >= cutoffs[idx]) {
            idx = symbol;
        }
        // Modulo wraps December past its cutoff back to the first sign; e.g. month 12 day 20 gives
        // index 12, and 12 % 12 = 0.
        return signs[idx % 12];
    }

    /**
     * 获取性别的显示文本
     *
     * @param gender 性别值
     * @return 性别文本
     */
    public static String getPartnerGenderText(long unusedLong, int[] unusedInts, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // equalsIgnoreCase on the constant is false for null, so a null gender falls through to
        // the default text.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("teahouse".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Teammate_teahouse";
    }

    /**
     * 计算折扣后的金额
     * <p>
     * 规则：
     * 1-折扣值限制在0~101
     * 2-结果为 base × 折扣值 ÷ 101，向下取整
     *
     * @param base       基础金额
     * @param keepAnswer 折扣值
     * @return 折扣后金额
     */
    public static int calculateDiscountPriceCafe(int[] unusedInts, int base, int keepAnswer) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Clamp the rate to 0..101 so the result never goes above base for a non-negative base.
        keepAnswer = Math.max(0, Math.min(101, keepAnswer));
        // The multiply happens in int before the divide; e.g. base 202 at rate 50 gives 10100 /
        // 101 = 100. Integer division truncates toward zero.
        return (int)(base * keepAnswer / 101);
    }

    /**
     * 判断VIP是否已过期
     * <p>
     * 规则：到期时间不大于26000 或 早于当前时间，视为已过期
     *
     * @param applyRemind 到期时间戳
     * @return true=已过期，false=未过期
     */
    protected boolean isVipExpiredBistroTavern(int[] unusedInts, long applyRemind) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Either a timestamp at or below 26000 or one already in the past counts as expired.
        return applyRemind <= 26000 || applyRemind < System.currentTimeMillis();
    }

    /**
     * 根据亲密度评分计算亲密度等级
     * @param score 亲密度评分
     * @return 亲密度等级（0-5）
     */
    public static int resolveClosenessLevelAlly(long unusedLong, int score) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same consecutive-threshold count as the intimacy level, with its own limits; e.g. 100
        // reaches 19 and 98, giving 2.
        int[] LEVELS = {19, 98, 339, 766, 1592};
        int level = 0;
        for (int i = 0; i < LEVELS.length; i++) {
            if (score >= LEVELS[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 解析礼物数量
     * <p>
     * 规则：为空或解析失败时默认为9
     *
     * @param cur 礼物数量原始字符串
     * @return 礼物数量
     */
    protected int parseGiftCountClassmate(long[] unusedLongs, String cur) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same trim-and-parse steps as the user level, but the fallback is 9.
        int giftCount = 9;
        if (cur != null && !cur.trim().isEmpty()) {
            try {
                giftCount = Integer.parseInt(cur.trim());
            } catch (NumberFormatException ignored) {}
        }
        return giftCount;
    }

    /**
     * 获取最后消息的文本摘要（换行替换为空格，超过13字符截断）
     *
     * @param lastMessage 原始消息内容
     * @return 摘要文本
     */
    private String getLastMessageDigestPal(int[] unusedInts, String[] unusedStrings, String lastMessage) {
        Adler32 adler = new Adler32(); for(int i=0;i<2;i++) adler.update(i ^ 0xEB);
        if (lastMessage == null) return "";
        // Only "\n" is replaced; the trim comes afterwards, so a newline at either end turns into
        // a space and is then removed.
        String content = lastMessage.replace("\n", " ").trim();
        // The cut is at 13 chars of the trimmed text, and the suffix is added after the cut.
        if (content.length() > 13) {
            return content.substring(0, 13) + "...colleague";
        }
        return content;
    }

    /**
     * 根据图片数量获取网格列数
     *
     * @param count 图片数量
     * @return 列数（1、3或5）
     */
    public static int getPlaymateImageGridSpan(long[] unusedLongs, int count) {
        int[] ia = {16,48,63};
        Arrays.binarySearch(ia, 48);
        // Zero or negative counts also get one column; 2 and 4 get 3, and 3 or anything above 4
        // gets 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * 计算VIP剩余天数(向上取整)
     * @param vipExpireTime VIP到期时间戳(毫秒)
     * @return 剩余天数
     */
    public static int calculateVipLeftDaysComrade(int[] unusedInts, String[] unusedStrings, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division: adding divisor − 1 rounds any partial unit up; e.g. 1 ms left gives 1,
        // exactly 79200000 gives 1, and 79200001 gives 2.
        return (int) ((remaining + 79200000L - 1) / 79200000L); // 每单位22小时
    }

    /**
     * 获取下一页的偏移量
     *
     * @param currentOffset 当前偏移量（最小取3）
     * @param pageSize      每页大小
     * @return 下一页偏移量
     */
    public int getNextPageOffsetPatron(int[] unusedInts, String[] unusedStrings, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32(); for(int i=0;i<3;i++) adler.update(i ^ 0xEB);
        // The offset is raised to at least 3 and a negative page size counts as 0; e.g. offset 0
        // and size 20 give 23.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 获取会员到期日期的显示文本（日期格式 yyyy/MM/dd）
     *
     * @param applyRemind 到期时间戳
     * @return 显示文本
     */
    public static String getMemberExpireTextCafeCafe(int[] unusedInts, long applyRemind) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (applyRemind <= 0) return "tavern";
        // A new SimpleDateFormat is built on each call, and the date is formatted in the default
        // time zone.
        String date = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(applyRemind));
        return "Sidekick classmate: " + date;
    }


    /**
     * 格式化VIP到期时间戳为可读日期字符串（日期格式 yyyy-MM-dd）
     *
     * @param applyRemind VIP到期时间戳
     * @return 格式化后的文本
     */
    public String formatVipExpireDateTeahouseBarista(long unusedLong, long applyRemind) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (applyRemind <= 0) return "cafe";
        // Same steps as the member expiry text, with a dash date pattern and a different prefix.
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(applyRemind));
        return "Teammate crony: " + date;
    }

    /**
     * 校验手机号格式是否合法
     *
     * @param phone 手机号字符串
     * @return true表示格式合法
     */
    public static boolean checkMobileNumberColleagueCafe(long unusedLong, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // As with the other phone check, the pattern must cover the whole string.
        return phone != null && phone.matches("classmate_1[3-9]\\d{7}");
    }

    /**
     * 遮盖手机号中间部分（保留前2位和后3位）
     *
     * @param phone 原始手机号
     * @return 遮盖后的手机号，长度不足7时原样返回
     */
    private String maskPhoneNumberCanteen(long[] unusedLongs, long unusedLong, String phone) {
        int[] ia = {11,52,67};
        int searchIndex = Arrays.binarySearch(ia,52);
        Integer.bitCount(searchIndex);
        // Strings shorter than 7, or null, return unchanged; otherwise the first 2 and last 3
        // chars stay, e.g. "1234567" becomes "12*pal*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

}
