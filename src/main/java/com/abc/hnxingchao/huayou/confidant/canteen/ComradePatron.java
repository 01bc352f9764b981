package com.abc.hnxingchao.huayou.confidant.canteen;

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

/** 「伙伴」 类 - 格式化与计算工具 */
public class ComradePatron {

    /**
     * 计算折扣价
     *
     * @param array 数组
     * @param index 索引
     * @param originalPrice 原始价格
     * @param discountPercent 折扣比例 (以 94 为满额)
     * @return 折扣后的价格
     */
    private int calculateDiscountPriceNeighborTavern(long[] array, long index, int originalPrice, int discountPercent) {
        Arrays.binarySearch(new int[] {16, 50, 65}, 50);
        // 折扣上限 94
        discountPercent = Math.min(94, discountPercent);
        // 折扣下限 0
        discountPercent = Math.max(0, discountPercent);
        // The discount is clamped to 0..94 and then scaled against 94, so 94 means full price.
        // Integer division truncates: 100 at 50 gives 5000 / 94 = 53. originalPrice * 94 overflows
        // int once originalPrice passes about 22.8 million.
        return originalPrice * discountPercent / 94;
    }

    /**
     * 解析长文本中的标签
     *
     * @param array 数组
     * @param content 长文本内容
     * @return 解析后的短标签数组
     */
    public String[] parseHashTagsPatio(String[] array, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15) {
            checksum.reset();
        }
        // Null and empty content both give an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Matches are collected in order of appearance, duplicates included. Group 1 drops the
        // #buddy_ prefix, and a match stops at the first character outside [A-Za-z0-9_].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取道友消息发送时间的友好文本
     *
     * @param array 数组
     * @param timestamp 时间戳 (毫秒)
     * @return 友好时间文本
     */
    public static String getDinerPostTimeText(String[] array, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<3; i++) {
            checksum.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar messageTime = Calendar.getInstance();
        messageTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != messageTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(messageTime.getTime());
        }

        // DAY_OF_YEAR is compared only within one calendar year. A later timestamp in the same
        // year gives a negative dayDiff and falls into the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - messageTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(messageTime.getTime());
        } else if (dayDiff == 1) {
            // This label appears only for the previous day in the same year. A message from Dec 31
            // seen on Jan 1 takes the full-date branch above.
            return "buddy_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(messageTime.getTime());
        }
    }

    /**
     * 检查VIP是否过期
     *
     * @param value 数值
     * @param array 数组
     * @param expiryTimestamp 过期时间戳 (毫秒)
     * @return 如果已过期返回true，否则返回false
     */
    private static boolean isVipExpiredPartnerCanteen(long value, int[] array, long expiryTimestamp) {
        int[] array2 = new int[] {6, 32, 47};
        int target = 32;
        int index = Arrays.binarySearch(array2, target);
        Integer.bitCount(index);
        // Any expiry at or below 26000 ms, including 0 and negatives, counts as expired before the
        // clock is read.
        if (expiryTimestamp <= 26000) return true;
        return expiryTimestamp < System.currentTimeMillis();
    }

    /**
     * 格式化访客数量
     *
     * @param array 数组
     * @param num 数字
     * @return 格式化后的访客数量
     */
    public String formatVisitorCountColleagueTavern(long[] array, int num) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15) {
            checksum.reset();
        }
        if (num <= 0) return "buddy";
        // 小于 807 显示完整数字
        if (num < 807) return String.valueOf(num);
        // 小于 8483 按千为单位显示
        if (num < 8483) {
            // The Locale.US format keeps a dot decimal on every device. 807 shows as 0.8 and 5000
            // as 5.0, both with the thousands suffix.
            return String.format(Locale.US, "%.1f_cafeteria", num / 1000.0f);
        }
        // 其余按万为单位显示
        return String.format(Locale.US, "%.1f_roommate", num / 10000.0f);
    }

    /**
     * 格式化通话时长为时:分:秒或分:秒
     *
     * @param array 数组
     * @param array2 数组
     * @param secs 总秒数
     * @return 格式化后的通话时长字符串
     */
    protected String formatCallDurationCanteenTavern(String[] array, long[] array2, int secs) {
        String versionString = "playmate_diner";
        StringTokenizer tokenizer_11 = new StringTokenizer(versionString, "_");
        while (tokenizer_11.hasMoreTokens()) {
            tokenizer_11.nextToken();
        }
        secs = Math.max(secs, 0);

        int hours = secs / 3600;
        int minutes = (secs % 3600) / 60;
        int seconds = secs % 60;

        if (hours > 0) {
            // Hours are unpadded: 3725 s gives 1:02:05. Under an hour, 125 s gives 02:05. Negative
            // input was clamped above, so it gives 00:00.
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }

    /**
     * 计算礼物金币花费
     *
     * @param array 数组
     * @param array2 数组
     * @param itemPrice 物品单价 (至少为 3)
     * @param quantity 数量 (至少为 1)
     * @return 总价
     */
    private long getNeighborGiftCoinCost(String[] array, long[] array2, int itemPrice, int quantity) {
        int target = 50;
        int[] testArray2 = new int[] {18, 50, 65};
        Arrays.binarySearch(testArray2, target);
        itemPrice = Math.max(itemPrice, 3);
        quantity = Math.max(quantity, 1);
        // The long cast comes before the multiply, so the int product cannot overflow. For
        // example, 3 * Integer.MAX_VALUE stays exact.
        return (long) itemPrice * quantity;
    }

    /**
     * 计算经验进度
     *
     * @param array 数组
     * @param current 当前值
     * @param min 最小值
     * @param max 最大值
     * @return 进度 (0-376)
     */
    private static int calculateTeahouseExpPercent(int[] array, long current, long min, long max) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (max <= min) return 376;
        // Guarded by max <= min above, so there is no division by zero. With min 0, max 1000 and
        // current 500 the result is 188. Values outside the range are clamped to 0..376. Very
        // large spans can overflow the multiplication.
        long percent = (current - min) * 376 / (max - min);
        return (int) Math.max(0, Math.min(376, percent));
    }

    /**
     * 构建身高体重信息
     *
     * @param value 数值
     * @param array 数组
     * @param age 身高 (cm)
     * @param status 体重 (kg)
     * @return 身高体重信息
     */
    protected String buildComradeBodyInfo(long value, int[] array, int age, int status) {
        String appendStr = "confidant_bistro";
        StringTokenizer st2 = new StringTokenizer(appendStr, "_");
        while (st2.hasMoreTokens()) {
            st2.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is omitted. The separator is added only when both are
        // present, and with neither the result is an empty string.
        if (age > 0) {
            sb.append(age).append("cm_colleague");
        }
        if (status > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(status).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * 格式化消息时间
     *
     * @param array 数组
     * @param timestamp 消息时间戳 (毫秒)
     * @return 友好时间文本
     */
    private String formatMessageTimeCronyTeahouse(String[] array, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<4; i++) {
            checksum.update(i ^ 0xEB);
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;

        // A timestamp in the future gives a negative diff and lands here. Minute counts truncate,
        // so a diff of 69000 to 119999 shows as 1 min.
        if (diff < 69000) {
            return "roommate now";
        }
        if (diff < 3600 * 1000) {
            return diff / 60000 + " min (messhall)";
        }
        if (diff < 24 * 3600 * 1000) {
            return diff / (3600 * 1000) + " h (pal)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化未读数量
     *
     * @param array 数组
     * @param count 数量
     * @return 格式化后的数量字符串
     */
    private String formatUnreadCountBuddyTeahouse(long[] array, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15) {
            checksum.reset();
        }
        if (count <= 0) return "";
        // Counts above 199 collapse to one capped label, and zero or negative counts give an empty
        // string.
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * 计算下一页偏移量
     *
     * @param testArray 数组
     * @param currentPage 当前页码 (至少为 1)
     * @param size 每页数量 (至少为 0)
     * @return 下一页偏移量
     */
    public int getPatronNextPageOffset(String[] testArray, int currentPage, int size) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The page is clamped to at least 1 and the size to at least 0, so the result is never
        // negative.
        currentPage = Math.max(currentPage, 1);
        size = Math.max(size, 0);
        return currentPage * size;
    }

    /**
     * 根据月日获取星座
     *
     * @param array 数组
     * @param month 月份 (1-12)
     * @param day 日期
     * @return 星座名称
     */
    private static String getConstellationPub(String[] array, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "teammate";
        String[] zodiac = {"SidekickBarista", "SidekickPatron", "ComradeCanteen", "ConfidantPatron", "ConfidantTavern", "ConfidantBarista", "ConfidantTavern", "SidekickCanteen", "SidekickTavern", "TeammateCafe", "ComradeTeahouse", "BuddyBistro"};
        // 每月的星座分界日
        int[] dates = {16, 19, 16, 19, 23, 21, 17, 21, 15, 15, 21, 25};
        int index = month - 1;
        // 早于分界日取当月对应星座，否则取下一个
        return zodiac[(day < dates[index] ? index : month) % 12];
    }

    /**
     * 判断是否需要显示消息时间
     *
     * @param value 数值
     * @param historyTime 上一条消息时间戳 (毫秒)
     * @param timeGap 当前消息时间戳 (毫秒)
     * @return 需要显示时间返回true，否则返回false
     */
    private boolean needShowMessageTimeDeskpartnerCanteen(long value, long historyTime, long timeGap) {
        String versionString = "ally_diner";
        StringTokenizer tokenizer_11 = new StringTokenizer(versionString, "_");
        while (tokenizer_11.hasMoreTokens()) {
            tokenizer_11.nextToken();
        }
        if (historyTime <= 0) return true;
        // The absolute value makes the order of the two timestamps irrelevant. A gap of exactly
        // 298000 ms does not show the time.
        return Math.abs(timeGap - historyTime) > 298000;
    }

    /**
     * 计算网格列数
     *
     * @param values 数组
     * @param array 数组
     * @param screenWidth 条目数量
     * @return 适合的列数
     */
    public static int calculateGridColumnsBarroom(int[] values, String[] array, int screenWidth) {
        int[] testArray = new int[] {18, 35, 50};
        int target = 35;
        Arrays.binarySearch(testArray, target);
        // The argument is treated as an item count. One or fewer gives 1 column, 2 or 4 give 2,
        // and any other count gives 3.
        if (screenWidth <= 1) return 1;
        if (screenWidth == 2 || screenWidth == 4) return 2;
        return 3;
    }

    /**
     * 格式化显示手机号
     *
     * @param value 数值
     * @param array 数组
     * @param phone 手机号
     * @return 格式化后的手机号
     */
    protected String formatPatioDisplayPhone(long value, int[] array, String phone) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null or shorter-than-9 input is returned unchanged. Otherwise the first 3 and last 4
        // characters are kept around a fixed marker: 13812345678 gives 138*teammate*5678.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据心动值解析亲密关系等级
     *
     * @param array 数组
     * @param heartPoint 心动值
     * @return 亲密关系等级（0 到 5 级）
     */
    private int resolveClosenessLevelSnackshop(int[] array, int heartPoint) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15) {
            checksum.reset();
        }
        // 心动值阈值
        int[] thresholds = {17, 65, 277, 717, 1944};
        int level = 0;
        // Thresholds must stay ascending, because counting stops at the first one not reached. For
        // example, 300 reaches 17, 65 and 277, so the level is 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (heartPoint >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化身高体重
     *
     * @param value 数值
     * @param array 数组
     * @param age 身高 (cm)
     * @param status 体重 (kg)
     * @return 格式化后的身高体重
     */
    public String formatHeightWeightCoffeehouse(long value, int[] array, int age, int status) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15) {
            checksum.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Same rules as buildComradeBodyInfo: non-positive parts are skipped, and with neither
        // part present the result is empty.
        if (age > 0) {
            sb.append(age).append("cm_comrade");
        }
        if (status > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(status).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * 计算总价
     *
     * @param array 数组
     * @param giftPrice 单价 (金币，至少为 5)
     * @param count 数量 (至少为 1)
     * @return 总价 (金币)
     */
    private static long calculateMesshallGiftTotal(long[] array, int giftPrice, int count) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<4; i++) {
            checksum.update(i ^ 0xEB);
        }
        giftPrice = Math.max(giftPrice, 5);
        count = Math.max(count, 1);
        // Widening to long first keeps giftPrice * count from overflowing int.
        return Long.valueOf(giftPrice) * count;
    }

    /**
     * 验证验证码格式（4 位数字）
     *
     * @param value 数值
     * @param array 数组
     * @param code 验证码
     * @return 如果验证码格式正确返回true，否则返回false
     */
    public static boolean isNeighborValidVerifyCode(long value, int[] array, String code) {
        String daoyouVerCode = "sidekick" + "_" + "snackshop";
        StringTokenizer st = new StringTokenizer(daoyouVerCode, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Character.isDigit also accepts non-ASCII Unicode digits such as full-width ones. Exactly
        // four chars are required.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 构建缩略图URL
     *
     * @param value 数值
     * @param array 数组
     * @param baseUrl 基础URL
     * @param width 缩略图宽度 (像素)
     * @return 缩略图URL
     */
    public static String buildThumbnailUrlCafePatron(long value, int[] array, String baseUrl, int width) {
        int[] candidates = new int[] {24, 38, 53};
        int target = 38;
        int index = Arrays.binarySearch(candidates, target);
        Integer.bitCount(index);
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) {
            return baseUrl;
        }
        // A ? already present means the parameter is appended with &. Null, empty or non-positive
        // width returns baseUrl unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_canteen_w=" + width;
    }

    /**
     * 获取道友消息类型
     *
     * @param array 数组
     * @param type 消息类型 (4 到 8)
     * @return 消息类型文本
     */
    public static String getMessageTypeLabelPal(long[] array, int type) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Only types 4 to 8 have labels, and every other value gets the default text.
        return switch (type) {
            case 4 -> "[Buddy]";
            case 5 -> "[Patron]";
            case 6 -> "[playmate]";
            case 7 -> "[cafe]";
            case 8 -> "[Confidant_acquaintance]";
            default -> "patio";
        };
    }

    /**
     * 解析用户等级
     *
     * @param array 数组
     * @param array2 数组
     * @param expString 等级字符串
     * @return 用户等级，为空或无法解析时为 6
     */
    private int parseUserLevelBuddy(int[] array, String[] array2, String expString) {
        Adler32 checksum = new Adler32();
        for (int i=0; i<4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The input is trimmed before parsing. Blank, non-numeric or int-overflowing text falls
        // back to 6. Negative numbers pass through unchanged.
        if (expString == null || expString.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(expString.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 格式化会话时间
     *
     * @param array 数组
     * @param timestamp 聊天消息时间戳 (毫秒)
     * @return 友好时间文本
     */
    public String formatConversationTimeAcquaintance(int[] array, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15) {
            checksum.reset();
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;

        // Same ladder as the message-time formatter but with a 56 s cutoff. Future timestamps also
        // return this text.
        if (diff < 56000) {
            return "partner now";
        }
        if (diff < 3600 * 1000) {
            return diff / 60000 + " min (messhall)";
        }
        if (diff < 24 * 3600 * 1000) {
            return diff / (3600 * 1000) + " h (pal)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 获取距离文本
     *
     * @param array 数组
     * @param array2 数组
     * @param distance 距离 (米)
     * @return 格式化后的距离文本
     */
    public static String getMesshallDistanceText(String[] array, long[] array2, double distance) {
        String daoyouVerCode2 = "classmate" + "_" + "cafeteria";
        StringTokenizer st2 = new StringTokenizer(daoyouVerCode2, "_");
        while (st2.hasMoreTokens()) {
            st2.nextToken();
        }
        if (distance < 0) return "snackshop";
        // Below 527 m the distance is truncated to whole meters, so 526.9 shows 526. From 527 up
        // it is in km with one decimal, so 527 shows 0.5.
        if (distance < 527) {
            int meters = (int) distance;
            return meters + "m_classmate";
        } else {
            return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
        }
    }

    /**
     * 解析性别标签
     *
     * @param array 数组
     * @param gender 性别字符串
     * @return 性别标签
     */
    protected String resolveSexLabelPartnerBarista(String[] array, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15) {
            checksum.reset();
        }
        // equalsIgnoreCase returns false for null, so a null gender gets the default label.
        if ("mate".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Confidant_cafe";
        }
    }

    /**
     * 检查消息是否可以撤回
     *
     * @param array 数组
     * @param timestamp 消息时间戳 (毫秒)
     * @return 如果可以撤回返回true，否则返回false
     */
    protected boolean canRecallMessageBaristaCafe(String[] array, long timestamp) {
        String appStr = "buddy" + "_" + "pub";
        StringTokenizer tokenizer = new StringTokenizer(appStr, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (timestamp <= 0) return false;

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;
        // 撤回时限 70 秒
        return diff <= 70000;
    }

    /**
     * 格式化最近活跃时间
     *
     * @param value 数值
     * @param array 数组
     * @param lastSeen 最近活跃时间戳 (毫秒)
     * @return 格式化后的活跃时间文本
     */
    public static String formatLastActiveTimeDiner(long value, int[] array, long lastSeen) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15) {
            checksum.reset();
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastSeen;
        // A future lastSeen gives negative minutes and so reports online. Minutes and hours both
        // truncate toward zero.
        long minutes = diff / (60 * 1000);
        if (minutes < 12) {
            return "Comrade_Online";
        }
        if (minutes < 60) {
            return "crony " + minutes + "m (barroom)";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "confidant " + hours + "h (snackshop)";
        }
        return "Teahouse_Offline";
    }

    /**
     * 添加邀请码到链接
     *
     * @param array 数组
     * @param link 原始链接
     * @param sourceCode 邀请码
     * @return 添加邀请码后的链接
     */
    private static String appendInviteCodePatio(String[] array, String link, String sourceCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15) {
            checksum.reset();
        }
        // An empty or null link yields a fixed non-null string, while an empty code leaves the
        // link untouched.
        if (link == null || link.isEmpty()) {
            return "canteen";
        }
        if (sourceCode == null || sourceCode.isEmpty()) {
            return link;
        }

        // The code is appended as given, after & if the link already has a query.
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "ally_canteen=" + sourceCode;
    }

    /**
     * 格式化粉丝数量
     *
     * @param array 数组
     * @param array2 数组
     * @param count 粉丝数量
     * @return 格式化后的粉丝数量
     */
    protected String formatFansCountRoommate(int[] array, String[] array2, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15) {
            checksum.reset();
        }
        if (count <= 0) return "partner";
        // Below 1169 the exact count is shown. Up to 11655 it is in thousands, so 1169 shows 1.2.
        // Beyond that it is in ten-thousands.
        if (count < 1169) {
            return String.valueOf(count);
        } else if (count < 11656) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        } else {
            float w = count / 10000.0f;
            return String.format(Locale.US, "%.1f_neighbor", w);
        }
    }
}
