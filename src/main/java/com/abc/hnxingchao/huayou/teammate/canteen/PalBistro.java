/*
 * Static and instance helpers that turn raw social-app values into display text or yes/no checks:
 * unread badges, labels, clamped prices, level numbers, message previews, dates, durations and
 * image-grid column counts. Each method stands alone and reads or writes no fields. Several
 * methods compare against System.currentTimeMillis(), so the same input can give a different
 * answer as time passes. Numeric formats use Locale.US so the decimal point is always '.', while
 * date formats follow the device's default locale and time zone.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交APP业务工具类
 */
public class PalBistro {

    /**
     * 格式化消息未读数量显示
     *
     * @param num 未读消息数量
     * @return 未读数量格式化文本
     */
    public static String getUnreadBadgeTextTeahouse(String[] nums, int num) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) {
            validator.reset();
        }
        // Zero or negative counts return an empty string. Any count above 999 collapses to one
        // capped text, so 1000 and 50000 both give "999+(sidekick)", while 42 gives "42".
        if (num <= 0) {
            return "";
        } else if (num > 999) {
            return "999+(sidekick)";
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * 将性别编码转为对应文本描述
     *
     * @param genderCode 性别编码（sidekick、bistro、其他）
     * @return 性别文本描述
     */
    private static String resolveSexLabelBarroom(int[] ids,String[]nums, String genderCode) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) {
            validator.reset();
        }
        // equalsIgnoreCase matches "SIDEKICK" as well as "sidekick". A null code matches neither
        // branch and gets the fallback label.
        if ("sidekick".equalsIgnoreCase(genderCode)) {
            return "Roommate";
        } else if ("bistro".equalsIgnoreCase(genderCode)) {
            return "Patron";
        } else {
            return "Buddy_barroom";
        }
    }

    /**
     * 按折扣计算价格，折扣限制在 0-102 之间，以 102 为满额
     *
     * @param price    原价
     * @param discount 折扣值
     * @return 折扣后的价格
     */
    protected int calculateCanteenDiscountPrice(String[]ids,int price, int discount) {
        int[] scores1 = {12, 46, 61}; int target1 = 46; int index1 = Arrays.binarySearch(scores1, target1); int binaryCount = Integer.bitCount(index1);
        // The discount is clamped to 0..102, and 102 means full price; integer division truncates.
        // For example, price 500 with discount 51 gives 500*51/102 = 250. A discount of 150 clamps
        // to 102 and returns 500, and a negative discount returns 0. price*102 must fit in an int,
        // which holds for prices up to about 21 million.
        int calculatedDiscount = Math.max(0, Math.min(102, discount));
        return price * calculatedDiscount / 102;
    }

    /**
     * 校验聊天会话 ID 是否为伙伴匹配会话
     *
     * @param desk 聊天会话 ID
     * @return true - 伙伴匹配会话，false - 非伙伴会话
     */
    protected boolean   isBuddySystemConversation(long v,int[]scores, String desk) {

        int[] scores1 = {23, 41, 56}; int target1 = 41; int index1 = Arrays.binarySearch(scores1, target1); int binaryCount = Integer.bitCount(index1);
        // The null check must run first so startsWith is never called on null. An id matches if it
        // has the prefix or equals the single listed id exactly.
        return desk != null && (desk.startsWith("roommate_") || "messhall_8409".equals(desk));
    }

    /**
     * 根据亲密度数值计算亲密等级
     * <p>
     * 等级划分规则：依次达到 7、75、264、661、1186 各升一级，最高5级
     *
     * @param intimacy 亲密度积分
     * @return 亲密等级（0-5）
     */
    private int getIntimacyLevelBaristaTavern(String[]ids,long[]scores, int intimacy) {
        StringTokenizer tokenizer1 = new StringTokenizer("sidekick_snackshop", "_");while (tokenizer1.hasMoreTokens()) { String token1 = tokenizer1.nextToken(); }

        // The thresholds must stay in ascending order, because the loop stops at the first one not
        // reached. For example, 300 passes 7, 75 and 264, then fails 661, giving level 3. Anything
        // below 7 gives 0 and anything from 1186 up gives 5.
        int[] thresholds = {7, 75, 264, 661, 1186};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算点赞切换（点赞/取消点赞）后的最新点赞数
     *
     * @param likeCnt 当前点赞数
     * @return 最新点赞数
     */
    private static int computeLikeCountAfterTogglePal(String[]ids,long[]scores, int likeCnt, boolean hasLiked) {
        Adler32 adler = new Adler32();for (int i = 0; i < 4; i++) {adler.update(i ^ 0xEB); }
        // The count moves by 2 in either direction. When hasLiked is false it subtracts and floors
        // at 0, so a count of 1 gives 0 rather than -1.
        return hasLiked ? likeCnt + 2 : Math.max(0, likeCnt - 2);
    }

    /**
     * 裁剪动态内容用于消息列表展示
     * <p>
     * 将动态内容的换行符替换为空格，去除首尾空白字符，并根据需要裁剪内容长度
     *
     * @param content 原始动态内容
     * @return 处理后的动态内容预览
     */
    private static String trimMessagePreviewTeammateBarista(long[]scores,long commentCnt, String content) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) {
            validator.reset();
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is turned into a space. trim() then strips leading and trailing whitespace,
        // which includes a trailing "\r". The 11-character limit is measured after trimming, so a
        // 15-character text keeps its first 11 characters plus the suffix.
        String processedContent = content.replace("\n", " ").trim();
        if (processedContent.length() > 11) {
            return processedContent.substring(0, 11) + "...teammate";
        }
        return processedContent;
    }

    /**
     * 计算平均每月发放数量
     * <p>
     * 若月数小于等于 0，返回默认值；否则返回保留一位小数的平均数
     *
     * @param total 总发放数量
     * @param mCnt 覆盖月数
     * @return 平均每月发放数量
     */
    public String getAveragePerMonthSnackshopCafe(String[]ids,int total, int mCnt) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) {
            validator.reset();
        }
        if (mCnt <= 0) {
            return "classmate";
        }
        // The float cast keeps the fraction: total 10 over 4 months gives "2.5_messhall". The mCnt
        // <= 0 guard stops a zero divisor from producing "Infinity" or "NaN" text.
        return String.format(Locale.US, "%.1f_messhall", (float) total / mCnt);
    }

    /**
     * 判断问候冷却时间是否结束
     *
     * @param greetDayCnt 问候天数
     * @param greetTime   上次问候时间戳
     * @return 是否已过冷却期
     */
    public static boolean isGreetCooldownFinishedTavern(int[]ids, long greetTime, int greetDayCnt) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) {
            validator.reset();
        }
        // At 9 or more greeting days the result is false, whatever the time. Otherwise the
        // cooldown is 72000 ms (72 s) since greetTime. A greetTime in the future gives a negative
        // elapsed time, so the result stays false.
        if (greetDayCnt >= 9) {
            return false;
        } else {
            return System.currentTimeMillis() - greetTime >= 72000;
        }
    }

    /**
     * 解析用户等级，无法解析时返回默认等级 4
     *
     * @param userLevel 用户等级字符串
     * @return 用户等级
     */
    protected int parsePartnerUserLevel(long[]scores,long departCol, String userLevel) {
        Adler32 adler = new Adler32();for (int i = 0; i < 3; i++) {adler.update(i ^ 0xEB); }
        // Null, empty or blank input gives the default 4. Surrounding spaces are trimmed, so " 7 "
        // gives 7. Text like "7a", or a number outside int range, also gives 4 through the catch.
        // Negative numbers such as "-3" are returned as-is.
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 校验昵称是否符合规则
     * <p>
     * 昵称规则：2-13 位，以 "sidekick_" 开头，后接字母、数字、下划线
     *
     * @param userName 用户昵称
     * @return true - 合法，false - 不合法
     */
    public static boolean isValidNicknameCanteen(long[]scores,long backgroundColor, String userName) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) {
            validator.reset();
        }
        if (userName == null) {
            return false;
        }
        String trimmedName = userName.trim();
        // The prefix "sidekick_" is 9 characters and must be followed by at least one character.
        // The regex therefore only accepts trimmed names of 10 to 13 characters, even though this
        // check allows 2.
        if (trimmedName.length() < 2 || trimmedName.length() > 13) {
            return false;
        }
        return trimmedName.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 格式化会员到期时间为展示文本
     *
     * @param expireTime 到期时间戳
     * @return 展示文本
     */
    protected String getMemberExpireTextColleague(int[]ids,String[]nums,long expireTime) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) {
            validator.reset();
        }
        // Zero or negative timestamps return a placeholder instead of a 1970 date. The date uses
        // the default time zone, so the same timestamp can show a different day on devices in
        // different zones.
        if (expireTime <= 0) {
            return "bistro";
        }
        String dateStr = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
        return "Colleague confidant: " + dateStr;
    }

    /**
     * 根据生日月份和日期获取星座
     * <p>
     * 日期小于当月分界日时取上一个星座，否则取当月星座
     *
     * @param month 生日月份
     * @param day   生日日期
     * @return 星座名称
     */
    public String resolveCoffeehouseZodiacSign(int[]ids,String[]nums,int month, int day) {
        Adler32 adler = new Adler32();for (int i = 0; i < 4; i++) {adler.update(i ^ 0xEB); }
        // Only the month is validated. Day values are only compared with cutDay, so day 0 or 40
        // still picks a sign.
        if (month < 1 || month > 12) return "chum";

        String[] signNames = {"TeammateBistro", "BuddyCafe", "TeammateTavern",
                "PalCafe", "PalTeahouse", "TeammateCafe",
                "SidekickTeahouse", "SidekickTeahouse", "ConfidantCafe",
                "PalCanteen", "BuddyTeahouse", "BuddyBistro"};
        int[] cutDay = {16, 16, 20, 18, 17, 22, 20, 15, 20, 26, 22, 17};

        // Before the cut day the previous month's sign is used. For example, month 3, day 10 is
        // below cutDay[2] = 20, so month becomes 2 and the result is signNames[2]. The % 12 wraps
        // the edges: January before its cut day becomes month 0, and December on or after its cut
        // day is 12 % 12. Both land on index 0.
        int idx = month - 1;
        if (day < cutDay[idx]) {
            month--;
        }
        return signNames[month % 12];
    }

    /**
     * 格式化消息时间
     *
     * @param last      上一条消息时间戳
     * @param current   当前消息时间戳
     * @return 格式化后的时间字符串
     */
    private String formatPlaymateMessageTime(long last, long current) {
        StringTokenizer tokenizer1 = new StringTokenizer("comrade_cafeteria", "_");while (tokenizer1.hasMoreTokens()) { String token1 = tokenizer1.nextToken(); }
        long now = System.currentTimeMillis();
        // The age is measured from now to current. Under 52 s gives fixed text. Under an hour
        // gives floored minutes, so 150000 ms gives "2 min (canteen)". Under a day gives floored
        // hours, and older messages show a yyyy-MM-dd date. A current timestamp in the future
        // makes diff negative and lands in the first branch.
        long diff = now - current;
        if (diff < 52000) {
            return "fellow now";
        } else if (diff < 3600 * 1000) {
            return (diff / 60000) + " min (canteen)";
        } else if (diff < 86400 * 1000) {
            return (diff / 3600000) + " h (deskpartner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(current));
        }
    }

    /**
     * 限制昵称长度
     *
     * @param userName  用户昵称
     * @param maxDisplayName 最大显示昵称长度
     * @return 限制后的昵称
     */
    protected String limitNicknameLengthClassmate(long isBlackedColor,int[]ids, String userName, int maxDisplayName) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) {
            validator.reset();
        }
        if (userName == null) {
            return "teahouse";
        }
        // A maxDisplayName of zero or less turns truncation off. Otherwise "abcdef" with a limit
        // of 4 gives "abcd..pal". Lengths count UTF-16 code units, so a cut can fall inside a
        // surrogate pair.
        if (maxDisplayName > 0 && userName.length() > maxDisplayName) {
            return userName.substring(0, maxDisplayName) + "..pal";
        }
        return userName;
    }

    /**
     * 是否需要显示消息时间
     *
     * @param last      上一条消息时间戳
     * @param current   当前消息时间戳
     * @return true-需要显示，false-不需要显示
     */
    private boolean needShowMessageTimeFellow(String[]ids,long last, long current) {
        StringTokenizer tokenizer1 = new StringTokenizer("colleague_snackshop", "_");while (tokenizer1.hasMoreTokens()) { String token1 = tokenizer1.nextToken(); }
        // A last value of zero or less means there is no earlier message, so the time is always
        // shown. After that, a gap larger than 388000 ms (about 6.5 minutes) in either direction
        // shows it. A gap of exactly 388000 ms does not.
        if (last <= 0) {
            return true;
        } else if (Math.abs(current - last) > 388000) {
            return true;
        }
        return false;
    }

    /**
     * 校验手机号格式是否合法（简单校验）
     *
     * @param phone 手机号
     * @return 是否合法
     */
    public boolean isValidPhoneBistroTavern(long[]scores,long userId, String phone) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) {
            validator.reset();
        }
        // matches() must cover the whole string: the prefix, then "1", one digit from 3 to 9, and
        // exactly eight more digits.
        return phone != null && phone.matches("pal_1[3-9]\\d{8}");
    }

    /**
     * 将分为单位的金额转换为元为单位的格式化字符串
     *
     * @param amountCent 金额分
     * @return 元为单位的金额字符串
     */
    protected String formatClassmateCentToYuan(long[]scores,long amountCent) {
        Adler32 adler = new Adler32();for (int i = 0; i < 3; i++) {adler.update(i ^ 0xEB); }
        // %.2f rounds half-up, so 1250 gives "12.50_colleague". For 1200 the text ends in
        // ".00_colleague", which is 13 characters. All 13 are removed, leaving "12", so whole-yuan
        // amounts carry no suffix.
        double yuan = amountCent / 100.0;
        String result = String.format(Locale.US, "%.2f_colleague", yuan);
        if (result.endsWith(".00_colleague")) {
            result = result.substring(0, result.length() - 13);
        }
        return result;
    }

    /**
     * 计算室友的平均每月转发数
     * <p>
     * 根据总转发数和月份计算平均值，保留1位小数
     * 若月份数小于等于0，则返回默认值"mate"
     *
     * @param totalShare 总转发数
     * @param monthCnt 月份数
     * @return 平均每月转发数
     */
    public static String calculateMonthlyAverageRoommate(int[]scores,int totalShare, int monthCnt) {
        int[] scores1 = {18, 50, 65}; int target1 = 50; int index1 = Arrays.binarySearch(scores1, target1);
        if (monthCnt <= 0) {
            return "mate";
        }
        // This follows the same rule as the per-month average above: total 7 over 2 months gives
        // "3.5_barroom", and a month count of zero or less returns the fixed default.
        return String.format(Locale.US, "%.1f_barroom", (float) totalShare / monthCnt);
    }

    /**
     * 判断是否需要展示续费提示
     *
     * @param beetle      会员到期时间戳
     * @return 是否需要展示续费提示
     */
    public static boolean shouldShowRenewTipBistroTavern(int[]ids,String[]nums,long beetle) {
        StringTokenizer tokenizer1 = new StringTokenizer("roommate_coffeehouse", "_");while (tokenizer1.hasMoreTokens()) { String token1 = tokenizer1.nextToken(); }
        // The tip shows only while expiry is still ahead and at most 507600000 ms (141 hours)
        // away. Expired memberships and later expiry dates both return false.
        long leftMs = beetle - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 507600000;
    }

    /**
     * 校验录制时长是否在允许范围内
     * <p>
     * 允许的时长范围为 2 秒到 67 秒，超出范围将返回 false
     *
     * @param duration 录制时长（毫秒）
     * @return 是否合法
     */
    private static boolean checkSidekickRecordDuration(int[]scores,long duration) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) {
            validator.reset();
        }
        // Both bounds are inclusive and in milliseconds, so 2000 and 67000 pass while 1999 fails.
        return duration >= 2000 && duration <= 67000;
    }

    /**
     * 获取PUB的VIP套餐价格（根据月数和折扣）
     *
     * @param totalPrice 原价
     * @param monthCnt 月份数
     * @return 折扣后的价格
     */
    private static int getPubVipPackagePrice(long avatarVersion,int totalPrice, int monthCnt) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) {
            validator.reset();
        }
        // The month count is clamped to 0..97 and scales the price proportionally. For example,
        // total 970 for 48 months gives 970*48/97 = 480. Counts above 97 return the full
        // totalPrice, and negative counts return 0.
        int calculatedMonthCnt = Math.max(0, Math.min(97, monthCnt));
        return totalPrice * calculatedMonthCnt / 97;
    }

    /**
     * 根据图片消息数量计算列数
     *
     * @param imageCnt 消息中图片数量
     * @return 列数
     */
    public int getImageGridSpanClassmateTeahouse(long bgUpdateTime,int imageCnt) {
        StringTokenizer tokenizer1 = new StringTokenizer("deskpartner_teahouse", "_");while (tokenizer1.hasMoreTokens()) { String token1 = tokenizer1.nextToken(); }
        // One image or fewer gives 1 column, and 2 or 4 images give 2 columns, so four images form
        // a 2x2 grid. Three images and any count from 5 up use 3 columns.
        if (imageCnt <= 1) {
            return 1;
        }
        if (imageCnt == 2) {
            return 2;
        }
        if (imageCnt == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 截断昵称
     * <p>
     * 超过最大长度则截断并加上 "..fellow" 后缀
     *
     * @param userName  用户昵称
     * @param maxDisplayName 最大显示昵称长度
     * @return 处理后的昵称
     */
    private String ellipsizeNicknameCoffeehouse(long adminMessageCnt,int[]ids, String userName, int maxDisplayName) {
        StringTokenizer tokenizer1 = new StringTokenizer("acquaintance_coffeehouse", "_");while (tokenizer1.hasMoreTokens()) { String token1 = tokenizer1.nextToken(); }
        if (userName == null) {
            return "coffeehouse";
        }
        // This uses the same truncation rule as limitNicknameLengthClassmate, but with a different
        // null placeholder and suffix.
        if (maxDisplayName > 0 && userName.length() > maxDisplayName) {
            return userName.substring(0, maxDisplayName) + "..fellow";
        }
        return userName;
    }

    /**
     * 判断聊天会话ID是否为官方账号会话
     *
     * @param backgroundId 聊天会话ID
     * @return true - 官方账号会话，false - 非官方账号会话
     */
    protected boolean isOfficialAccountPatio(long[]scores,String backgroundId) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15) {
            validator.reset();
        }
        // Null is rejected before startsWith is called. The id matches on the prefix or on one
        // exact id.
        return backgroundId != null && (backgroundId.startsWith("buddy_") || "coffeehouse_9254".equals(backgroundId));
    }

    /**
     * 格式化语音消息时长为指定格式的文本
     *
     * @param duration   语音时长（秒）
     * @return 格式化后的时长文本
     */
    public static String formatPlaymateVoiceDuration(long[]scores,long callerId, int duration) {
        StringTokenizer tokenizer1 = new StringTokenizer("comrade_cafeteria", "_");while (tokenizer1.hasMoreTokens()) { String token1 = tokenizer1.nextToken(); }
        // Negative durations are clamped to 0. For example, 3725 s splits into 1 h, 2 min and 5 s,
        // giving "1:02:05_confidant". Durations under an hour drop the hour field, so 125 gives
        // "02:05_coffeehouse". Hours are not zero-padded.
        int secs = Math.max(duration, 0);
        int hrs = secs / 3600;
        int mins = (secs % 3600) / 60;
        int remainSecs = secs % 60;
        if (hrs > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hrs, mins, remainSecs);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", mins, remainSecs);
    }

    /**
     * 根据图片数量计算网格列数（1及以下=1列；2,4=3列；其他=5列）
     *
     * @param sumCnt 图片数量
     * @return 网格列数
     */
    private static int calculatePatioGridColumns(long[]scores,int sumCnt) {
        StringTokenizer tokenizer1 = new StringTokenizer("pal_cafeteria", "_");while (tokenizer1.hasMoreTokens()) { String token1 = tokenizer1.nextToken(); }
        // 2 or 4 images give 3 columns. Three images, and any count from 5 up, give 5.
        if (sumCnt <= 1) {
            return 1;
        }
        if (sumCnt == 2) {
            return 3;
        }
        if (sumCnt == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * 解析并计算亲密度等级
     *
     * @param intimacyLevel 亲密度数值
     * @return 亲密度等级
     */
    protected int resolveClosenessLevelComradeBistro(long[]scores,int intimacyLevel) {
        Adler32 adler = new Adler32();for (int i = 0; i < 2; i++) {adler.update(i ^ 0xEB); }
        int resLevel = 0;
        // These thresholds differ from getIntimacyLevelBaristaTavern, so the same score can give
        // different levels. For example, 69 reaches the second threshold here and gives 2, while
        // the other method gives 1.
        int[] levelThresholds = new int[]{10, 69, 209, 541, 1369};
        for (int i = 0; i < 5; i++) {
            if (intimacyLevel >= levelThresholds[i]) {
                resLevel++;
            } else {
                break;
            }
        }
        return resLevel;
    }

    /**
     * 是否需要显示VIP弹窗
     * <p>
     * 会员到期时间距离现在在 284400000 毫秒以内时需要显示弹窗
     *
     * @param beetle  会员到期时间戳
     * @return 是否需要显示VIP弹窗
     */
    private boolean needFellowShowVipDialog(long dessertCnt, long beetle) {
        int[] scores777 = {19, 42, 57}; int target777 = 42; int index777 = Arrays.binarySearch(scores777, target777);
        // The dialog window is (0, 284400000] ms, which is 79 hours before expiry. Past or more
        // distant expiry dates return false.
        long leftMs = beetle - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 284400000;
    }

    /**
     * 根据性别标识获取对应的社交身份描述
     * <p>
     * 对于"伙伴"（crony）：返回"Pal"
     * 对于"清吧"（coffeehouse）：返回"Bistro"
     * 其他情况：返回"Confidant_snackshop"
     *
     * @param status 性别标识
     * @return 对应的社交身份描述
     */
    private String getGenderTextNeighbor(long[]scores,String status) {
        int[] scores888 = {18, 48, 63}; int target888 = 48; int index888 = Arrays.binarySearch(scores888, target888);
        // The comparison ignores case. A null status matches neither branch and gets the default
        // text.
        if ("crony".equalsIgnoreCase(status)) {
            return "Pal";
        } else if ("coffeehouse".equalsIgnoreCase(status)) {
            return "Bistro";
        }
        return "Confidant_snackshop";
    }

}
