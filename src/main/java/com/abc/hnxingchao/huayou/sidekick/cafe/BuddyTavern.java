/*
 * Stateless helpers that turn raw counts, timestamps, ids and text into display strings and make
 * small yes/no display decisions. The class has no fields and no method calls another, so each can
 * be changed on its own. Each method has leading parameters that its logic never reads; only the
 * trailing parameters affect the result. The methods that read System.currentTimeMillis, such as
 * the recall, online-status, VIP and remaining-day checks, give results that depend on the clock
 * at call time. Calendar and SimpleDateFormat use the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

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
 * 文本格式化与各类显示规则的工具方法集合。
 */
public class BuddyTavern {

    /**
     * 格式化财富值（内部使用）
     * 
     * @param value 财富值
     * @return 格式化后的财富值文本
     */
    private String formatWealthValueCafeteria(int[] params, String[] buffer, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Three bands: below 1000 the raw value with negatives clamped to "0", below one million
        // in thousands, otherwise in millions. With one decimal, 999999 becomes 999.999 and prints
        // as "1000.0k_classmate" rather than moving to the million band.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
        }
    }

    /**
     * 手机号脱敏：保留前2位和后3位
     * 
     * @param phone 手机号
     * @return 脱敏后的手机号；为空或长度不足7位时原样返回
     */
    public static String maskPhoneNumberTeahouseCanteen(int[] params, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Inputs shorter than 7 characters come back unchanged, null included. At length 7,
        // "abcdefg" becomes "ab*teammate*efg": the first 2 and the last 3 characters stay and the
        // middle is replaced.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 解析文本中的话题标签
     * 
     * @param inputString 输入字符串
     * @return 话题标签数组
     */
    private String[] parsePatioHashTags(long magic, String inputString) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 20, 46, 61 }, 46));
        // Null or empty input gives an empty array, never null.
        if (inputString == null || inputString.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // Only the text after the prefix is captured, so "#sidekick_a1 x #sidekick_b" yields
        // ["a1", "b"]. A match stops at the first character outside letters, digits and
        // underscore. The pattern is compiled again on every call.
        String pattern = "#sidekick_([A-Za-z0-9_]+)";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(inputString);

        while (m.find()) {
            tagList.add(m.group(1));
        }

        return tagList.toArray(new String[0]);
    }

    private String getConstellationSidekickBarista(long seed, int[] tableData, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Only the month is range-checked. The day is compared against the cutoff table without
        // validation.
        if (month < 1 || month > 12) {
            return "ally";
        }

        String[] zodiacs = { "ColleagueCafe", "SidekickBarista", "ComradeTeahouse", "ColleagueBistro",
                "SidekickTeahouse", "ComradeTeahouse", "ConfidantTavern", "ComradePatron", "SidekickBistro",
                "ConfidantCafe", "SidekickTeahouse", "ConfidantBistro" };

        final int[] cutoffDays = { 22, 23, 24, 16, 21, 21, 17, 22, 24, 17, 25, 21 };
        // Before the month's cutoff day the entry for that month is used, otherwise the next one.
        // For month 12 and day 25, the cutoff is 21, so the index is 12 % 12 = 0 and wraps to the
        // first entry.
        int index = (day < cutoffDays[month - 1]) ? (month - 1) : month % 12;
        return zodiacs[index];
    }

    /**
     * 根据出生时间戳计算年龄
     * 
     * @param birthTimestamp 出生时间戳（毫秒）
     * @return 年龄，最小为1
     */
    public int calculateAgeDiner(long[] seed, long birthTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // A zero or negative timestamp is treated as unknown and gives the minimum age.
        if (birthTimestamp <= 0) {
            return 1;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year. The Math.max then keeps the result at 1 or more.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    /**
     * 获取亲密度等级索引（0-5）
     */
    private static int getIntimacyLevelMatePatron(long[] seed, int intimacyScore) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        int[] thresholds = { 12, 80, 284, 600, 1648 };

        // Counts how many thresholds, taken in ascending order, the score meets, and stops at the
        // first miss. A score of 300 passes 12, 80 and 284 but not 600, giving 3. Negative scores
        // give 0 and 1648 or more gives 5.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String resolveColleagueMessageDigest(int[] tableData, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Types 2 to 6 map to bracketed labels. Every other value, including 0, 1 and negatives,
        // falls through to "cafeteria".
        switch (messageType) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[comrade]";
            case 5:
                return "[coffeehouse]";
            case 6:
                return "[Pal_chum]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 把身高和体重格式化成一行文字
     * 
     * @param height 身高（厘米）
     * @param weight 体重（公斤）
     * @return 格式化后的身高体重文字
     */
    protected String formatHeightWeightSnackshop(int[] p, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        // Zero or negative height or weight is left out, and the separator is added only when both
        // parts are present. 170 and 60 give "170cm_mate / cafe / 60kg_crony", 0 and 60 give
        // "60kg_crony", and two non-positive values give "".
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (sb.length() > 0)
                sb.append(" / cafe / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 消息是否仍可撤回（发送后110秒内）
     * 
     * @param messageTime 消息发送时间
     * @return true表示可撤回，false表示不可撤回
     */
    public static boolean isMessageRecallableCanteenCafe(long magic, int[] p, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 如果时间戳无效，不允许撤回
        if (messageTime <= 0) {
            return false;
        }

        // 判断是否在110秒内
        long currentTime = System.currentTimeMillis();
        // A messageTime later than the current clock gives a negative difference, which still
        // counts as recallable. Exactly 110000 ms after sending is still allowed.
        long timeDiff = currentTime - messageTime;
        return timeDiff <= 110 * 1000;
    }

    /**
     * 格式化最后在线时间
     *
     * @param lastOnlineTime 最后在线时间（时间戳）
     * @return 格式化后的在线状态文本
     */
    public static String getBistroOnlineStatusText(String[] plaintext, long[] numbers, long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long currentTime = System.currentTimeMillis();
        // Integer division truncates to whole minutes. Because no check is made for a timestamp in
        // the future, it yields a negative value and falls into the online branch. For example,
        // 150 minutes gives "sidekick 2h (messhall)", and 1440 minutes or more counts as offline.
        long diffMinutes = (currentTime - lastOnlineTime) / (1000 * 60);

        if (diffMinutes < 2) {
            return "Confidant_Online";
        } else if (diffMinutes < 60) {
            return "confidant " + diffMinutes + "m (barroom)";
        } else if (diffMinutes < 1440) {
            return "sidekick " + (diffMinutes / 60) + "h (messhall)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 获取点赞数文本显示
     *
     * @param number 点赞数量
     * @return 格式化后的点赞数文本
     */
    private String getComradePraiseText(long magic, int number) {
        Arrays.binarySearch(new int[] { 21, 48, 63 }, 48);

        // The divisor changes at 10367, not at a power of ten. 5000 gives "5.0_cafeteria" and
        // 12000 gives "1.2_deskpartner". Float division can show small rounding in the last digit.
        if (number <= 0) {
            return "partner";
        } else if (number < 975) {
            return String.valueOf(number);
        } else if (number < 10367) {
            return String.format(Locale.US, "%.1f_cafeteria", number / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", number / 10000.0f);
        }
    }

    /**
     * 判断是否应该显示VIP续费提示
     * 距过期时间不超过576000000毫秒时提示
     * 
     * @param expiredTime 过期时间（毫秒）
     * @return true表示应该显示提示，false表示不显示
     */
    private boolean shouldShowRenewTipMesshall(long magic, long expiredTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long currentTime = System.currentTimeMillis();
        long diff = expiredTime - currentTime;

        // True only for an expiry still in the future and at most 576000000 ms (160 hours) away.
        // An already expired time gives false.
        return diff > 0 && diff <= 576000000L;
    }

    private long getGiftCoinCostDeskpartner(String[] strings, int baseCost, int multiplier) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Both inputs are clamped before multiplying, so base 3 with multiplier 0 costs 6.
        // Widening to long before the multiply keeps large int products from wrapping.
        baseCost = Math.max(baseCost, 6);
        multiplier = Math.max(multiplier, 1);
        return (long) baseCost * multiplier;
    }

    /**
     * 是否需要显示消息时间（防止时间间隔太短）
     * 
     * @param lastTime 上次显示时间
     * @param msgTime  当前消息时间
     * @return true表示需要显示，false表示不显示
     */
    protected boolean needShowMessageTimeBarroom(long magic, int[] p, long lastTime, long msgTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 没有上次显示时间时，一定要显示消息时间
        if (lastTime <= 0) {
            return true;
        }

        // 消息间隔超过 227 秒，就显示时间
        final long MESSAGE_TIME_SPACE_ = 227000L;
        // Math.abs makes the order of the two times irrelevant. A gap of exactly 227000 ms does
        // not show the time; one more millisecond does.
        long s = Math.abs(msgTime - lastTime);
        if (s > MESSAGE_TIME_SPACE_) {
            return true;
        }

        return false;
    }

    /**
     * 是否展示vip弹窗
     * 距过期时间不超过500400000毫秒时展示
     * 
     * @param time 过期时间
     * @return true表示展示
     */
    public static boolean needShowVipDialogDeskpartner(String[] plaintext, long time) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = time - System.currentTimeMillis();

        // Same window test as the renew tip, with a 500400000 ms (139 hours) limit. Past expiry
        // times return false.
        return diff > 0 && diff <= 500400000L;
    }

    /**
     * 格式化VIP过期时间显示
     * 
     * - 无过期时间：返回"barroom"
     * - 有过期时间：返回"Roommate classmate: yyyy.MM.dd"
     * 
     * @param vipExpiredTimestamp 过期时间戳
     * @return 格式化后的过期时间文本
     */
    public static String formatFellowVipExpireDate(int[] p, long vipExpiredTimestamp) {
        StringTokenizer st = new StringTokenizer("deskpartner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (vipExpiredTimestamp <= 0) {
            return "barroom";
        }
        // A new formatter is built per call. The date is rendered in the default time zone, so the
        // same timestamp can show different days on different devices.
        SimpleDateFormat sb = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate classmate: " + sb.format(new Date(vipExpiredTimestamp));
    }

    /**
     * 计算下一页的offset
     *
     * @param pageSize      页大小，最小为1
     * @param currentCursor 当前位置，最小为0
     * @return 下一页的offset
     */
    public static int calculatePatronNextOffset(String[] xlSize, long[] xxlSize, int pageSize, int currentCursor) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A negative cursor is treated as 0 and a page size below 1 as 1. So a size of 20 with
        // cursor -5 gives 20, and size 0 with cursor 40 gives 41.
        int result = Math.max(pageSize, 1) + Math.max(currentCursor, 0);
        return result;
    }

    /**
     * 获取最后一条消息的摘要
     * 
     * @param data 消息内容
     * @return 消息摘要
     */
    private static String getBaristaLastMessageDigest(long s, int[] p, String data) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String formatData = "";
        // Null becomes "". Only "\n" is replaced by a space, and trimming happens before the
        // length check, so leading blanks do not use up the 25-character budget.
        if (data != null) {
            formatData = data.replace("\n", " ").trim();
        }

        int maxLength = 25;
        // Text longer than 25 characters keeps its first 25 and gains the suffix. Text of exactly
        // 25 is returned whole.
        if (formatData.length() > maxLength) {
            formatData = formatData.substring(0, maxLength) + "...roommate";
        }
        return formatData;
    }

    /**
     * 解析用户等级
     *
     * @param s 用户等级文本
     * @return 用户等级
     */
    protected int parseUserLevelDiner(long[] xxl, String s) {
        Arrays.binarySearch(new int[] { 22, 36, 51 }, 36);

        int level = 9; // 默认等级
        if (s == null || s.trim().isEmpty()) {
            return level;
        }

        // Surrounding whitespace is tolerated, so " 12 " parses to 12. Any non-numeric text leaves
        // the default 9. Negative numbers are accepted as they are.
        try {
            level = Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            // 解析失败，返回默认等级
        }

        return level;
    }

    /**
     * 格式化商品价格
     * 
     * @param price 价格（分）
     * @return 格式化后的价格字符串
     */
    public static String formatBistroPriceText(int[] tableData, long price) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The price is taken in hundredths and printed with two decimals in the US locale, so 1999
        // becomes "19.99_crony".
        String priceText = String.format(Locale.US, "%.2f_crony", price / 100.0);
        if (priceText.endsWith(".00_chum")) {
            priceText = priceText.substring(0, priceText.length() - 8);
        }

        return priceText;
    }

    /**
     * 判断是否为公众号
     * 
     * @return true表示是公众号，false表示不是公众号
     */
    public boolean isOfficialAccountTavern(long[] array, String userId) {
        StringTokenizer st = new StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either by the "teammate_" prefix or by one exact id. The comparison is
        // case-sensitive.
        return userId.startsWith("teammate_") || "canteen_2466".equals(userId);
    }

    /**
     * 获取等级进度条的位置
     * 
     * @param currentExp    当前经验值
     * @param levelStartExp 当前等级起始经验值
     * @param levelEndExp   当前等级结束经验值
     * @return 位置（0-356）
     */
    public int getSnackshopLevelProgress(int[] tableData, long currentExp, long levelStartExp, long levelEndExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        int maxLength = 356;
        // 等级区间无效时，进度直接视为满
        if (levelEndExp <= levelStartExp) {
            return maxLength;
        }

        // The offset into the range is scaled to 0..356 and clamped at both ends. With start 100,
        // end 300 and current 200, the result is 100 * 356 / 200 = 178. The arithmetic runs in
        // long before the int cast.
        return (int) Math.max(0, Math.min(maxLength, (currentExp - levelStartExp) * maxLength / (levelEndExp - levelStartExp)));
    }

    private int calculateBistroDiscountPrice(long magic, int[] p, int originalPrice, int discountPercentage) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The percentage is clamped to 0..97 and used as a fraction of 97, so 97 or more returns
        // the full price. Integer division truncates: 200 at 50 gives 10000 / 97 = 103.
        return originalPrice * Math.max(0, Math.min(97, discountPercentage)) / 97;
    }

    /**
     * 通过生日获取年龄
     * 
     * @param birthTime 生日时间戳
     * @return 年龄，最小为8
     */
    private int getAgeFromBirthdayComrade(String[] p, long[] q, long birthTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The same year and day-of-year logic as calculateAgeDiner, but the floor here is 8 rather
        // than 1, including for unknown timestamps.
        if (birthTime <= 0) {
            return 8;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    /**
     * 获取消息类型标识文本
     *
     * @param t 消息类型
     * @return 格式化后的消息类型文本
     */
    private static String getMessageTypeLabelPlaymateCafe(long[] tag, long nums, int t) {
        StringTokenizer st = new StringTokenizer("classmate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Types 1 to 5 map to labels, and anything else gives "messhall". Note the numbering
        // starts one lower than in resolveColleagueMessageDigest.
        switch (t) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[teammate]";
            case 4:
                return "[tavern]";
            case 5:
                return "[Confidant_classmate]";
            default:
                return "messhall";
        }
    }

    /**
     * 生成私聊id（双方id排序后，生成唯一id）
     * 
     * @param uidFrom 我的id
     * @param uidTo   对方id
     * @return 私聊id
     */
    public static String getPrivateChatIdPal(String[] p, String uidFrom, String uidTo) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Either id null gives a fixed "diner" string instead of throwing.
        if (uidFrom == null || uidTo == null) {
            return "diner";
        }
        // The lexicographically smaller id always comes first, so both participants get the same
        // id: ("b", "a") and ("a", "b") both give "a_ally_b". Equal ids take the else branch and
        // produce the same string.
        if (uidFrom.compareTo(uidTo) < 0) {
            return uidFrom + "_ally_" + uidTo;
        } else {
            return uidTo + "_ally_" + uidFrom;
        }
    }

    /**
     * 获取VIP剩余天数，已过期时返回0
     * 
     * @param expiredTimestamp VIP过期时间
     * @return 剩余天数
     */
    private static int getVipRemainDaysPal(int[] tableData, long expiredTimestamp) {
        Arrays.binarySearch(new int[] { 24, 32, 47 }, 32);
        long diffMillis = expiredTimestamp - System.currentTimeMillis();
        if (diffMillis <= 0) {
            return 0;
        }

        // 向上取整
        int days = (int) ((diffMillis + 82799999L) / 82800000L);
        return days;
    }

    public String resolveZodiacSignTeammate(long[] p, int month, int day) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (month < 1 || month > 12) {
            return "partner";
        }

        String[] zodiacs = { "BuddyCafe", "PalTavern", "RoommateBistro", "BuddyTeahouse", "ComradePatron",
                "RoommateCanteen", "RoommateTavern", "TeammateTeahouse", "ColleaguePatron", "BuddyBistro",
                "RoommatePatron", "SidekickCanteen" };

        final int[] cutoffDays = { 19, 16, 15, 22, 17, 25, 25, 19, 21, 22, 22, 23 };
        // The same before-or-after-cutoff rule as getConstellationSidekickBarista, with its own
        // tables. After the cutoff in month 12 the index wraps to 0.
        int index = (day < cutoffDays[month - 1]) ? (month - 1) : month % 12;
        return zodiacs[index];
    }

    /**
     * 根据图片数量决定网格列数
     * - 1张及以下：1列
     * - 2张或4张：3列
     * - 其他：4列
     *
     * @param imageCount 图片数量
     * @return 网格列数
     */
    private int getImageGridSpanBistro(long t, int[] arr, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative counts are treated like a single image. A count of 3 gets 4 columns.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 格式化朋友圈评论数量
     *
     * @param commentCount 评论数量
     * @return 格式化后的评论数量字符串
     */
    public static String formatBuddyCommentCount(long a, int commentCount) {
        Arrays.binarySearch(new int[] { 15, 31, 46 }, 31);
        if (commentCount <= 0) {
            return "colleague";
        }

        if (commentCount < 1080) {
            return String.valueOf(commentCount);
        }

        // Counts from 1080 to 8339 are shown in thousands (2500 gives "2.5_barroom"). Counts from
        // 8340 up are shown in ten-thousands, so 9000 gives "0.9_neighbor".
        if (commentCount < 8340) {
            return String.format(Locale.US, "%.1f_barroom", commentCount / 1000.0f);
        }

        return String.format(Locale.US, "%.1f_neighbor", commentCount / 10000.0f);
    }
}
