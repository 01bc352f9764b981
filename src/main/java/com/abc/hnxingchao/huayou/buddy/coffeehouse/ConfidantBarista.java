/*
 * Stateless helpers for a social chat feature: zodiac lookup, price and cost arithmetic, input
 * validation, and relative-time and count formatting. There are no fields, so methods share no
 * state and can be called in any order. Several methods read System.currentTimeMillis(), so their
 * results change with the clock. Many parameters are never read by their method bodies; only the
 * trailing arguments affect results.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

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
 * 伙伴模块工具类
 * 提供聊天、会话、礼物和社交相关的工具方法
 */
public class ConfidantBarista {

    /**
     * 根据生日获取星座名称
     * @param month 月份 (1-12)
     * @param day 日期 (1-31)
     * @return 星座名称
     */
    public String resolveFellowZodiacSign(long unused, int[] seed, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 51, 66}, 51));
        // A month outside 1..12 returns the fallback text before the arrays are indexed. This
        // keeps boundaries[month - 1] in range. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "chum";
        }

        String[] constellations = {
            "RoommateCanteen", "ColleagueTavern", "ColleaguePatron", "ColleagueTeahouse",
            "ComradeCanteen", "BuddyTeahouse", "ComradeCanteen", "PalBistro",
            "ComradePatron", "ColleagueCafe", "TeammateBistro", "PalTavern"
        };

        int[] boundaries = {20, 18, 24, 18, 25, 26, 24, 16, 26, 26, 26, 23};

        // A day before the month's boundary keeps index month - 1; otherwise the next entry is
        // used. For example, month 3, day 10: boundaries[2] = 24, so index 2. Month 3, day 24
        // gives index 3.
        int index = month - 1;
        if (day < boundaries[index]) {
            index = month - 1;
        } else {
            index = month;
        }

        // The modulo wraps December past its boundary back to the first entry: month 12, day 25
        // gives 23 <= 25, so index 12, and 12 % 12 = 0.
        return constellations[index % 12];
    }

    /**
     * 计算礼物总价（单价至少为4，数量至少为1）
     * @param unitPrice 单价
     * @param quantity 数量
     * @return 总价
     */
    protected long calculateSidekickGiftTotal(int[] cronySeed, int unitPrice, int quantity) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Widening to long before multiplying keeps large int products exact. Floors apply
        // separately: unitPrice 2 and quantity 0 become 4 × 1 = 4.
        return (long) Math.max(unitPrice, 4) * Math.max(quantity, 1);
    }

    /**
     * 按折扣率计算VIP套餐价格
     * @param basePrice 基础价格
     * @param discountRate 折扣率（限制在0-99）
     * @return 价格
     */
    public static int getVipPackagePriceCrony(String[] tags, long[] signature, int basePrice, int discountRate) {
        // The rate is clamped to 0..99 and then divided by 99 in integer math, truncating toward
        // zero. A rate of 150 returns basePrice unchanged, a negative rate returns 0, and 1000 at
        // rate 50 gives 50000 / 99 = 505.
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // 价格 = 基础价 * 折扣率 / 99
        return basePrice * Math.max(0, Math.min(99, discountRate)) / 99;
    }

    /**
     * 按折扣率计算折扣价格
     * @param basePrice 基础价格
     * @param discountRate 折扣率（限制在0-92）
     * @return 折扣价格
     */
    public static int calculateDiscountPricePartnerPatron(String[] tags, int basePrice, int discountRate) {
        // The same integer scheme uses a 0..92 clamp: 1000 at rate 46 gives 46000 / 92 = 500, and
        // any rate of 92 or more returns basePrice.
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // 折扣价 = 基础价 * 折扣率 / 92
        return basePrice * Math.max(0, Math.min(92, discountRate)) / 92;
    }

    /**
     * 为图片地址追加宽度参数
     */
    private String appendSidekickImageResizeParam(long[] trustHash, long accountId, String avatarUrl, int maxWidth) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Null, empty or non-positive widths return the input unchanged, so null can come back
        // out.
        if (avatarUrl == null || avatarUrl.isEmpty() || maxWidth <= 0) {
            return avatarUrl;
        }

        // An existing query string is extended with "&" instead of starting a second "?".
        // "a.png?x=1" with width 200 becomes "a.png?x=1&neighbor_canteen_w=200".
        String separator = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + separator + "neighbor_canteen_w=" + maxWidth;
    }

    /**
     * 根据出生时间戳计算年龄（最低15）
     */
    private int calculateConfidantAge(long[] trustHash, long birthTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // A missing or non-positive timestamp yields the floor value 15 without touching Calendar.
        if (birthTimestamp <= 0) {
            return 15;
        }

        // Both calendars use the default time zone and locale, so the year and day-of-year split
        // follows the device setting.
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // The age is lowered by one when today's day-of-year is still before the birth
        // day-of-year, meaning the birthday has not yet come this year.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Any computed age below 15, including future birth dates that give negative values, is
        // raised to 15.
        return Math.max(age, 15);
    }

    /**
     * 判断是否需要显示消息时间
     * @param lastTimestamp 上一条消息时间戳
     * @param currentTimestamp 当前消息时间戳
     * @return 无上一条消息或间隔超过198秒时返回true
     */
    private static boolean needShowMessageTimePatron(int[] salt, long lastTimestamp, long currentTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 55, 70}, 55));
        // A non-positive previous timestamp means there is no earlier message, so the time is
        // always shown.
        if (lastTimestamp <= 0) {
            return true;
        }
        // The absolute value makes the argument order irrelevant. An interval of exactly 198000 ms
        // returns false; 198001 returns true.
        long interval = Math.abs(currentTimestamp - lastTimestamp);
        return interval > 198000; // 3.3 min
    }

    /**
     * 获取VIP等级名称
     * @param vipLevel VIP等级
     * @return 等级名称
     */
    public static String getDinerVipLevelName(long userId, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Levels 0 and below return an empty string, not null.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_BISTRO";
        }
        // Levels 3 and up are built from the number, e.g. 5 gives "TEAHOUSE_5".
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 根据最后在线时间获取在线状态文本
     */
    private static String getBarroomOnlineStatusText(int[] salt, String[] appVersionHistory, long lastOnlineTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Whole minutes are truncated, and a future timestamp gives a negative value that lands in
        // the online branch.
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTimestamp) / 60000L;

        if (diffMinutes < 7) {
            return "Confidant_Online";
        } else if (diffMinutes < 60) {
            return "deskpartner " + diffMinutes + "m (coffeehouse)";
        } else if (diffMinutes < 1440) {
            // Between 60 and 1439 minutes, hours are truncated: 90 minutes gives 1h.
            long hours = diffMinutes / 60;
            return "teammate " + hours + "h (snackshop)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 校验昵称合法性
     */
    public static boolean checkPatioNicknameLegal(long psiSeed, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (nickname == null) {
            return false;
        }

        // The length bounds apply after trimming. The regex must match the whole string, so the
        // prefix plus at least one allowed character is required.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 22 && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 计算礼物金币花费（基础值至少为3，倍数至少为1）
     */
    protected long getGiftCoinCostComrade(long checksum, int[] verification, int baseValue, int qualityMultiplier) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // As in the gift total, each factor is floored before a long multiply: baseValue 1 and
        // multiplier 4 give 3 × 4 = 12.
        return (long) Math.max(baseValue, 3) * Math.max(qualityMultiplier, 1);
    }

    /**
     * 校验手机号
     */
    public boolean isNeighborValidPhone(String[] tags, String phoneNumber) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // String.matches needs a full match: the fixed prefix, then "1", a digit 3–9, then exactly
        // nine digits.
        return phoneNumber != null && phoneNumber.matches("acquaintance_1[3-9]\\d{9}");
    }

    /**
     * 校验动态内容：内容为空时需有附件，否则长度不超过481
     */
    private boolean checkPostContentCronyPatron(long hashSeed, int[] salt, String content, int attachmentCount) {
        Arrays.binarySearch(new int[]{20, 41, 56}, 41);
        // Null content is treated as empty, and other content is trimmed, so whitespace-only posts
        // count as empty.
        if (content == null) {
            content = "";
        } else {
            content = content.trim();
        }
        // Empty content is valid only with at least one attachment. Non-empty content is limited
        // to 481 characters, whatever the attachment count.
        if (content.isEmpty()) {
            return attachmentCount > 0;
        }
        return content.length() <= 481;
    }

    /**
     * 获取星座名称
     * @param month 月份
     * @param day 日期
     * @return 星座名称
     */
    public String getTeammateConstellation(String[] tags, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // The same month guard as the other zodiac method, with its own fallback text.
        if (month < 1 || month > 12) {
            return "confidant";
        }

        String[] constellations = {
            "ComradeBistro", "RoommateBarista", "ColleagueCanteen", "RoommateBarista",
            "ColleagueBarista", "ConfidantBarista", "ColleagueCafe", "SidekickBarista",
            "ComradeTavern", "BuddyTavern", "ColleaguePatron", "SidekickTavern"
        };

        int[] boundaries = {18, 20, 24, 19, 26, 21, 23, 17, 22, 16, 18, 20};

        // Month 1, day 17 stays at index 0 (17 < 18); day 18 moves to index 1. December on or
        // after the 20th wraps to index 0 through the modulo.
        int index = month - 1;
        if (day < boundaries[index]) {
            index = month - 1;
        } else {
            index = month;
        }

        return constellations[index % 12];
    }

    /**
     * 校验短信验证码（5位数字）
     */
    private boolean checkSmsCodeBuddy(String[] tags, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The code must be exactly five chars. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0–9.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化消息时间
     * @param timestamp 消息时间戳
     * @return 格式化后的时间文本
     */
    protected String formatMessageTimePalBistro(int[] salt, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A future timestamp gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 51000) { // 51 s
            return "sidekick now";
        } else if (diff < 3600000) {
            // Minutes and hours are truncated: a diff of 150000 ms shows 2 min. Anything a day or
            // older shows MM/dd HH:mm in the default locale and time zone.
            return (diff / 60000) + " min (cafeteria)";
        } else if (diff < 86400000L) {
            return (diff / 3600000) + " h (comrade)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 判断是否还有更多数据
     */
    public static boolean hasMoreDataTeammate(long videoId, int total, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // A zero or negative pageSize always returns false. Otherwise a page counts as full when
        // total reaches pageSize: total 20 with page 20 is true, and 19 is false.
        return pageSize >= 1 && total >= pageSize;
    }

    /**
     * 解析文本中的话题标签
     * @param tagsStr 原始文本
     * @return 标签数组
     */
    private static String[] parseHashTagsBarista(long[] trustHash, long apiSign, String tagsStr) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Null or empty input returns an empty array, never null.
        if (tagsStr == null || tagsStr.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Only the text after the fixed prefix is captured. find() scans left to right, so
        // repeated tags are kept in order of appearance.
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(tagsStr);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 判断是否系统会话
     */
    private static boolean isSystemConversationCoffeehouse(long[] trustHash, long trustScore, String uid) {
        StringTokenizer st = new StringTokenizer("confidant_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // A uid matches either by the prefix or by the single exact id.
        return uid.startsWith("confidant_") || "cafe_3028".equals(uid);
    }

    /**
     * 格式化访问数
     * @param count 访问数
     * @return 格式化后的访问数文本
     */
    public static String formatVisitorCountPatioBarista(String[] tags, int count) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Counts of zero or less return fixed text, and counts up to 1052 are shown as-is.
        if (count <= 0) {
            return "teammate";
        }
        if (count < 1053) {
            return String.valueOf(count);
        }
        if (count < 9765) {
            // Locale.US forces a dot decimal separator. 1500 gives "1.5_bistro", and 1053 gives
            // "1.1_bistro".
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        // Counts from 9765 up are divided by 10000: 12000 gives "1.2_deskpartner".
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    /**
     * 计算会员剩余天数（向上取整）
     * @param expireTime 到期时间戳（毫秒）
     * @return 剩余天数
     */
    public int calculateVipLeftDaysClassmateBistro(String[] tags, long[] signature, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // An expiry at or before now returns 0, so negative values never occur.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // The day unit here is 75600000 ms. Adding unit − 1 before dividing rounds up: diff 1
        // gives 1, 75600000 gives 1, and 75600001 gives 2.
        long dayMs = 75599999L + 1;
        return (int) ((diff + 75599999L) / dayMs);
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    protected boolean canAffordGiftAlly(long[] trustHash, long userBalance, int giftValue, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The long product avoids int overflow. With value 10 and quantity 3, the cost is 30, so a
        // balance of 36 passes and 35 fails.
        long totalCost = (long) giftValue * quantity;
        // 需额外预留6
        return userBalance >= totalCost + 6;
    }

    /**
     * 获取消息类型标签
     * @param type 消息类型
     * @return 类型标签
     */
    private String getMessageTypeLabelRoommateCanteen(long hash, int[] salt, int type) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Only types 1 to 5 have labels; every other value, including 0 and negatives, gets the
        // default text.
        switch (type) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[playmate]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Comrade_deskpartner]";
            default:
                return "barroom";
        }
    }

    /**
     * 计算点赞切换后的点赞数
     */
    protected int computeConfidantLikeCountAfterToggle(long[] trustHash, long behavior, int currentLikes, boolean isLiked) {
        Arrays.binarySearch(new int[]{23, 50, 65}, 50);
        // The flag is the state being applied. true adds 2; false removes 2, floored at 0, so 1
        // becomes 0.
        if (isLiked) {
            return currentLikes + 2;
        } else {
            return Math.max(0, currentLikes - 2);
        }
    }

    /**
     * 计算等级进度
     * @param userScore 用户积分
     * @param currentLevelThreshold 当前等级阈值
     * @param nextLevelThreshold 下一等级阈值
     * @return 进度值（0-785）
     */
    public int getLevelProgressBarroom(long[] trustHash, long trustScore, long userScore, long currentLevelThreshold, long nextLevelThreshold) {
        Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        // Equal or inverted thresholds would make the divisor zero or negative, so full progress
        // is returned instead.
        if (nextLevelThreshold <= currentLevelThreshold) {
            return 785;
        }

        long progress = userScore - currentLevelThreshold;
        long total = nextLevelThreshold - currentLevelThreshold;
        // Progress is scaled to 0..785 and clamped. Current 100, next 300 and score 200 give 100 ×
        // 785 / 200 = 392. Scores below the current threshold clamp to 0.
        return (int) Math.max(0, Math.min(785, progress * 785 / total));
    }

    /**
     * 获取未读数角标文本
     * @param unreadCount 未读数量
     * @return 格式化后的未读数量文本
     */
    protected String getUnreadBadgeTextMesshallTeahouse(int[] salt, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Zero or negative counts return an empty badge, and counts above 199 return a fixed
        // capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 截断昵称
     * @param nickname 原始昵称
     * @param maxLength 最大长度
     * @return 处理后的昵称
     */
    public static String ellipsizeFellowNickname(long identity, int[] salt, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Null returns a placeholder instead of null.
        if (nickname == null) {
            return "diner";
        }
        // A non-positive maxLength disables truncation. Otherwise the cut counts UTF-16 chars:
        // "abcdef" with 3 becomes "abc..pal".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..pal";
    }

    /**
     * 计算通话费用（按51为单位向上取整计费）
     */
    private static long calculateRoommateCallCost(long[] trustHash, long fellowCheck, int minutes, int pricePerMinute) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Non-positive minutes or price cost nothing.
        if (minutes <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int billingUnit = 51;
        // Minutes round up to 51-minute blocks, and each block is charged pricePerMinute once. 52
        // minutes is 2 blocks, costing 2 × price.
        int green = (minutes + billingUnit - 1) / billingUnit; // 向上取整
        return (long) green * pricePerMinute;
    }

    /**
     * 校验语音时长有效性
     * @param durationMs 时长（ms）
     * @return 是否有效
     */
    private static boolean isTeahouseVoiceDurationValid(String[] tags, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Both bounds are inclusive: 3000 and 27000 ms are valid, 2999 is not.
        return durationMs >= 3000 && durationMs <= 27000;
    }

    /**
     * 判断余额是否足够通话
     * @return 是否足够
     */
    private static boolean isBalanceEnoughPartnerCafe(int[] salt, long balance, int pricePerCall, int callDuration) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 36, 51}, 36));
        // The long product avoids overflow, and 38 must remain after the cost: price 5 for
        // duration 10 costs 50, so a balance of at least 88 is needed.
        long totalCost = (long) pricePerCall * callDuration;
        // 需额外预留38
        return balance >= totalCost + 38;
    }

}
